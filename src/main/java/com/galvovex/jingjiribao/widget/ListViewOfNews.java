/*
 * Extends ListView with pull-to-refresh at the top, a callback when the last item comes into view,
 * and scroll-direction reporting. The header sits above the first item and is hidden by a negative
 * top padding equal to its measured height. Touch moves drive headerState through DONE, PULL,
 * RELEASE and REFRESHING while changing that padding. Releasing in RELEASE calls the refresh
 * listener, and the caller must then call onRefreshComplete to hide the header. Pull-to-refresh
 * stays off until setOnRefreshListener is called. The last refresh time of each column is stored
 * in SharedPreferences under the column id and shown in the header.
 */
package com.galvovex.jingjiribao.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "ListView";
    /**
     * Both are measured once in initView before layout; headerHeight is the hidden offset and the
     * pull distance needed to reach RELEASE.
     */
    private int headerWidth, headerHeight;// 顶部布局文件的宽度和高度；
    private int columnIndex;
    /**
     * Raw Y of the touch that began a possible pull; it is only set while the first adapter row is
     * visible.
     */
    private int startY;//视图开始移动的Y坐标
    /**
     * Cached from the last onScroll so that onTouchEvent can tell whether the list is at its top.
     */
    private int firstVisibleItem;//第一个可见项；
    /**
     * This and lastFirstVisibleItem hold the previous scroll position, and handleScrollPosition
     * compares against them to pick a direction.
     */
    private int lastChildTop;
    private int lastFirstVisibleItem;
    /**
     * Starts as DONE; a drag moves it to PULL and then RELEASE, release moves RELEASE to
     * REFRESHING, and onRefreshComplete returns it to DONE.
     */
    private int headerState;//顶部视图刷新状态；
    /**
     * Latch that stops repeated bottom callbacks while the last item stays visible; it is cleared
     * once the last item scrolls out of view.
     */
    private boolean isLoadingBottom;
    /**
     * True from the start of a drag at the top until ACTION_UP or ACTION_CANCEL; header state
     * changes are only made while it is set.
     */
    private boolean touchStarted;//是否拖动；
    /**
     * Set when the pull passes the release distance; changeHeaderViewByState clears it on the next
     * PULL.
     */
    private boolean isReleased;
    /**
     * Off until a refresh listener is set; while off, touches go straight to ListView.
     */
    private boolean refreshable;//是否可以刷新；

    /**
     * Listener from outside code; it gets every scroll event forwarded, because the list itself
     * stays registered as the real scroll listener.
     */
    private OnScrollListener onScrollListener;

    private LinearLayout headerView;//加载的头布局；

    /**
     * When true, the next touch recomputes the "updated ago" text; onTouchEvent clears it so the
     * text is set once per refresh cycle.
     */
    private boolean shouldShowUpdateTime = true;
    private boolean enabledFlag = true;

    private LayoutInflater inflater;
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;//刷新顶部日期的提示信息；
    private ImageView arrowImageView;
    private ImageView progressBar;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    private AnimationDrawable animation;
    /**
     * Preferences file whose keys are column ids as strings and whose values are epoch
     * milliseconds of the last load or refresh.
     */
    private SharedPreferences preferences;
    /**
     * Empty until setDateByColumnId is called, so timestamps stored before then share the empty
     * key.
     */
    private String currentColumnId = "";
    private Context context;

    /**
     * When set, the bottom callback is held back until scrolling goes idle, then fired once.
     */
    private boolean pendingBottomLoad = false;

    private boolean isScrolling = false;

    private OnRefreshListener refreshListener;//刷新监听
    private OnGetBottomListener bottomListener;//获取底部监听
    private OnDetectScrollListener detectScrollListener;
    private ArrayList<Column> columns = new ArrayList<>();

    public ListViewOfNews(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }


    private void initView(Context context) {
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so measureHeaderView falls back to MATCH_PARENT width and
        // WRAP_CONTENT height.
        headerView = (LinearLayout) inflater.inflate(R.layout.listview_refresh_header, null);
        preferences = context.getSharedPreferences("columnId", Context.MODE_PRIVATE);
        arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        progressBar = (ImageView) headerView.findViewById(R.id.head_progressBar);
        // The progress image's background must be an AnimationDrawable; a different drawable here
        // makes the cast throw.
        animation = (AnimationDrawable) (progressBar).getBackground();
        animation.start();
        tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
        // The header has to be measured here because no layout pass has run yet, and the hide
        // padding needs its height.
        measureHeaderView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();
        // A top padding of minus the full height moves the header content out of view without
        // removing the header from the list.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        // Passing false makes the header unselectable, so taps on it do not count as item clicks.
        addHeaderView(headerView, null, false); // 添加头视图；

        // Calls the super method on purpose, since the overridden setOnScrollListener only stores
        // an outside listener and does not register it.
        super.setOnScrollListener(this);//设置监听；

        // Rotates about the image's center, and fillAfter keeps the final angle after the
        // animation ends.
        flipDownAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250);
        flipDownAnimation.setFillAfter(true);
        flipUpAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(200);
        flipUpAnimation.setFillAfter(true);
        headerState = DONE;
        setRefreshable(false);
        // The listener below reports a scroll as handled only when vertical movement is at least
        // as large as horizontal movement.
        gestureDetector = new GestureDetector(new VerticalScrollGestureListener());
    }

    /**
     * 左右滑动时候计算竖直方向上的滑动数据；
     */
    private GestureDetector gestureDetector;

    public LinearLayout getHeaderView() {
        return headerView;
    }

    class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onScroll(MotionEvent e1,
                                MotionEvent e2, float distanceX, float distanceY) {

            // For example, a move of dx 3 and dy 10 returns true, while dx 10 and dy 3 returns
            // false.
            return Math.abs(distanceY) >= Math.abs(distanceX);

        }

    }


    /**
     * 刷新状态；
     * 0:松开刷新;
     * 1:下拉刷新；
     * 2:刷新中；
     * 3:刷新完成；
     */
    private final static int RELEASE = 0;
    private final static int PULL = 1;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;
    private final static int LOADING = 4;

    /**
     * 手指移动距离与头布局移动距离的比例；
     */
    private final static int RATIO = 3;


    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        //转发给外部设置的滚动监听；
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Top and direction checks run only when a detect listener is set; handleScrollPosition
        // relies on this and does not check for null.
        if (detectScrollListener != null) {
            if (firstVisibleItem == 0) {
                View child = getChildAt(0);
                if (child != null) {
                    // The list counts as at its top only when row 0 is first and its top edge
                    // lines up exactly with the list's top.
                    if (child.getTop() == 0) {
                        Log.d(TAG, "<----滚动到顶部----->");
                        detectScrollListener.onScrollToTop();
                    }
                }
            }
            handleScrollPosition(view, firstVisibleItem);
        }

        this.firstVisibleItem = firstVisibleItem;
        //判断ListView是否为滑动结束状态；取到底部View时，进入加载底部View数据状态;
        if ((firstVisibleItem + visibleItemCount) > (totalItemCount - 1)) {
            // Requiring firstVisibleItem > 0 keeps lists that fit on one screen from firing a
            // bottom load on every scroll event.
            if (firstVisibleItem > 0) {
                if (detectScrollListener != null) {
                    detectScrollListener.onScrollToBottom();
                }
                if (!isLoadingBottom) {//是否正在加载底部数据；
                    notifyGetBottom();
                    isLoadingBottom = true;//正在加载底部View数据；
                }
            }
        } else {
            isLoadingBottom = false;
        }
    }

    private void handleScrollPosition(AbsListView view, int firstVisibleItem) {
        int childTop = 0;
        View childAt = view.getChildAt(0);
        if (childAt != null) {
            childTop = childAt.getTop();
        }
        // On the same first row, a child top that grows (for example from -40 to -20) means the
        // content moved down, which is reported as onScrollUp.
        if (firstVisibleItem == lastFirstVisibleItem) {
            if (childTop > lastChildTop) {
                detectScrollListener.onScrollUp();
            } else if (childTop < lastChildTop) {
                detectScrollListener.onScrollDown();
            }
        } else if (firstVisibleItem < lastFirstVisibleItem) {
            detectScrollListener.onScrollUp();
        } else {
            detectScrollListener.onScrollDown();
        }
        // Saved for the next call, so the very first event compares against zeros.
        lastChildTop = childTop;
        lastFirstVisibleItem = firstVisibleItem;
    }


    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
        // Fires the deferred bottom load only after a fling or drag stops, and does so once.
        if (pendingBottomLoad && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            notifyGetBottom();
            pendingBottomLoad = false;
        }

        isScrolling = scrollState != OnScrollListener.SCROLL_STATE_IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isRefreshable()) {//列表数据不可刷新状态；
            return super.onTouchEvent(ev);
        }
        // Runs before the flag below is cleared, so only the first touch after a refresh rebuilds
        // the elapsed-time text.
        updateLastUpdatedText();

        shouldShowUpdateTime = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only starts tracking when row 0 is visible, so drags from further down the list
                // never grow the header.
                if (firstVisibleItem == 0 && !touchStarted) {//第一条数据未拖动状态
                    touchStarted = true;//拖动；
                    startY = (int) ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                //松开刷新或者刷新结束；
                if (headerState != REFRESHING && headerState != LOADING) {
                    if (headerState == DONE) {
                    }
                    //下拉刷新状态；
                    if (headerState == PULL) {
                        headerState = DONE;
                        changeHeaderViewByState();
                    }
                    //松开刷新状态；
                    if (headerState == RELEASE) {
                        headerState = REFRESHING;
                        changeHeaderViewByState();
                        //其他具体刷新方法由触发刷新接口去完成；
                        onRefresh();
                    }
                }
                touchStarted = false;//拖动位置重置
                isReleased = false;

                break;
            case MotionEvent.ACTION_CANCEL:
                //触摸被父级拦截时，恢复头布局；
                if (headerState == PULL || headerState == RELEASE) {
                    headerState = DONE;
                    changeHeaderViewByState();
                }
                touchStarted = false;
                isReleased = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // ACTION_MOVE can also start tracking when the list reaches row 0 in the middle of
                // a drag and no ACTION_DOWN was caught at the top.
                int currentY = (int) ev.getY();

                //刷新状态；
                if (!touchStarted && firstVisibleItem == 0) {
                    touchStarted = true;
                    startY = currentY;
                }

                // A 25 pixel dead zone in either direction ignores small jitters and taps.
                if (Math.abs(currentY - startY) > 25) {

                    if (headerState != REFRESHING && touchStarted && headerState != LOADING) {
                        //松开刷新状态；
                        if (headerState == RELEASE) {
                            // The checks below run one after another in a single event, so a state
                            // set by one block is processed again by the next block in the same
                            // move.
                            setSelection(0);//回到指定位置；
                            ///手指上下移动的滑动距离除以3 若 小于头布局高度，且移动距离大于0，则进入下拉刷新状态；
                            if (((currentY - startY) / RATIO < headerHeight) && (currentY - startY) > 0) {
                                headerState = PULL;
                                changeHeaderViewByState();

                            } else if (currentY - startY <= 0) {//或者转变成刷新完成状态；
                                headerState = DONE;
                                changeHeaderViewByState();
                            }

                        }
                        //下拉刷新状态；
                        if (headerState == PULL) {
                            setSelection(0);
                            // With headerHeight 150, a pull of 450 pixels or more gives 150 or
                            // more, so the state moves to RELEASE.
                            if ((currentY - startY) / RATIO >= headerHeight) {//下拉的距离大于头布局的高度；
                                headerState = RELEASE;
                                isReleased = true;

                                changeHeaderViewByState();
                            } else if (currentY - startY <= 0) {//未下拉；
                                headerState = DONE;
                                changeHeaderViewByState();
                            }
                        }

                        //往下拉；
                        if (headerState == DONE) {
                            // A downward drag from DONE enters PULL, and the padding block below
                            // then applies in the same event.
                            if (currentY - startY > 0) {
                                headerState = PULL;
                                changeHeaderViewByState();
                            }
                        }
                        //更新头布局视图大小；
                        if (headerState == PULL) {//下拉刷新状态；
                            // The header shows a third of the drag; with headerHeight 150 and a
                            // 300 pixel drag, the padding is -150 + 100 = -50.
                            headerView.setPadding(0, -1 * headerHeight + (currentY - startY) / RATIO, 0, 0);
                        }

                        if (headerState == RELEASE) {
                            // Past the release point, the padding goes above zero; for example, a
                            // 600 pixel drag gives 200 - 150 = 50, which stretches the header.
                            headerView.setPadding(0, (currentY - startY) / RATIO - headerHeight, 0, 0);
                        }
                    }


                    // Once the dead zone is passed, parent views such as pagers can no longer take
                    // this gesture, even when no pull is under way.
                    getParent().requestDisallowInterceptTouchEvent(true);//禁止父级View拦截触摸事件；
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    /***
     * 改变刷新状态；
     */
    @SuppressLint("NewApi")
    private void changeHeaderViewByState() {
        switch (headerState) {
            // 可以松开刷新
            case RELEASE:
                Logger.verbose("ListViewOfNews", "ListViewOfNews===changeHeaderViewByState===0");
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText(context.getString(R.string.pull_to_refresh_release_label));
                break;

            case REFRESHING:
                Logger.verbose("ListViewOfNews", "ListViewOfNews===changeHeaderViewByState===2:");
                arrowImageView.setVisibility(View.GONE);//获取顶部ImageView控件隐藏
                progressBar.setVisibility(View.VISIBLE);//显示进度条控件；
                animation.start();
                // The header is shown fully, with a small 6 dp top gap, while the refresh runs.
                headerView.setPadding(0, CommonUtils.dpToPx(context, 6.0F), 0, 0);
                tipsTextView.setText(context.getString(R.string.pull_to_refresh_refreshing_label));
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            case PULL:
                Logger.verbose("ListViewOfNews", "ListViewOfNews===changeHeaderViewByState===1");
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                if (isReleased) { // 是由RELEASE状态转变来的
                    isReleased = false;
                    tipsTextView.setText(context.getString(R.string.pull_to_refresh_pull_label));

                } else {
                    tipsTextView.setText(context.getString(R.string.pull_to_refresh_pull_label));
                }
                break;
            case DONE:
                Logger.verbose("ListViewOfNews", "ListViewOfNews===changeHeaderViewByState===3");
                // Restores the hidden offset that initView first set.
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                tipsTextView.setText(context.getString(R.string.pull_to_refresh_pull_label));
                lastUpdatedTextView.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * 测量头布局；
     */
    private void measureHeaderView(View headerView) {
        ViewGroup.LayoutParams p = headerView.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width is measured against a zero-sized parent spec, because this is done before the
        // view is attached.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is used exactly; WRAP_CONTENT or MATCH_PARENT is measured as
        // UNSPECIFIED so the header reports its natural content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        headerView.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 设置刷新监听，并开启下拉刷新；
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
        setRefreshable(true);
    }

    /***
     * 刷新完成；
     */
    public void onRefreshComplete() {
        //延迟后恢复到刷新完成状态；
        postDelayed(new Runnable() {
            @Override
            public void run() {
                headerState = DONE;
                //获取当前时间；
                Date date = new Date();
                // Saves the refresh time under the current column so that the next touch shows the
                // time since this refresh; apply writes asynchronously.
                preferences.edit().putLong(currentColumnId, date.getTime()).apply();
                changeHeaderViewByState();//改变刷新状态；
                shouldShowUpdateTime = true;
            }
        }, 800);
    }

    /**
     * Shows the refreshing header from code without a drag and without calling the refresh
     * listener; onRefreshComplete is still needed to hide it.
     */
    public void showRefreshing() {
        headerState = REFRESHING;
        changeHeaderViewByState();

        shouldShowUpdateTime = true;
    }

    /**
     * 回调刷新；
     */
    public void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setOnGetBottomListener(OnGetBottomListener onGetBottomListener) {
        this.bottomListener = onGetBottomListener;

    }

    /**
     * 获取底部数据；
     */
    private void notifyGetBottom() {
        if (bottomListener != null)
            bottomListener.onGetBottom();
    }

    public void setOnDetectScrollListener(
            OnDetectScrollListener onDetectScrollListener) {
        this.detectScrollListener = onDetectScrollListener;
    }


    /**
     * This is an overload for BaseAdapter rather than an override of setAdapter(ListAdapter), so
     * it only runs when the argument's static type is BaseAdapter; commit writes the load time
     * synchronously.
     */
    public void setAdapter(BaseAdapter adapter) {
        Date date = new Date();
        preferences.edit().putLong(currentColumnId, date.getTime()).commit();
        super.setAdapter(adapter);
    }

    /**
     * Call this before setAdapter or onRefreshComplete so that their timestamps go under this
     * column's key.
     */
    public void setDateByColumnId(int column_id) {
        currentColumnId = String.valueOf(column_id);
        Logger.verbose("ListViewOfNews", "ListViewOfNews===currentColumnId===" + currentColumnId);
    }

    /**
     * 更新刷新时间；
     */
    public void updateLastUpdatedText() {
        if (shouldShowUpdateTime) {
            Long now = new Date().getTime();
            // A column with no saved time reads as 0, and DateUtils.timeAgo receives that as the
            // earlier time.
            Long before = preferences.getLong(currentColumnId, 0L);
            String update = DateUtils.timeAgo(now, before);
            lastUpdatedTextView.setText(update + getResources().getString(R.string.update));
        }

    }


    /***
     * 设置当前视图显示栏目的Index
     */
    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;

    }

    public boolean isRefreshable() {
        return refreshable;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }


    public int getFirstItemIndex() {
        return firstVisibleItem;
    }

    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    //通过反射停止列表的惯性滑动；
    public void stopFling() {

        // Reaches into AbsListView's private fling runnable by reflection; any failure, such as a
        // missing field or method, is swallowed, so the call then does nothing.
        try {
            Field field;
            field = AbsListView.class.getDeclaredField("mFlingRunnable");
            field.setAccessible(true);

            Class flingRunnableClass = field.getType();

            Method endFlingMethod = flingRunnableClass.getDeclaredMethod("endFling");
            endFlingMethod.setAccessible(true);

            Object flingRunnableObject = field.get(this);
            endFlingMethod.invoke(flingRunnableObject);

        } catch (Exception e) {
        }
    }

    /**
     * Stopping the fling first keeps leftover momentum from moving the list again after it jumps
     * to row 0.
     */
    public void scrollToTop() {
        stopFling();
        setSelection(0);
    }

    /**
     * 刷新监听；
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    public interface OnGetBottomListener {
        void onGetBottom();
    }

    /**
     * These callbacks are only delivered from onScroll, and only while a listener is set through
     * setOnDetectScrollListener.
     */
    public interface OnDetectScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrollToTop();

        void onScrollToBottom();
    }

}

/*
 * Shows a live article as a paged list and reports its headline data to other screens by reposting
 * one sticky EventBus event. onFirstUserVisible builds a LivingPresenter. initView sets up the
 * list, footer and adapter and asks for the first page, and the presenter answers through the
 * LivingView callbacks, mainly showLivingData. The flags initialLoad, refreshing and loadingMore
 * record which kind of request is in flight. They decide whether the list is replaced or appended,
 * and whether livingEvent is filled and posted. Pull-to-refresh, reaching the bottom, an upward
 * swipe and scrollToTopAndRefresh all lead into the same loadData path, which does nothing while
 * the presenter is null.
 */
package com.galvovex.jingjiribao.newsdetail.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.newsdetail.adapter.DetailLivingListAdapter;
import com.galvovex.jingjiribao.newsdetail.presenter.LivingPresenter;
import com.galvovex.jingjiribao.newsdetail.bean.LivingResponse;
import com.galvovex.jingjiribao.newsdetail.bean.SeeLiving;
import com.galvovex.jingjiribao.newsdetail.view2.LivingView;
import com.galvovex.jingjiribao.newsdetail.model.LivingResponseEvent;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.widget.FooterView;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播文章页
 */
public class DetailLivingFragment extends BaseFragment implements LivingView, ListViewOfNews.OnGetBottomListener, ListViewOfNews.OnRefreshListener {
    @Bind(R.id.see_detail_living_list)
    ListViewOfNews seeDetailLivingList;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.md_pro_living_progressbar)
    AVLoadingIndicatorView mdProLivingProgressbar;

    private SeeLiving seeLiving;
    private FooterView footerView;
    private DetailLivingListAdapter adapter;
    private LivingPresenter presenter;
    /**
     * The adapter gets this same list. A refresh clears it and each further page is appended to
     * it.
     */
    private ArrayList<LivingResponse.MainEntity> livingList = new ArrayList<>();
    /**
     * Grows by pageSize for each page loaded at the bottom and goes back to 0 on refresh; after
     * two bottom loads it is 40.
     */
    private int offset = 0;
    private int pageSize = 20;
    /**
     * The fileID of the last item in the latest non-empty page, sent with the next request; a
     * refresh sets it back to 0.
     */
    private int lastFileId = 0;
    /**
     * True only for the first load after onFirstUserVisible; it gates the full-screen progress bar and the
     * header event.
     */
    private boolean initialLoad = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * True when the last non-empty page held exactly pageSize items: 20 items means another page
     * may follow, 13 means the end was reached.
     */
    private boolean hasMore = false;
    /**
     * One event object, reused and reposted as sticky, so subscribers always get the latest state:
     * flag -1 on error or no network, 0 once an initial or refresh response is in, 1 when an
     * upward swipe asks for a reload.
     */
    LivingResponseEvent livingEvent = new LivingResponseEvent();
    private String content;
    private String imageUrl;
    private String articleId;
    @Bind(R.id.listview_top)
    TextView listview_top;
    /**
     * Touch positions used to move listview_top together with the finger.
     */
    private float touchDownY = 0;
    private float lastTouchY = 0;
    private float deltaY;//上一次滑动的偏移量
    /**
     * This field is static, so all instances share it. An upward swipe sets it when it posts flag
     * 1, and an initial or refresh response clears it, so repeated swipes post no more events
     * until that response arrives.
     */
    public static boolean isReloading = false;

    @Bind(R.id.layout_living_list)
    FrameLayout layoutContent;

    @Override
    protected void initArguments(Bundle bundle) {
        // The "seeLiving" argument must be present: initView parses its fileId and loadData sends
        // its linkID.
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        articleId = bundle.getString("aid");
        Logger.info("DetailLivingFragment aid ", articleId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }

    @Override
    public void showLoading() {
        // The full-screen indicator appears only for the initial load. The footer text changes to
        // the loading text only when more pages are expected, but the footer's progress is shown
        // in every case.
        if (initialLoad) {
            mdProLivingProgressbar.setVisibility(View.VISIBLE);
        }
        if (hasMore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
        footerView.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Clearing loadingMore here lets onGetBottom start the next page.
        loadingMore = false;
        if (initialLoad) {
            mdProLivingProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String msg) {
        loadingMore = false;
        // The message is ignored. Posting flag -1 tells subscribers that the load failed.
        livingEvent.flag = -1;
        EventBus.getDefault().postSticky(livingEvent);
    }

    @Override
    public void showNetError() {
        showError("");
    }

    @Override
    protected void onFirstUserVisible() {
        presenter = new LivingPresenter(this);
        presenter.init();
        refreshing = false;
        // Set after the presenter is built, so the first loadData in initView counts as
        // the initial load.
        initialLoad = true;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // fileId must be a numeric string, or parseInt throws NumberFormatException.
        seeDetailLivingList.setDateByColumnId(Integer.parseInt(seeLiving.fileId));
        seeDetailLivingList.setOnRefreshListener(this);
        seeDetailLivingList.setOnGetBottomListener(this);
        seeDetailLivingList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {

                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Finishes a refresh that scrollToTopAndRefresh asked for: once the list
                        // stops scrolling at its first position, the refresh runs and the request
                        // is cleared.
                        if (seeDetailLivingList.getFirstVisiblePosition() == 0 && pendingRefresh) {
                            seeDetailLivingList.showRefreshing();
                            onRefresh();
                            pendingRefresh = false;
                        }

                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The footer is only built here. updateFooter attaches it once a full page arrives.
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

        adapter = new DetailLivingListAdapter(context, livingList);
        seeDetailLivingList.setAdapter(adapter);

        // The first request. It is sent only if onFirstUserVisible has already built the
        // presenter.
        loadData();

        // Moves listview_top with vertical drags, and on release after an upward move posts a
        // reload event. The listener returns false, so the list still gets the touch and scrolls
        // as usual.
        seeDetailLivingList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final float y = event.getY();
                float originalTranslationY = listview_top.getTranslationY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = y;
                        lastTouchY = touchDownY;

                        break;


                    case MotionEvent.ACTION_UP:
                        // deltaY is the distance of the last ACTION_MOVE, and a negative value
                        // means the finger last moved up.
                        if (deltaY < 0) {//向上滑动
                            Logger.info("listview touch ", "aaaaaaaaaa" + isReloading);
                            if (!isReloading) {
                                isReloading = true;
                                livingEvent.flag = 1;
                                Logger.verbose(TAG, TAG + "---1--" + "点击屏幕重新加载");
                                Logger.info("livingResponseEvent", livingEvent.toString());
                                EventBus.getDefault().postSticky(livingEvent);
                            }
                        } else {
                            Logger.info("listview touch ", "bbbbbb");
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        //滑动过程中更新移动的距离
                        float deltaY = y - lastTouchY;
                        float newTranslationY = originalTranslationY + deltaY;
                        // Keeps the bar between fully shown (0) and fully hidden (minus its
                        // height). With a height of 48, a new value of -60 is skipped and the bar
                        // stays where it was.
                        if (newTranslationY <= 0 && newTranslationY >= -listview_top.getHeight()) {
                            listview_top.setTranslationY(newTranslationY);
                        }
                        lastTouchY = y;
                        DetailLivingFragment.this.deltaY = deltaY;
                        break;


                }
                return false;
            }
        });

    }


    @Override
    public void showLivingData(LivingResponse response) {
        if (response != null) {
            layoutContent.setVisibility(View.VISIBLE);
            if (null != seeDetailLivingList) {
                seeDetailLivingList.setVisibility(View.VISIBLE);
            }
            if (response.getMain() != null) {
                Logger.verbose(TAG, TAG + "-getLivingData-" + new Gson().toJson(response.getMain()));
                // Only initial and refresh responses change the header data. Responses for bottom
                // loads only add list items.
                if (refreshing || initialLoad) {
                    livingEvent.flag = 0;
                    if (response.getMain() != null) {

                        livingEvent.liveStream = response.getMain().getLiveStream();
                        livingEvent.articleInfo = response.getMain().articleInfo;
                    }

                    content = response.getMain().getContent();
                    livingEvent.liveTitle = content;

                    // Only the first picture is used, and only when the attachments, the pic list
                    // and at least one entry all exist.
                    if (response.getMain().getAttachments() != null && response.getMain().getAttachments().getPics() != null && response.getMain().getAttachments().getPics().size() >= 1) {

                        String topImage = response.getMain().getAttachments().getPics().get(0);
                        if (topImage != null && !topImage.equals("")) {
                            imageUrl = topImage;
                            livingEvent.headerImgUrl = topImage;
                        } else {
                            // An empty or null first picture clears the event's image url, while
                            // imageUrl keeps its earlier value.
                            livingEvent.headerImgUrl = "";
                        }
                    }
                }
            } else {
                // With no main entity, the event carries a fixed "not yet published" string as its
                // title and displayMode 0.
                if (refreshing || initialLoad) {
                    livingEvent.flag = 0;
                    livingEvent.liveTitle = getResources().getString(R.string.live_no_submit);
                    livingEvent.displayMode = 0;

                }
            }

            // Posted once per initial or refresh response, after all the event fields are set.
            // This also clears isReloading so that swipes can trigger a reload again.
            if (refreshing || initialLoad) {
                isReloading = false;
                Logger.verbose(TAG, TAG + "--0--" + "点击屏幕重新加载");

                EventBus.getDefault().postSticky(livingEvent);
            }


            List<LivingResponse.MainEntity> list = response.getList();
            // An empty or missing list removes the footer and leaves the shown items and hasMore
            // as they were.
            if (list != null && list.size() > 0) {
                if (refreshing) {
                    livingList.clear();
                }
                hasMore = (list.size() == pageSize);
                updateFooter(hasMore);
                livingList.addAll(response.getList());
                // The next request continues after the last item of this page.
                lastFileId = response.getList().get(response.getList().size() - 1).getFileID();
                adapter.setItems(livingList);
            } else {
                updateFooter(false);
            }
            //请求完成后隐藏加载进度条
            seeDetailLivingList.onRefreshComplete();
        }
    }





    /**
     * 下拉刷新！！
     */
    @Override
    public void onRefresh() {
        // With no network, the user sees a toast and subscribers get flag -1. The paging state is
        // left as it was.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getResources().getString(R.string.base_check_net_setting), Toast.LENGTH_SHORT).show();
            livingEvent.flag = -1;
            Logger.verbose(TAG, TAG + "--1--" + "点击屏幕重新加载");
            EventBus.getDefault().postSticky(livingEvent);

        } else {
            // A refresh starts again from the first page; showLivingData will replace the list
            // because refreshing is true.
            offset = 0;
            lastFileId = 0;
            refreshing = true;
            initialLoad = false;
            loadingMore = false;
            loadData();
        }
    }

    @Override
    public void onGetBottom() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getResources().getString(R.string.base_check_net_setting), Toast.LENGTH_SHORT).show();
        } else if (hasMore && !loadingMore) {
            refreshing = false;
            initialLoad = false;
            loadingMore = true;
            // offset moves forward before the request, so it already points at the page being
            // fetched.
            offset += pageSize;
            loadData();
        }
    }

    private void updateFooter(boolean isContinue) {
        if (isContinue) {
            footerView.setTextView(context.getString(R.string.newslist_more_text));
            // Adds the footer only when the list has no footer yet, so it is not added twice on
            // later full pages.
            if (seeDetailLivingList.getFooterViewsCount() != 1) {
                seeDetailLivingList.addFooterView(footerView);
            }
        } else {
            // The null check keeps this safe to call before initView has built the footer or bound
            // the list.
            if (seeDetailLivingList != null && footerView != null) {
                seeDetailLivingList.removeFooterView(footerView);
            }
        }
    }

    private void loadData() {
        if (presenter != null) {
            // Sends the live link id, the paging position (lastFileId and offset) and the article
            // id taken from the arguments.
            presenter.loadLiving(seeLiving.linkID, lastFileId, offset, articleId);
        }
    }

    /**
     * Returns the title text from the latest initial or refresh response, or null before one has
     * arrived.
     */
    public String getContent2() {
        return content;
    }

    /**
     * Returns the last non-empty first-picture url, or null.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is null if onFirstUserVisible never ran.
        if (presenter != null) {
            presenter.detach();
        }
        presenter = null;
    }

    /**
     * Set by scrollToTopAndRefresh and used up by the scroll listener once scrolling stops at the
     * top.
     */
    private boolean pendingRefresh = false;

    /**
     * 触发刷新，如果列表已滑到顶部，直接触发刷新
     */
    public void scrollToTopAndRefresh() {
        pendingRefresh = true;
        // If the list is already at the top, the refresh starts at once. Otherwise the list
        // scrolls up and the idle-state handler in initView runs the refresh.
        if (seeDetailLivingList.getFirstVisiblePosition() == 0) {
            seeDetailLivingList.showRefreshing();
            onRefresh();
        } else {
            seeDetailLivingList.scrollToTop();
        }
    }
}

/*
 * Shows a news item's comments, with a few hot comments on top and a paged list of normal comments
 * below. The presenter fetches hot and normal comments from two separate requests and returns them
 * through getHotCommentsData and getNomalCommentsData. The shown list is rebuilt only once both
 * results have arrived: each callback sets its own flag, and the merge clears both flags again. A
 * pull-down, a committed comment or refreshFromTop reloads both lists from offset 0. Reaching the
 * bottom requests only the next normal page. A touch listener slides the top header with the
 * finger and posts a sticky event on an upward drag.
 */
package com.galvovex.jingjiribao.comment.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.CommentBaseFragment;
import com.galvovex.jingjiribao.comment.presenter.CommentListPresenter;
import com.galvovex.jingjiribao.comment.presenter.CommitCommentPresenter;
import com.galvovex.jingjiribao.comment.adapter.CommentAdapter;
import com.galvovex.jingjiribao.comment.bean.NewsComment;
import com.galvovex.jingjiribao.comment.view.CommentListView;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.jingjiribao.newsdetail.model.LivingResponseEvent;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.widget.FooterView;
import com.galvovex.jingjiribao.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter calls back through the CommentListView methods, the adapter calls onCommentClick,
 * and the list calls onRefresh and onGetBottom.
 */
public class CommentListFragment extends CommentBaseFragment implements CommentAdapter.OnCommentClickListener, CommentListView,ListViewOfNews.OnGetBottomListener,  ListViewOfNews.OnRefreshListener{

    @Bind(R.id.comment_list)
    ListViewOfNews lvCommentList;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.listview_top)
    TextView listview_top;

    private CommentAdapter adapter;

    /**
     * Stays "-1" when getAccountInfo returns null; otherwise initView sets it from the account
     * uid.
     */
    private String userId = "-1";
    /**
     * Paging cursor sent as lastFileID. It is reset to "0" by refreshComments and replaced by
     * setHasMoretData after each response.
     */
    private String lastFileId = "0";

    private CommentListPresenter presenter = null;

    //评论列表
    private ArrayList<NewsComment.ListEntity> commentList = new ArrayList<NewsComment.ListEntity>();
    //热门列表
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<NewsComment.ListEntity>();
    //普通评论列表
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<NewsComment.ListEntity>();
    /**
     * Set when the matching response arrives. The merged list is built only when both are true,
     * and buildCommentList and showComments reset both to false.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;

    private Account account;
    private boolean hasMore = false;//加载更多
    private boolean refreshing = false;
    private boolean loadingMore = false;//点击到列表底部

    /**
     * True from onFirstUserVisible until the first merge. While it is true, a non-empty response
     * replaces the stored lists and showLoading shows the spinner.
     */
    private boolean initLoading = false;

    private FooterView footerView = null;
    /**
     * Upper limit on hot comments placed at the top. buildCommentList lowers it to the number
     * received, or to 0 when none arrive, and the adapter is given that value.
     */
    private int hotCount = 3;
    private Boolean isInput;//是否转到评论

    /**
     * 0 for the first load and for each refresh. onGetBottom sets it to the count of normal
     * comments already held, e.g. 20 after one page of 20.
     */
    private int rowOffset = 0;//从第几行数据开始
    /**
     * Set by refreshFromTop. The scroll listener runs the refresh once scrolling stops with row 0
     * visible, then clears the flag.
     */
    private boolean pendingRefresh = false;

    private int newsId3;
    private String topic2;
    private boolean canReply;
    private int sourceType;

    //触摸拖动
    private float dragDistance;
    /**
     * lastTouchY is the Y of the previous event, so each move shifts the header by the difference
     * since that event.
     */
    private float touchDownY = 0;
    private float lastTouchY = 0;

    /**
     * The spinner appears only during the first load. The footer text changes to the loading
     * string only while more pages exist, but the footer progress is shown on every call.
     */
    @Override
    public void showLoading() {
        if (initLoading)
            contentInitProgressbar.setVisibility(View.VISIBLE);

        if (hasMore)
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setProgressVisibility(View.VISIBLE);
    }


    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errMsg) {

    }

    /**
     * Bundle.getInt returns 0 for a missing key, while canReply defaults to true and isInput to
     * false.
     */
    @Override
    protected void setupCommitBundle(Bundle arguments) {
        newsId3 = arguments.getInt("newsid");
        topic2 = arguments.getString("topic");
        canReply = arguments.getBoolean("canReply", true);
        sourceType = arguments.getInt("sourceType");
        isInput = arguments.getBoolean("isInput", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list;
    }

    /**
     * The presenter is created here, so loadHotComments and loadNormalComments must not run before
     * this point. rowOffset is reset before the normal request because getCommentsUrl reads it.
     */
    @Override
    protected void onFirstUserVisible() {
        presenter = new CommentListPresenter(this);
        presenter.init();

        initLoading = true;
        // The list stays hidden until buildCommentList shows it with the first merged result.
        lvCommentList.setVisibility(View.GONE);
        loadHotComments();
        rowOffset = 0;
        loadNormalComments();
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initView() {
        // userId
        account = getAccountInfo();
        if (account != null) {
            userId = account.getUid() + "";
        }
        // The footer is only built here. setFooterVisible attaches or removes it once the
        // presenter reports whether more pages exist.
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        lvCommentList.setOnRefreshListener(this);
        lvCommentList.setOnGetBottomListener(this);

        // 加入评论内容事件
        commitCommentPresenter = new CommitCommentPresenter(this);

        // Runs a deferred refresh from refreshFromTop after the scroll to the top has finished.
        lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        //滚动停在顶部时，执行等待中的刷新
                        if (lvCommentList.getFirstVisiblePosition() == 0 && pendingRefresh) {
                            lvCommentList.showRefreshing();
                            onRefresh();
                            pendingRefresh = false;
                        }
                    }
                    break;
                }
            }


            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Moves listview_top with the finger and, on release after an upward move, asks the live
        // detail screen to reload.
        lvCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //随手指移动顶部视图，抬起时若向上拖动则发送事件
                float nowTouchY = event.getY();
                float marginTop = listview_top.getTranslationY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = nowTouchY;
                        lastTouchY = touchDownY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = nowTouchY - lastTouchY;
                        float marginY = marginTop + moveY;
                        // Keeps the header's offset between 0 and minus its height. For a height
                        // of 120, a move that would reach -130 is ignored, so the header stays
                        // where it was.
                        if (marginY <= 0 && marginY >= -listview_top.getHeight()) {
                            listview_top.setTranslationY(marginY);
                        }
                        lastTouchY = nowTouchY;
                        // Only the last move's delta is kept, so ACTION_UP tests the direction of
                        // the final step, not the whole drag.
                        dragDistance = moveY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // The shared static flag blocks a second event while one is outstanding;
                        // onRefresh sets it back to false.
                        if (dragDistance < 0 && !DetailLivingFragment.isReloading) {
                            DetailLivingFragment.isReloading = true;
                            LivingResponseEvent livingResponseEvent = new LivingResponseEvent();
                            livingResponseEvent.flag = 1;
                            EventBus.getDefault().postSticky(livingResponseEvent);
                        }
                        break;
                }
                // Returning false lets the list still handle the touch for scrolling and
                // pull-to-refresh.
                return false;
            }
        });
    }


    /**
     * On the first load or a refresh, a non-empty result replaces the stored hot list. An empty or
     * null result keeps the old list but still counts as arrived.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> hotCommentList) {
        if (hotCommentList != null && hotCommentList.size() > 0) {
            if (refreshing || initLoading) {
                hotComments.clear();
                commentList.clear();
            }
            hotComments.addAll(hotCommentList);
        }
        hotLoaded = true;
        if (normalLoaded == true && hotLoaded == true) {
            Logger.verbose(TAG, TAG + "AAA-getHotCommentsData-0-" + commentList.size());
            commentList = buildCommentList(hotComments, normalComments);
            Logger.verbose(TAG, TAG + "AAA-getHotCommentsData-1-" + commentList.size());
            showComments(commentList);
        }

    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> commentListdata) {
        if (commentListdata != null && commentListdata.size() > 0) {
            if (refreshing || initLoading) {
                normalComments.clear();
                commentList.clear();
            }
            normalComments.addAll(commentListdata);
            //从底部加载更多
            if (loadingMore) {
                Logger.verbose(TAG, TAG + "AAA-getNomalCommentsData-isGetBottom-" + loadingMore);
                loadingMore = false;
                commentList.addAll(commentListdata);
                lvCommentList.onRefreshComplete();
            }
        } else {
            lvCommentList.onRefreshComplete();
        }

        normalLoaded = true;
        if (normalLoaded == true && hotLoaded == true) {
            Logger.verbose(TAG, TAG + "AAA-getNomalCommentsData-0-" + commentList.size());
            commentList = buildCommentList(hotComments, normalComments);
            Logger.verbose(TAG, TAG + "AAA-getNomalCommentsData-1-" + commentList.size());
            showComments(commentList);
        }
    }

    /**
     * Clears both arrival flags and ends the first-load and pull-refresh states. It then returns a
     * new list: the first hotCount hot comments, each marked as hot, followed by every normal
     * comment. Example: 5 hot, hotCount 3 and 20 normal give 23 entries, with the first 3 marked.
     */
    private ArrayList<NewsComment.ListEntity> buildCommentList(ArrayList<NewsComment.ListEntity> hotComments, ArrayList<NewsComment.ListEntity> normalComments) {
        Logger.verbose(TAG, TAG + "AAA-getCommentData-0-" + commentList.size());
        normalLoaded = false;
        hotLoaded = false;

        if (initLoading) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            initLoading = false;
        }
        if (refreshing) {
            //下拉刷新时结束刷新状态
            lvCommentList.onRefreshComplete();
        }
        ArrayList<NewsComment.ListEntity> temp = new ArrayList<NewsComment.ListEntity>();
        if (hotComments != null && hotComments.size() > 0) {
            // hotCount becomes min(hotCount, size), e.g. 3 with 2 hot comments becomes 2.
            hotCount = hotCount <= hotComments.size() ? hotCount : hotComments.size();
            for (int i = 0; i < hotCount; i++) {//增加热门评论
                NewsComment.ListEntity mc = hotComments.get(i);
                mc.setIsHotComment(true);
                temp.add(mc);
            }
        } else {
            hotCount = 0;
        }
        if (normalComments != null && normalComments.size() > 0) {
            temp.addAll(normalComments);
        }
        return temp;
    }

    /**
     * Called by the presenter with the paging state. The cursor is stored for the next page
     * request and the footer follows hasMore.
     */
    @Override
    public void setHasMoretData(boolean hasMore, String lastFileID) {
        this.hasMore = hasMore;//是否还有下一页
        this.lastFileId = lastFileID;
        setFooterVisible(hasMore);
    }


    //加载数据完成后，显示评论内容
    private void showComments(ArrayList<NewsComment.ListEntity> commentData) {
        normalLoaded = false;
        hotLoaded = false;
        refreshing = false;
        Logger.verbose(TAG, TAG + ":mCommentData:" + commentData.size());
        if (commentData.size() > 0) {
            adapter = new CommentAdapter(context, commentData, hotCount, this);
            lvCommentList.setAdapter(adapter);
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.no_comment_data));
        }
    }

    @Override
    protected void onCommentCommitted(boolean isSucess) {
        refreshComments();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        DetailLivingFragment.isReloading =false;
        refreshComments();
    }

    /**
     * refreshing is cleared so the page appends instead of replacing. Hot comments are not
     * requested, which is why hotLoaded is set before the normal request.
     */
    @Override
    public void onGetBottom() {
        refreshing = false;
        loadingMore = true;
        if (hasMore == true) {
            rowOffset = normalComments.size();
            // Hot comments are not reloaded for a page, so the held ones count as answered.
            hotLoaded = true;
            loadNormalComments();
        }
    }

    /**
     * The cursor and offset are reset before the requests because loadNormalComments reads them
     * when building its URL.
     */
    public void refreshComments() {
        refreshing = true;
        loadingMore = false;
        lastFileId = "0";
        rowOffset = 0;
        loadHotComments();
        loadNormalComments();
    }

    /**
     * The footer is added only when the list's footer count is not 1, so repeated true calls do
     * not add it twice.
     */
    private void setFooterVisible(boolean isShow) {
        if (isShow) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (lvCommentList.getFooterViewsCount() != 1) {
                lvCommentList.addFooterView(footerView);
            }
        } else {
            lvCommentList.removeFooterView(footerView);
        }
    }

    /**
     * 加载热门评论
     */
    private void loadHotComments() {
        // presenter is null before onFirstUserVisible and after onDetach.
        presenter.loadHotComments(getHotCommentsUrl(newsId3, sourceType));
    }


    /**
     * 加载普通评论
     */
    private void loadNormalComments() {

        presenter.loadNormalComments(getCommentsUrl(newsId3, sourceType, lastFileId, rowOffset));
    }


    // 获取热门评论地址
    public String getHotCommentsUrl(int newsId, int sourceType) {
        // The sid string resource is inserted verbatim between "&" and rootID.
        return "https://h5.newsapp.example/api/getHotComments?&" + getResources().getString(R.string.sid) + "&rootID=" + newsId + "&sourceType=" + sourceType;
    }


    /**
     * 获取评论地址
     * @param newsId       文章id
     * @param sourceType   类型
     * @param lastFileID   上一页的最后一个数据id
     * @param rowNumber    从第几行数据开始
     */
    public String getCommentsUrl(int newsId, int sourceType, String lastFileID, int rowNumber) {
        // Example: newsId 42, sourceType 1, lastFileID "0" and rowNumber 0 end the query with
        // rootID=42&sourceType=1&lastFileID=0&rowNumber=0.
        return "https://h5.newsapp.example/api/getComments?&" + getResources().getString(R.string.sid) + "&rootID=" + newsId + "&sourceType=" + sourceType + "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber;
    }


    @Override
    public void onCommentClick(Object obj) {
        NewsComment.ListEntity comment = (NewsComment.ListEntity) obj;
        String replyTitle= getResources().getString(R.string.base_replay) + CommonUtils.maskPhoneNumber(comment.getUserName());

        setCommitData(comment.getCommentID(), newsId3, topic2, replyTitle);
        showCommentDialog(true);
        commentDialog.showInputView();
    }


    /**
     * 生命周期结束，解绑presenter
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching stops later responses from reaching this fragment; the null check covers a
        // fragment that never became visible.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    //从头部刷新
    public void refreshFromTop() {
        // Scrolls to the top, then refreshes at once if row 0 is already showing. Otherwise the
        // scroll listener refreshes when scrolling settles.
        lvCommentList.scrollToTop();
        pendingRefresh = true;

        /**
         * Listview 方法，判断是否显示第0项
         */
        if (lvCommentList.getFirstVisiblePosition() == 0) {

            lvCommentList.showRefreshing();
            //立即刷新，手动刷新一次
            onRefresh();
        } else {
            //不是第0项则滚动到第0项
            lvCommentList.scrollToTop();
        }
    }
}

/*
 * Shows a paged list of topics for one column, with an optional header image, pull-to-refresh,
 * load-more, an error page and follow or unfollow buttons. The base class calls refresh and
 * loadMore through LoadCallback. Those calls go to TopicListPresenter, which answers through
 * showTopicListPage and setTopicList. Follow taps from the adapter go to TopicFollowPresenter,
 * which answers through followResult. topicList and configBean reach the adapter only through
 * dataMap, so each change to them is followed by notifyDataSetChanged. Sticky bus events for
 * login, logout, scroll-to-top and follow changes made elsewhere start refreshes, scroll the list
 * or edit local items.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.NewsListBaseFragment;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.topicPlus.presenter.TopicFollowPresenter;
import com.galvovex.jingjiribao.topicPlus.presenter.TopicListPresenter;
import com.galvovex.jingjiribao.topicPlus.adapter.TopicColumnListAdapter;
import com.galvovex.jingjiribao.topicPlus.view.TopicFollowResultView;
import com.galvovex.jingjiribao.topicPlus.view.TopicListView;
import com.galvovex.jingjiribao.topicPlus.bean.TopicListBean;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TopicPlusColumnListFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadCallback, TopicColumnListAdapter.OnFollowClickListener, TopicListView, TopicFollowResultView {

    @Bind(R.id.topic_list_fragment)
    ListViewOfNews topicListFragment;
    @Bind(R.id.btn_refresh)
    Button btnRefresh;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.pro_newslist)
    AVLoadingIndicatorView proNewslist;
    /**
     * Read from the "column" argument. When it is null, initView gives the adapter an empty id and
     * an empty name.
     */
    public Column column = null;
    private TopicColumnListAdapter adapter;
    /**
     * Cursor sent with load-more requests. showTopicListPage replaces it with the lastId the
     * presenter reports. refresh never reads it and always asks from 0.
     */
    private int pageIndex = 0;
    private String uid;
    private ArrayList<TopicListBean.ListBean> topicList = new ArrayList<>();
    /**
     * Handed to the adapter when it is built. configBean is replaced rather than changed in place,
     * so setTopicList puts both keys again after each response.
     */
    private HashMap<String, Object> dataMap = new HashMap<>();
    private TopicListBean.ConfigBean configBean = null;
    private TopicListPresenter topicPresenter;
    private TopicFollowPresenter columnPresenter;
    /**
     * Makes a burst of login or logout events start only one refresh. setTopicList clears it when
     * a response arrives.
     */
    private boolean isGetInRefresh = false;
    /**
     * isRefreshing and isLoadingMore let showLoading skip the full-screen spinner while the list's
     * own indicator is showing. setTopicList resets both.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private boolean isAddTopImage = false;
    private View headerView;
    private TopicListBean topicListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.topic_column_list_fragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        this.column = (Column) arguments.getSerializable("column");
        isAddTopImage = arguments.getBoolean("isAddTopImage");
    }

    @Override
    public void showLoading() {
        if (!isRefreshing && !isLoadingMore)
            proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Any presenter error swaps the list for the error layout. The error text itself is not
        // shown.
        switchContentState(true);
    }

    /**
     * 切换错误和内容页面显示和隐藏
     */
    public void switchContentState(boolean isError) {
        // Leaving the error page calls showLoading, so the spinner covers the wait for the retry.
        // That spinner stays hidden during a pull-to-refresh or load-more.
        if (isError) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            topicListFragment.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            topicListFragment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        switchContentState(true);
        ToastUtils.showShort(context, getResources().getString(R.string.network_error));
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // Sticky subscribers can get the last stored event as soon as they register. That can call
        // refresh() before the presenters below exist, which is why refresh creates them when they
        // are null. onDestroyView undoes this registration.
        EventBus.getDefault().register(this);
        this.bindListView(this.topicListFragment, this);
        proNewslist.setVisibility(View.VISIBLE);
        // An empty uid is used when there is no account info.
        uid = getAccountInfo() != null ? (getAccountInfo().getUid() + "") : "";
        if (isAddTopImage) {
            headerView = LayoutInflater.from(context).inflate(R.layout.fragment_my_askbar_recommend_top_image, null);
            topicListFragment.addHeaderView(headerView);
        }

        dataMap.put("topiclist", this.topicList);
        dataMap.put("topicconfig", this.configBean);
        // The fragment passes itself as the adapter's follow-click listener, so follow taps end up
        // in onFollowClick.
        this.adapter = new TopicColumnListAdapter(activity, context, this, dataMap, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "");
        topicListFragment.setAdapter(this.adapter);
        topicPresenter = new TopicListPresenter(this);
        columnPresenter = new TopicFollowPresenter(this);
        // A request is made here only when readApp.isLogins is false. Otherwise loading depends on
        // refresh, which the account and token event handlers call.
        if (!readApp.isLogins)
            loadTopicList();
    }

    private void loadTopicList() {
        // The current list size is sent as the offset and pageIndex as the cursor. After a first
        // page of 10 topics with lastId 57, load-more sends (uid, 10, 57, 0).
        topicPresenter.loadTopicList(uid, topicList.size(), pageIndex, 0);
    }

    @Override
    public void showTopicListPage(boolean isLoadMore, int lastId, TopicListBean bean) {
        // hasMore belongs to the base class. It follows the presenter's isLoadMore flag.
        this.hasMore = isLoadMore;
        this.pageIndex = lastId;
        this.topicListBean = bean;
        setLoadingFooter(isLoadMore);
    }

    @Override
    public void setTopicList(TopicListBean bean) {
        // When the response is null or empty, the load footer is turned off and the no-data footer
        // is shown. The current items stay, even during a refresh, because clearing only happens
        // in this branch.
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            topicListBean = bean;
            Logger.verbose(TAG, TAG + "-getTopicColumnListData-0-" + bean.getList().size());
            // refreshing is the base-class flag that refresh() sets. Clearing first makes a
            // refresh replace the list instead of adding a second copy.
            if (refreshing)
                topicList.clear();
            topicList.addAll(bean.getList());
            this.configBean = bean.getConfig();
            dataMap.put("topiclist", topicList);
            dataMap.put("topicconfig", configBean);
            adapter.notifyDataSetChanged();
            // The load footer stays only when a full page of at least 10 items arrives. For
            // example, 7 items turn it off and 10 items keep it.
            setLoadingFooter(!(bean.getList().size() < 10));
        } else {
            setLoadingFooter(false);
            setNoDataFooter(true, getResources().getColor(R.color.bg_gray));
        }
        // The pull indicator stops and all request flags reset whether or not data came back.
        topicListFragment.onRefreshComplete();
        isGetInRefresh = false;
        isRefreshing = false;
        isLoadingMore = false;
    }

    @Override
    public void followResult(String result, int action) {
        try {
            // The reply must hold a boolean "success" and a string "topicID". interestCount is
            // optional and becomes 0 when it is missing. A parse error or a missing key goes to
            // the catch block, which shows the same failure toast. Action 1 means follow; any
            // other value means unfollow.
            JSONObject resultObj = new JSONObject(result);
            if (resultObj.getBoolean("success")) {
                int topicID = Integer.valueOf(resultObj.getString("topicID")).intValue();
                ToastUtils.showShort(context, action == 1 ? getResources().getString(R.string.topic_follow_success, topicListBean.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_success, topicListBean.getConfig().getAttention()));
                // Only the first topic with a matching id is updated.
                for (int i = 0; i < topicList.size(); i++) {
                    if (topicList.get(i).getTopicID() == topicID) {
                        topicList.get(i).setIsFollow(action);
                        topicList.get(i).setInterestCount(resultObj.optInt("interestCount"));
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShort(context, action == 1 ? getResources().getString(R.string.topic_follow_fail, topicListBean.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_fail, topicListBean.getConfig().getAttention()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(context, action == 1 ? getResources().getString(R.string.topic_follow_fail, topicListBean.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_fail, topicListBean.getConfig().getAttention()));
        }

    }

    @Override
    public void refresh() {
        // The fragment's own isRefreshing flag and the base-class refreshing flag are both set, so
        // setTopicList clears the old items.
        isRefreshing = true;
        isLoadingMore = false;
        refreshing = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.verbose(TAG, TAG + "-onMyRefresh-");
            uid = getAccountInfo() != null ? (getAccountInfo().getUid() + "") : "";
            if (topicPresenter == null)
                topicPresenter = new TopicListPresenter(this);
            if (columnPresenter == null)
                columnPresenter = new TopicFollowPresenter(this);
            // Asks for the first page with offset 0 and cursor 0.
            topicPresenter.loadTopicList(uid, 0, 0, 0);
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            // When there is no network, the pull indicator stops and the error page is shown
            // instead of sending a request.
            topicListFragment.onRefreshComplete();
            switchContentState(true);
        }
    }

    @Override
    public void loadMore() {
        isRefreshing = false;
        isLoadingMore = true;
        if (NetworkUtils.isNetworkAvailable(context))
            loadTopicList();
        else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            // When offline, the load footer is dropped so it stops showing a load in progress.
            setLoadingFooter(false);
        }
    }

    @Override
    public void onFollowClick(int topicId, int action) {
        // The uid and topic id are sent as strings. The presenter answers through followResult.
        columnPresenter.followTopic("" + getAccountInfo().getUid(), "" + topicId, action);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops event delivery before the views are torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void TopicLogin(AppSession.AccountEvent event) {
        Logger.verbose(TAG, TAG + "-AskBarLogin-isGetInRefresh-" + isGetInRefresh);
        // A second login or logout event that arrives while a refresh is still waiting is ignored.
        if (!isGetInRefresh) {
            isGetInRefresh = true;
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(AppSession.TokenEvent event) {
        Logger.verbose(TAG, TAG + "-loginout-isGetInRefresh-" + isGetInRefresh);
        if (!isGetInRefresh) {
            isGetInRefresh = true;
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(AppSession.FlagTextEvent event) {
        // Removing the sticky event stops it from replaying when a fragment registers later. The
        // list scrolls only when the fragment is visible and the event message equals this
        // column's id, compared as text without regard to case.
        EventBus.getDefault().removeStickyEvent(event);
        Logger.verbose(TAG, TAG + "-ListViewToTop-currentColumn-0-" + column.getColumnId() + "-isVisible()-" + isVisible());
        Logger.verbose(TAG, TAG + "-ListViewToTop-currentColumn-1-" + column.getColumnId() + "-isHidden()-" + isHidden());
        Logger.verbose(TAG, TAG + "-ListViewToTop-currentColumn-2-" + column.getColumnId() + "," + event.message);
        if (isVisible() && topicListFragment != null && event.message.equalsIgnoreCase(column.columnId + "")) {//指定该版块可以响应，当前页面可见
            Logger.verbose(TAG, TAG + "-ListViewToTop-" + event.success);
            topicListFragment.scrollToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateLocalData(AppSession.FlagTextCodeResult event) {
        // event.message holds the topic id as a number in text form. Code 1 adds one follower. Any
        // other code takes one away but never goes below 0: a count of 1 becomes 0, and a count of
        // 0 stays 0.
        if (event.success) {
            for (int i = 0; i < topicList.size(); i++) {
                if (topicList.get(i).getTopicID() == Integer.valueOf(event.message).intValue()) {
                    topicList.get(i).setIsFollow(event.code);
                    if (event.code == 1)
                        topicList.get(i).setInterestCount(topicList.get(i).getInterestCount() + 1);
                    else
                        topicList.get(i).setInterestCount(topicList.get(i).getInterestCount() - 1 > 0 ? (topicList.get(i).getInterestCount() - 1) : 0);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.layout_error)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                // FastClickUtil drops taps that come too quickly. A tap that gets through hides
                // the error page, shows the spinner and calls the base class's onRefresh.
                if (!FastClickUtil.isFastClick()) {
                    switchContentState(false);
                    onRefresh();
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are released after super.onDestroy.
        topicPresenter.release();
        columnPresenter.detachView();
    }
}

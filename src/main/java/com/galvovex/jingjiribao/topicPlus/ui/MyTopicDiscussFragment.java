/*
 * Shows the account's discussion posts as a pull-to-refresh list with paging, starting from a list
 * passed in the fragment arguments. A request goes to TopicDiscussPresenter with a user id and
 * page number; refresh, loadMore, or a sticky AppSession.FlagTextCodeResult whose success is true
 * can start it. The presenter answers through getTopicDiscussList. That method uses the
 * isRefreshing and isLoadingMore flags to decide whether to replace or append, moves pageNo on,
 * and swaps the list with the empty-state view. The adapter reads discussList directly, so the
 * list is changed in place before notifyDataSetChanged.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.NewsListBaseFragment;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.topicPlus.presenter.TopicDiscussPresenter;
import com.galvovex.jingjiribao.topicPlus.adapter.MyTopicDiscussListAdatper;
import com.galvovex.jingjiribao.topicPlus.view.TopicDiscussListView;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.ListViewOfNews;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 个人专题圈讨论列表
 **/


public class MyTopicDiscussFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadCallback, TopicDiscussListView {


    @Bind(R.id.lv_my_topic_discuss)
    ListViewOfNews lvMyTopicDiscuss;
    @Bind(R.id.ll_my_topic_discuss_no_data)
    View llMyTopicDiscussNoData;
    private TopicDiscussPresenter presenter;
    private MyTopicDiscussListAdatper adapter;
    /**
     * initArguments replaces this list with the one passed in the arguments, which may be null.
     * The adapter is built on that same instance, so later updates must change it in place rather
     * than reassign the field.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList();

    /**
     * Set just before a request to mark it as a refresh or a load-more; getTopicDiscussList reads
     * them to merge the page and then clears both.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * The page to request next. Refresh sends 0 and each non-empty page adds one, so a refresh
     * followed by one load-more asks for pages 0 and 1; a load-more before any refresh asks for
     * page 1.
     */
    private int pageNo = 1;
    /**
     * Read once in initView and handed to the adapter.
     */
    public Account account;
    /**
     * The account uid as text, or "-1" when there is no account; it goes into every list request.
     */
    private String userId;
    private boolean hasTopicDetail = false;

    /**
     * These four view methods are empty, so the list and its views change only in
     * getTopicDiscussList.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Receives one page from the presenter. A null response leaves the list, flags and pageNo as
     * they are, but the pull indicator is still stopped at the end.
     */
    @Override
    public void getTopicDiscussList(TopicDetailDiscussListResponse list) {
        if (list != null) {

            // The config is replaced on every non-null response, even one whose page is empty.
            adapter.setConfig(list.getConfig());

            // An empty or missing page leaves pageNo unchanged and turns off load-more; on a
            // refresh it also empties the list.
            if (list.getList() != null && list.getList().size() > 0) {
                pageNo++;
                if (isRefreshing) {
                    discussList.clear();
                    discussList.addAll(list.getList());
                } else {
                    // On a load-more the footer is hidden first, then set again below once the
                    // page is appended.
                    setLoadingFooter(false);
                }
                if (isLoadingMore) {
                    discussList.addAll(list.getList());
                }
                // The footer depends on the total count, not on this page: a refresh that returns
                // 10 rows shows it, while one that returns 7 hides it.
                setLoadingFooter(discussList.size() >= 10);
                isRefreshing = false;
                isLoadingMore = false;
                adapter.notifyDataSetChanged();
            } else {
                if (isRefreshing) {
                    discussList.clear();
                    adapter.notifyDataSetChanged();
                }
                isRefreshing = false;
                isLoadingMore = false;
                setLoadingFooter(false);
            }
            // The empty-state view and the list swap visibility based on the count after merging.
            llMyTopicDiscussNoData.setVisibility(discussList.size() > 0 ? View.GONE : View.VISIBLE);
            lvMyTopicDiscuss.setVisibility(discussList.size() > 0 ? View.VISIBLE : View.GONE);

        }
        lvMyTopicDiscuss.onRefreshComplete();
    }

    @Override
    public void refresh() {
        // Without a network no request is sent and the pull indicator is stopped at once.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.verbose(TAG, TAG + "-onMyRefresh-");
            isRefreshing = true;
            isLoadingMore = false;
            pageNo = 0;
            // Both the user id and the page number are sent as strings.
            presenter.loadMyDiscussList("" + userId, "" + pageNo);
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            lvMyTopicDiscuss.onRefreshComplete();
        }

    }

    @Override
    public void loadMore() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = false;
            isLoadingMore = true;
            // pageNo is left where the last non-empty response moved it, so this asks for the page
            // after those already shown.
            presenter.loadMyDiscussList("" + userId, "" + pageNo);
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            // Hides the footer so the list no longer shows a pending load.
            setLoadingFooter(false);
        }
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
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }


    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_topic_discuss_list;
    }

    @Override
    protected void initArguments(Bundle b) {
        // Expects a serialized ArrayList under this key. A missing key yields null, which
        // initView treats as no data.
        discussList = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) b.getSerializable("my_topic_discuss_list_data");
        // A missing flag reads as false; the value is only passed on to the adapter.
        hasTopicDetail = b.getBoolean("isHasTopicDetail", false);

    }

    @Override
    protected void initView() {
        super.initView();
        bindListView(lvMyTopicDiscuss, this);
        // getAccountInfo is called again below instead of reusing account; a null result gives
        // userId "-1".
        account = getAccountInfo();
        if (getAccountInfo() != null) {
            userId = "" + getAccountInfo().getUid();
        } else {
            userId = "-1";
        }
        presenter = new TopicDiscussPresenter(context, this);
        // account and hasTopicDetail are handed over once here, and the adapter gets no later
        // updates of them.
        adapter = new MyTopicDiscussListAdatper(context, discussList, account,hasTopicDetail);
        lvMyTopicDiscuss.setAdapter(adapter);

        // Visibility is decided from the list passed in the arguments, and again after each load.
        llMyTopicDiscussNoData.setVisibility(discussList != null && discussList.size() > 0 ? View.GONE : View.VISIBLE);
        lvMyTopicDiscuss.setVisibility(discussList != null && discussList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    /**
     * Bus events arrive only between onResume and onPause. The bus keeps the latest sticky
     * FlagTextCodeResult and hands it to UpdateMyDiscuss on each register call, so while that
     * event holds success true, every resume reloads from page 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The follow fragment subscribes to the same event type, so one posted result can reload both
     * lists.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(AppSession.FlagTextCodeResult result) {
        refreshOnUpdate(result.success);
    }

    /**
     * 为 true 时从头重新加载列表
     *
     * @param isRefresh 是否刷新
     */
    public void refreshOnUpdate(boolean isRefresh) {

        // Applies the same reset as refresh but sends the request without its network check or
        // toast; false leaves everything unchanged.
        if (isRefresh) {

            isRefreshing = true;
            isLoadingMore = false;
            pageNo = 0;
            presenter.loadMyDiscussList("" + userId, "" + pageNo);
        }
    }
}

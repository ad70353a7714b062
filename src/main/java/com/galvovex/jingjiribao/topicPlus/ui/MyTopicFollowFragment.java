/*
 * Shows the topics the account follows as a pull-to-refresh list with paging, starting from a list
 * and config passed in the fragment arguments. The adapter takes its data from paramsMap under the
 * keys "topiclist" and "topicconfig". getTopicFollow merges each page into topicList, puts the
 * list and the response's config back into the map, then calls notifyDataSetChanged. A request
 * goes through TopicDiscussPresenter.loadFollowList with the user id and pageNo. Refresh,
 * loadMore, or a sticky AppSession.FlagTextCodeResult whose success is true can start it.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.os.Bundle;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.NewsListBaseFragment;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.topicPlus.presenter.TopicDiscussPresenter;
import com.galvovex.jingjiribao.topicPlus.adapter.MyTopicFollowListAdatper;
import com.galvovex.jingjiribao.topicPlus.view.TopicFollowView;
import com.galvovex.jingjiribao.topicPlus.bean.TopicListBean;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.ListViewOfNews;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人专题圈我的关注列表
 **/


public class MyTopicFollowFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadCallback, TopicFollowView {


    @Bind(R.id.lv_my_topic_follow)
    ListViewOfNews lvMyTopicFollow;

    private TopicDiscussPresenter presenter;
    private MyTopicFollowListAdatper adapter;
    /**
     * Replaced in initArguments by the list passed in the arguments. paramsMap stores a reference
     * to this list at initView.
     */
    private ArrayList<TopicListBean.ListBean> topicList = new ArrayList();//我关注的话题列表
    /**
     * Only seeds the map in initView; later configs come from the responses.
     */
    private TopicListBean.ConfigBean topicConfig = null;//配置
    /**
     * Read from the arguments and passed to the adapter unchanged.
     */
    private String columnName;

    /**
     * Mark the kind of request in flight; getTopicFollow reads them and then clears both.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * The next page to request; refresh resets it to 0 and every response with a non-null list
     * adds one.
     */
    private int pageNo = 1;
    private String userId;

    /**
     * The map handed to the adapter; each write to it here is followed by notifyDataSetChanged.
     */
    private HashMap<String, Object> paramsMap = new HashMap<>();//数据包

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
     * A null response or null list only hides the footer and leaves pageNo. A non-null empty list
     * still counts as a page: pageNo moves on and a refresh empties the list. Example: refresh
     * sends 0 and gets 10 rows, so pageNo becomes 1 and the footer shows. Load-more then sends 1
     * and gets 4, so the list holds 14, pageNo is 2 and the footer hides.
     */
    @Override
    public void getTopicFollow(TopicListBean list) {
        if (list != null && list.getList() != null) {
            pageNo++;
            if (isRefreshing) {
                topicList.clear();
                topicList.addAll(list.getList());
            }
            if (isLoadingMore) {
                topicList.addAll(list.getList());
            }
            // Unlike the discussion list, the footer follows the size of this page alone.
            setLoadingFooter(list.getList().size() >= 10);
            isRefreshing = false;
            isLoadingMore = false;
            // Puts the accumulated list and the newest config into the map.
            paramsMap.put("topiclist", topicList);
            // Overwrites the config with this response's config, which may be null.
            paramsMap.put("topicconfig", list.getConfig());

            adapter.notifyDataSetChanged();
        } else {
            setLoadingFooter(false);
        }
        // Runs on every response so the pull indicator stops.
        lvMyTopicFollow.onRefreshComplete();
    }

    @Override
    public void refresh() {
        // Without a network nothing is sent and the indicator stops at once.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.verbose(TAG, TAG + "-onMyRefresh-");
            isRefreshing = true;
            isLoadingMore = false;
            pageNo = 0;
            presenter.loadFollowList("" + userId, "" + pageNo);
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            lvMyTopicFollow.onRefreshComplete();
        }

    }

    @Override
    public void loadMore() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = false;
            isLoadingMore = true;
            // Sends the unchanged pageNo, which is the page after the last one received.
            presenter.loadFollowList("" + userId, "" + pageNo);
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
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
        return R.layout.fragment_my_topic_follow_list;
    }

    @Override
    protected void initArguments(Bundle b) {
        // Each of the three keys is read with getSerializable and cast; a missing key gives null.
        topicList = (ArrayList<TopicListBean.ListBean>) b.getSerializable("my_topic_follow_list_data");
        columnName = (String) b.getSerializable("column_name");
        topicConfig = (TopicListBean.ConfigBean) b.getSerializable("my_topic_follow_config");
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration lasts from initView until onDestroy, so sticky results reach this fragment
        // even while it is paused.
        EventBus.getDefault().register(this);
        bindListView(lvMyTopicFollow, this);
        // No account gives userId "-1"; getAccountInfo is called twice here.
        if (getAccountInfo() != null) {
            userId = "" + getAccountInfo().getUid();
        } else {
            userId = "-1";
        }
        presenter = new TopicDiscussPresenter(context, this);
        paramsMap.put("topiclist", topicList);
        // topicConfig comes with the list in the arguments; a refresh replaces both.
        paramsMap.put("topicconfig", topicConfig);
        // Besides the map, the adapter gets the host activity and columnName.
        adapter = new MyTopicFollowListAdatper(getActivity(), context, paramsMap,columnName);
        lvMyTopicFollow.setAdapter(adapter);
    }

    /**
     * Bus registration is not touched on resume or pause in this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A true success resets paging and reloads the list; false is ignored.
     */
    @Subscribe(sticky = true)
    public void UpdateMyFollows(AppSession.FlagTextCodeResult result) {
        refreshOnUpdate(result.success);
    }

    /**
     * 为 true 时从头重新加载列表
     *
     * @param isRefresh 是否刷新
     */
    public void refreshOnUpdate(boolean isRefresh) {

        // Sent without the network check that refresh makes, so no toast appears when offline.
        if (isRefresh) {

            isRefreshing = true;
            isLoadingMore = false;
            pageNo = 0;
            presenter.loadFollowList("" + userId, "" + pageNo);
        }
    }
}

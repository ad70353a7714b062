/*
 * Shows the user's followed ask-bar entries in a paged list, starting from the list passed in as
 * an argument. refresh and refreshFollows ask the presenter for page 0, and loadMore asks for the
 * current page. The presenter delivers each page to getMyAskBarFollowsList, which replaces or
 * appends entries depending on which request was made and then advances page. The fragment is
 * subscribed to the event bus only between onResume and onPause, and a FlagTextCodeEvent with
 * success set reloads the list from page 0.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.os.Bundle;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.askbarPlus.adapter.MyAskBarFollowsListAdatper;
import com.galvovex.jingjiribao.askbarPlus.bean.MyAskBarFollowsBean;
import com.galvovex.jingjiribao.askbarPlus.presenter.MyAskBarPresenter;
import com.galvovex.jingjiribao.askbarPlus.view.MyAskBarFollowsView;
import com.galvovex.jingjiribao.base.NewsListBaseFragment;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAskBarFollowsListFragment extends NewsListBaseFragment implements MyAskBarFollowsView, NewsListBaseFragment.LoadCallback {

    @Bind(R.id.lv_my_askbar_follows)
    ListViewOfNews lvMyAskbarFollows;
    private MyAskBarFollowsListAdatper adapter;
    private String uid;
    private List<MyAskBarFollowsBean.ListEntity> followsList = new ArrayList<>();
    private MyAskBarPresenter presenter;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * The next page to request; refresh and refreshFollows set it to 0, and each non-null result
     * raises it by one.
     */
    private int page = 1;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The passed list becomes the adapter's backing list, so the caller's entries are shown
        // before any request. The cast requires the argument to be an ArrayList of ListEntity.
        followsList = (ArrayList<MyAskBarFollowsBean.ListEntity>) arguments.getSerializable("my_askbar_follows_list_data");
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_askbar_followslist;
    }

    @Override
    protected void initView() {
        super.initView();
        bindListView(lvMyAskbarFollows, this);
        // With no account, uid is "-1", which is sent to the presenter as is.
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid() + "";
        } else {
            uid = "-1";
        }
        presenter = new MyAskBarPresenter(context, this);
        adapter = new MyAskBarFollowsListAdatper(context, followsList);
        lvMyAskbarFollows.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here delivers any sticky FlagTextCodeEvent at once. The event is never
        // removed in this class, so the last successful one reloads the list on each resume.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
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
    public void refresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.verbose(TAG, TAG + "-onMyRefresh-");
            isRefreshing = true;
            isLoadingMore = false;
            // The refreshed page is 0, and getMyAskBarFollowsList then moves page to 1 for the
            // next loadMore.
            page = 0;
            presenter.loadFollows(page + "", uid);
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            lvMyAskbarFollows.onRefreshComplete();
        }
    }

    @Override
    public void loadMore() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = false;
            isLoadingMore = true;
            presenter.loadFollows(page + "", uid);
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            setLoadingFooter(false);
        }
    }

    public void getMyAskBarFollowsList(List<MyAskBarFollowsBean.ListEntity> listData) {
        if (listData != null) {
            // page advances on every non-null result, even an empty one. For example, refresh asks
            // for 0, and a 10-item result sets page to 1 and keeps the footer loading. A later
            // 4-item page sets page to 2 and turns the footer off, since 4 < 10.
            page++;
            // The branch depends on the flag the request set; if neither flag is set, the page is
            // counted but its entries are not added.
            if (isRefreshing) {
                followsList.clear();
                followsList.addAll(listData);
            }
            if (isLoadingMore) {
                followsList.addAll(listData);
            }
            setLoadingFooter(listData.size() >= 10);
            isRefreshing = false;
            isLoadingMore = false;
            adapter.notifyDataSetChanged();
        } else {
            // A null result only stops paging; the flags keep their values.
            setLoadingFooter(false);
        }
        lvMyAskbarFollows.onRefreshComplete();
    }

    /**
     * 刷新关注数据
     */
    public void refreshFollows(boolean isReflash) {
        // false, as from an unsuccessful event, does nothing.
        if (isReflash) {
            isRefreshing = true;
            isLoadingMore = false;
            page = 0;
            presenter.loadFollows(page + "", uid);
        }
    }

    @Subscribe(sticky = true)
    public void UpdateMyFollows(AppSession.FlagTextCodeEvent event) {
        refreshFollows(event.success);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is created in initView, so this needs initView to have run.
        presenter.detach();
    }
}

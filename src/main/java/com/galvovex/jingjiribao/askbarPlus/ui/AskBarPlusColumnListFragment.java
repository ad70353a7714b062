/*
 * Shows an ask-bar list that is first filled with the user's followed entries and then topped up
 * with entries from the current column. initView builds the adapter and presenter and requests
 * data right away only when the user is logged out or the screen was opened from 'my ask-bar';
 * otherwise a login or logout event starts refresh. The presenter answers through showAskBarList
 * with type 0 for followed data or type 1 for column data. A short or empty type-0 page turns
 * isColumnMode on, so later loadMore calls page through the column instead. The flags
 * isRefreshing, isLoadingMore, refreshing and isGetInRefresh are set by the request paths and
 * reset together when a result or an error arrives.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.askbarPlus.adapter.AskBarPlusAdapter;
import com.galvovex.jingjiribao.askbarPlus.presenter.AskBarColumnPresenter;
import com.galvovex.jingjiribao.askbarPlus.view.AskBarPlusListView;
import com.galvovex.jingjiribao.base.NewsListBaseFragment;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.home.model.AskBarListResponse;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AskBarPlusColumnListFragment extends NewsListBaseFragment implements AskBarPlusAdapter.FollowListener, AskBarPlusListView, NewsListBaseFragment.LoadCallback {

    @Bind(R.id.askbar_list_fragment)
    ListViewOfNews askbarListFragment;
    @Bind(R.id.pro_newslist)
    AVLoadingIndicatorView proNewslist;
    @Bind(R.id.btn_refresh)
    Button btnRefresh;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    /**
     * Read from the "column" argument; when null, the adapter gets an empty column name and column
     * requests send an empty id.
     */
    public Column currentColumn = null;
    private AskBarPlusAdapter adapter;
    private AskBarColumnPresenter presenter;
    private String uid;
    /**
     * Both cursors come from the presenter through setLoadingState: listState 0 updates listCursor
     * for followed paging, and listState 1 updates followCursor for column paging.
     */
    private int listCursor = 0;
    private int followCursor = 0;
    /**
     * listData backs the adapter and holds both kinds of entries. columnListData holds only type-1
     * entries, so its size can serve as the column offset.
     */
    private ArrayList<AskBarListResponse.ListEntity> listData = new ArrayList<>();
    private ArrayList<AskBarListResponse.ListEntity> columnListData = new ArrayList<>();
    /**
     * Lets only one of the login and logout handlers start a refresh until a result or an error
     * clears it.
     */
    private boolean isGetInRefresh = false;
    private View headerView;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private boolean isAddTopImage = false;
    private boolean isFromMyAskbar = false;
    /**
     * 为 true 时加载更多请求栏目数据
     */
    private boolean isColumnMode = false;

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
    public void showLoading() {
        // The central indicator appears only for a first load or a retry; it stays hidden while a
        // refresh or load-more is in flight.
        if (!isRefreshing && !isLoadingMore) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        setErrorMode(true);
        ToastUtils.showShort(context, getResources().getString(R.string.network_error));
    }

    @Override
    public void showError(String msg) {
        setErrorMode(true);
    }

    public void setErrorMode(boolean b) {
        // Entering error mode resets every in-flight flag, including the inherited refreshing.
        // Without this, a failed request would block the next loadMore and the login and logout
        // handlers.
        if (b) {
            hideLoading();
            isGetInRefresh = false;
            isRefreshing = false;
            isLoadingMore = false;
            refreshing = false;
            layoutError.setVisibility(View.VISIBLE);
            askbarListFragment.setVisibility(View.GONE);
        } else {
            // Called from onClick after an error has already reset the flags, so showLoading does
            // show the indicator.
            showLoading();
            layoutError.setVisibility(View.GONE);
            askbarListFragment.setVisibility(View.VISIBLE);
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
    protected void initView() {
        super.initView();
        // Registering here pairs with the unregister in onDestroyView; sticky subscribers also receive
        // the last posted login and logout events right away.
        EventBus.getDefault().register(this);
        bindListView(askbarListFragment, this);
        // uid becomes the empty string when no account is available.
        uid = getAccountInfo() != null ? "" + getAccountInfo().getUid() : "";
        if (isAddTopImage) {
            headerView = LayoutInflater.from(context).inflate(R.layout.fragment_my_askbar_recommend_top_image, null);
            askbarListFragment.addHeaderView(headerView);
        }
        adapter = new AskBarPlusAdapter(activity, context, this, listData, currentColumn != null ? currentColumn.getColumnName() : "");
        askbarListFragment.setAdapter(adapter);
        presenter = new AskBarColumnPresenter(this);
        // When this branch is skipped, nothing is requested here, and the first load depends on
        // AskBarLogin or loginout calling refresh.
        if (!readApp.isLogins || isFromMyAskbar) {
            // 未登录或来自我的问吧时直接请求数据
            Logger.verbose(TAG, TAG + "-initViewsAndEvents-get-0-");
            requestColumnList();
        }
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // arguments must be non-null; missing booleans read as false.
        currentColumn = (Column) arguments.getSerializable("column");
        isAddTopImage = arguments.getBoolean("isAddTopImage");
        isFromMyAskbar = arguments.getBoolean("isFromMyAskbar");
    }

    @Override
    public void refresh() {
        // isColumnMode is reset so a refresh always starts again from the followed list at offset
        // 0 and cursor 0. refreshing marks that the next type-0 result replaces the lists.
        isRefreshing = true;
        isLoadingMore = false;
        isColumnMode = false;
        refreshing = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.verbose(TAG, TAG + "---AAAA--onMyRefresh-");
            // uid is read again so that a refresh started by a login or logout event uses the
            // current account.
            uid = getAccountInfo() != null ? "" + getAccountInfo().getUid() : "";
            // refresh can run from a sticky event delivered by the register call in initView,
            // before initView has created the presenter.
            if (presenter == null) {
                presenter = new AskBarColumnPresenter(this);
            }
            Logger.verbose(TAG, TAG + "-onMyRefresh-get-");
            presenter.refreshList(uid, 0, 0);
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            askbarListFragment.onRefreshComplete();
            setErrorMode(true);
        }
    }

    @Override
    public void loadMore() {
        isRefreshing = false;
        isLoadingMore = true;
        // Load-more is refused while a refresh is pending, so no page is appended to lists that
        // the refresh result is about to clear. The no-network case and the refresh-pending case
        // share the same toast and footer reset.
        if (NetworkUtils.isNetworkAvailable(context) && !refreshing) {
            Logger.verbose(TAG, TAG + "---AAAA--onMyGetBootom-get-");
            requestColumnList();
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            setLoadingFooter(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.askbar_column_list_fragment;
    }

    @Override
    public void setLoadingState(boolean state, int cursor, int listState) {
        this.hasMore = state;
        if (listState == 0) {
            this.listCursor = cursor;
        } else if (listState == 1) {
            followCursor = cursor;
        }
        setLoadingFooter(state);
    }

    /**
     * 加载下一页数据
     */
    private void requestColumnList() {
        // In follow mode, the current item count is sent as the offset. In column mode, paging
        // uses the column id, followCursor and columnListData.size(). For example, with 12
        // followed and 20 column entries in listData (32 in all), column mode passes 20.
        if (!isColumnMode) {
            presenter.refreshList(uid, listData.size(), listCursor);
        } else {
            presenter.loadMoreList(currentColumn != null ? "" + currentColumn.getColumnId() : "", followCursor, columnListData.size());
        }
    }

    @Override
    public void showAskBarList(ArrayList<AskBarListResponse.ListEntity> listEntities, int type) {
        // type = 0 关注数据 1栏目数据
        if (listEntities != null && listEntities.size() > 0) {
            Logger.verbose(TAG, TAG + "-setAskBarColumnListData-0-" + listEntities.size() + "，type：" + type);
            // Only a type-0 result during a refresh clears the lists. refreshing is cleared at the
            // end of this call, so the type-1 result requested below appends after the followed
            // entries instead of clearing them.
            if (refreshing && type == 0) {
                listData.clear();
                columnListData.clear();
            }
            // Both types go into listData, so the adapter shows followed entries and then column
            // entries as one list.
            listData.addAll(listEntities);
            Logger.verbose(TAG, TAG + "-setAskBarColumnListData-dataList-0-" + listData.size() + "，type：" + type);
            adapter.notifyDataSetChanged();
            if (type == 1) {
                columnListData.addAll(listEntities);
            }
            // Five or fewer followed entries trigger a column request at offset 0: a type-0 page
            // of 3 switches modes, while a page of 6 only sets the footer. A type-1 page of any
            // non-zero size falls to the else branch and keeps the footer loading.
            if (listEntities.size() <= 5 && type == 0) {
                // 关注数据不足时，加载栏目数据
                // 切换成栏目模式
                isColumnMode = true;
                presenter.loadMoreList(currentColumn != null ? currentColumn.getColumnId() + "" : "", 0, 0);
            } else {
                setLoadingFooter(listEntities.size() >= 1);
            }
        } else {
            // An empty type-0 refresh still removes the entries that were shown before the
            // refresh.
            if (refreshing && type == 0) {
                listData.clear();
                columnListData.clear();
                adapter.notifyDataSetChanged();
            }
            // From 'my ask-bar', an empty result just ends paging. Otherwise, empty followed data
            // moves to column mode, and an empty column page shows the no-data footer.
            if (!isFromMyAskbar) {
                // 数据为空时，加载栏目数据
                if (type == 0) {
                    Logger.verbose(TAG, TAG + "-setAskBarColumnListData-1-type == 0");
                    // 切换成栏目模式
                    isColumnMode = true;
                    setLoadingFooter(true);
                    presenter.loadMoreList(currentColumn != null ? currentColumn.getColumnId() + "" : "", 0, 0);
                } else if (type == 1) {
                    setLoadingFooter(false);
                    setNoDataFooter(true, getResources().getColor(R.color.bg_gray));
                    Logger.verbose(TAG, TAG + "-setAskBarColumnListData-1-type == 1");
                }
            } else {
                proNewslist.setVisibility(View.GONE);
                setLoadingFooter(false);
                setNoDataFooter(true, getResources().getColor(R.color.bg_gray));
            }
        }
        Logger.verbose(TAG, TAG + "-setAskBarColumnListData-1-" + listData.size());
        // Every result, empty or not, ends the pull-to-refresh state and clears all request flags,
        // which re-enables loadMore and the login and logout handlers.
        askbarListFragment.onRefreshComplete();
        isGetInRefresh = false;
        isRefreshing = false;
        isLoadingMore = false;
        refreshing = false;
    }

    @Override
    public void onFollowChanged(int aid, int tag1, int tag2) {
        // Requires a logged-in account, because getAccountInfo() is dereferenced without a check.
        // The presenter reports back through followResult with the tag.
        presenter.followAskBar("" + getAccountInfo().getUid(), "" + aid, "" + tag1, tag2);
    }

    @Override
    public void followResult(String json, int tag) {
        try {
            // The response must be JSON with a boolean "success". A missing or non-numeric "aid"
            // throws into the catch, which shows the failure toast with the exception message.
            JSONObject result = new JSONObject(json);
            if (result.getBoolean("success")) {
                int aid = Integer.valueOf(result.getString("aid"));
                ToastUtils.showShort(context, tag == 1 ? getResources().getString(R.string.askbar_follow_success) : getResources().getString(R.string.askbar_un_follow_success));
                // Only the first entry whose aid matches is updated; the loop stops there.
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getAid() == aid) {
                        listData.get(i).setIsFollow(tag);
                        // optInt yields 0 when "interestCount" is missing.
                        listData.get(i).setInterestCount(result.optInt("interestCount"));
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // tag 1 selects the follow-failure string and any other tag the unfollow one, with
                // the server's "msg" appended.
                ToastUtils.showShort(context, (tag == 1 ? getResources().getString(R.string.askbar_follow_fail) : getResources().getString(R.string.askbar_un_follow_fail)) + result.getString("msg"));
            }
        } catch (Exception e) {
            ToastUtils.showShort(context, (tag == 1 ? getResources().getString(R.string.askbar_follow_fail) : getResources().getString(R.string.askbar_un_follow_fail)) + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateLocalData(AppSession.FlagTextCodeEvent event) {
        // message must parse as an integer aid, and code is the new follow state. Code 1 adds one
        // to the interest count, and any other code subtracts one but not below 0: 1 becomes 0 and
        // 0 stays 0.
        if (event.success) {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).getAid() == Integer.valueOf(event.message).intValue()) {
                    listData.get(i).setIsFollow(event.code);
                    if (event.code == 1) {
                        listData.get(i).setInterestCount(listData.get(i).getInterestCount() + 1);
                    } else {
                        listData.get(i).setInterestCount(listData.get(i).getInterestCount() - 1 > 0 ? listData.get(i).getInterestCount() - 1 : 0);
                    }
                    break;
                }
            }
            // adapter can still be null when a sticky event arrives during the register call in
            // initView, before the adapter is created.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(AppSession.FlagTextEvent event) {
        // Removing the sticky event first keeps it from being delivered again at later
        // registrations.
        EventBus.getDefault().removeStickyEvent(event);
        if (currentColumn != null) {
            Logger.verbose(TAG, TAG + "-ListViewToTop-currentColumn-0-" + currentColumn.getColumnId() + "-isVisible()-" + isVisible());
            Logger.verbose(TAG, TAG + "-ListViewToTop-currentColumn-1-" + currentColumn.getColumnId() + "-isHidden()-" + isHidden());
            Logger.verbose(TAG, TAG + "-ListViewToTop-currentColumn-2-" + currentColumn.getColumnId() + ","+event.message);
            // Only the visible instance whose column id matches the message, ignoring case,
            // scrolls; other column fragments receive the event and do nothing.
            if (isVisible() && askbarListFragment != null && event.message.equalsIgnoreCase("" + currentColumn.columnId)) {
                Logger.verbose(TAG, TAG + "-ListViewToTop-" + event.success);
                askbarListFragment.scrollToTop();
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in initView and stops deliveries before the views are torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 登录后刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void AskBarLogin(AppSession.AccountEvent event) {
        Logger.verbose(TAG, TAG + "-AskBarLogin-isGetInRefresh-" + isGetInRefresh);
        // isGetInRefresh stays true until showAskBarList or setErrorMode clears it, so a login
        // event and a logout event arriving together start only one refresh.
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

    @OnClick(R.id.layout_error)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                // The tap is ignored when isFastClick returns true; otherwise the error panel is
                // hidden and a full refresh starts.
                if (!FastClickUtil.isFastClick()) {
                    setErrorMode(false);
                    refresh();
                }
                break;
            default:
                break;

        }
    }
}

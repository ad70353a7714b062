/*
 * Shows the news list of one column, with pull-to-refresh and load-more hooks from
 * NewsListBaseFragment. initView picks a NewsListPresenter, which reports back through
 * onNewsLoaded, appendNewsData, setHasMoreData and updateLoadState. The fragment keeps every
 * loaded row in dataList and hands it to a NewsAdapter. In recommend mode, load-more pages
 * backward through records stored by RecommendDao instead of asking the presenter. A search bar
 * header is shown at start and while the user drags at the top, and removed otherwise. The
 * fragment also takes a scroll-to-top event from EventBus, and refreshIfExpired uses the load time
 * cached per column id to trigger a refresh.
 */
package com.galvovex.jingjiribao.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.NewsListBaseFragment;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.common.ReaderHelper;
import com.galvovex.jingjiribao.home.crypto.NewsListPresenter;
import com.galvovex.jingjiribao.home.ui.adapter.NewsAdapter;
import com.galvovex.jingjiribao.home.view.ServiceView;
import com.galvovex.jingjiribao.provider.RecommendDao;
import com.galvovex.jingjiribao.search.ui.SearchNewsActivity;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.galvovex.jingjiribao.widget.SearchBar;
import com.igexin.sdk.PushManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsColumnListFragment extends NewsListBaseFragment
        implements NewsListBaseFragment.LoadCallback, ServiceView {

    ListViewOfNews listView;
    AVLoadingIndicatorView loadingView;
    LinearLayout emptyView;
    private BasePresenter presenter;
    public NewsAdapter adapter = null;
    public Column column = null;
    private int pageSize = 0;
    /**
     * Paging cursor: the file id of the last row loaded, passed to the presenter's loadMore and
     * updated from cached records.
     */
    private int lastFileId = 0;


    /**
     * All rows shown so far; a non-empty load replaces its contents, load-more appends to it, and
     * the adapter is refreshed from this list.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    private String clientId;
    private String userIdText;

    @Override
    public void showLoading() {
        // Shows the spinner only when this fragment is the page the user sees, so fragments
        // loading off-screen stay quiet.
        if (getUserVisibleHint()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {

    }

    /**
     * True only during a finger-driven scroll; fling and idle both clear it, and onScroll uses it
     * to decide whether to show or drop the search bar.
     */
    private boolean scrolling;
    private float touchStartX = 0;
    private float touchStartY = 0;

    /**
     * Subcolumns whose isHide is 0; this same list object is handed to the adapter as subColumns,
     * so filterHiddenColumns changes the adapter's list in place.
     */
    private ArrayList<NewColumn> visibleColumns = new ArrayList<>();

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected void initArguments(Bundle bundle) {
        // The bundle must carry a serialized Column under "column"; onUserVisible, onResume and
        // the list setup dereference column without a null check.
        column = (Column) bundle.getSerializable("column");
        searchBarEnabled = bundle.getBoolean("searchbar");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.verbose(TAG, TAG + "-onHiddenChanged-" + hidden);
    }

    @Override
    protected void onFirstUserVisible() {
        Logger.verbose(TAG, TAG + "-onFirstUserVisible-");
    }

    @Override
    protected void onUserVisible() {
        Logger.verbose(TAG, TAG + "-onUserVisible-" + column.getColumnName());

    }

    @Override
    protected void onUserInvisible() {
        Logger.verbose(TAG, TAG + "-onUserInvisible-");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected void initView() {
        super.initView();

        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.news_column_list_fragment, null);
        }
        listView = (ListViewOfNews) rootView.findViewById(R.id.newslist_fragment);
        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.news_list_loading);
        emptyView = (LinearLayout) rootView.findViewById(R.id.tv_empty);
        // Recommend mode is chosen when the column style equals the literal shown; it changes both
        // the presenter built below and how loadMore gets its data.
        if (column != null && column.columnStyle != null && column.columnStyle.equals("推荐"))
            recommendMode = true;
        else recommendMode = false;
        clientId = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
        // Empty string when no account is signed in.
        userIdText = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        if (!recommendMode)
            presenter = new NewsListPresenter(context, this, column, readApp);
        else
            presenter = new NewsListPresenter(context, this, column, recommendMode, clientId, userIdText, readApp);
        presenter.init();
        cacheHelper = new RecommendDao(context);
        // cacheIndex is the number of stored recommend records and is where loadCachedData starts;
        // if the read fails it keeps its current value, 0 on first creation.
        try {
            cacheIndex = cacheHelper.getRecommendCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        scrolling = false;
                        break;
                    case SCROLL_STATE_IDLE:
                        scrolling = false;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrolling = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the list is past its first item and the finger is off, the header is
                // removed; the search_bar_id tag marks whether it is attached, so it is removed
                // only once.
                if (firstVisibleItem >= 1) {
                    if (!scrolling && searchBarEnabled) {
                        if (listView.getTag(R.id.search_bar_id) != null) {
                            listView.removeHeaderView(searchBar);
                            listView.setTag(R.id.search_bar_id, null);
                            Logger.info("onScroll", "GONE 3 : " + firstVisibleItem);
                        }
                    }
                } else if (scrolling && searchBarEnabled) {
                    listView.removeHeaderView(searchBar);
                    listView.addHeaderView(searchBar);
                    listView.setTag(R.id.search_bar_id, searchBar);
                }

            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view hides it and asks the presenter for a fresh load.
                emptyView.setVisibility(View.GONE);
                ((NewsListPresenter) presenter).refresh();
            }
        });
        bindListView(listView, this);
        listView.setHeaderDividersEnabled(false);
        searchBar = new SearchBar(context);
        searchBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("columnId", "0");
                intent.setClass(getContext(), SearchNewsActivity.class);
                getContext().startActivity(intent);
            }
        });
        // The search bar starts attached and is taken off after 2000 ms unless scrolling has
        // already removed it.
        if (searchBarEnabled) {
            listView.removeHeaderView(searchBar);
            listView.addHeaderView(searchBar);
            listView.setTag(R.id.search_bar_id, searchBar);
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    if (listView.getTag(R.id.search_bar_id) != null) {
                        listView.removeHeaderView(searchBar);
                        listView.setTag(R.id.search_bar_id, null);
                    }
                }
            };
            handler.postDelayed(run, 2000);
        }
    }

    private SearchBar searchBar;
    private boolean searchBarEnabled = false;

    public void updateLoadState(boolean refresh, boolean hasMore) {
        this.refreshing = refresh;
        // The refreshing indicator is shown only when the network is up.
        if (refresh && NetworkUtils.isNetworkAvailable(context)) {
            if (NetworkUtils.isNetworkAvailable(context))
                listView.showRefreshing();
            else
                ToastUtils.showShort(context, getResources().getString(R.string.network_error));
        }
        this.hasMore = hasMore;
    }

    public void onNewsLoaded(ArrayList<HashMap<String, String>> items) {

        // Reading the record count again restarts cached paging from the newest record after each
        // load.
        cacheHelper = new RecommendDao(context);
        cacheIndex = cacheHelper.getRecommendCount();

        // A non-empty result replaces all rows; an empty one keeps the existing rows and shows the
        // empty view only when nothing is loaded and the page is visible.
        if (items.size() > 0) {
            dataList.clear();
            dataList.addAll(items);
            setupAdapter();
            refreshing = false;
            Logger.verbose(TAG, TAG + "-adapter.getCount()-" + adapter.getCount());

            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
        } else {
            if (dataList.size() == 0 && getUserVisibleHint()) {
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
            }
        }
        // Stores the load time in milliseconds as a string, keyed by column id, for
        // refreshIfExpired to read.
        cacheManager.put("key_news_column_update_time_" + column.columnId, "" + System.currentTimeMillis());
        listView.onRefreshComplete();

    }


    public void setHasMoreData(boolean hasmore, int lastDocumentId) {
        Logger.verbose(TAG, TAG + "-setHasMoretData-" + hasmore + "," + lastDocumentId);
        this.hasMore = hasmore;
        this.lastFileId = lastDocumentId;
        setLoadingFooter(hasmore);
    }

    public void appendNewsData(ArrayList<HashMap<String, String>> news) {
        // An empty page is ignored, so the adapter is not notified.
        if (news.size() > 0) {
            Logger.verbose(TAG, TAG + "-getNextData-" + news.size());
            dataList.addAll(news);
            updateAdapterView();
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
    public void refresh() {

        cacheHelper = new RecommendDao(context);
        cacheIndex = cacheHelper.getRecommendCount();
        if (NetworkUtils.isNetworkAvailable(context)) {

            Logger.verbose(TAG, TAG + "-onMyRefresh-");
            ((NewsListPresenter) presenter).refresh();
        } else {
            // When offline, a toast is shown and the pull-to-refresh ends at once instead of
            // loading.
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            listView.onRefreshComplete();
        }
    }

    @Override
    public void loadMore() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Recommend columns page through local records after a 500 ms delay; other columns ask
            // the presenter for the page after lastFileId.
            if (recommendMode) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCachedData();
                    }
                }, 500);
            } else {
                loadNextPage();
            }
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            // When offline, the loading footer is hidden along with the toast.
            setLoadingFooter(false);
        }

    }

    /**
     * 创建或更新列表 adapter
     */
    private void setupAdapter() {
        // If the column sets a top number, ReaderHelper.articleCount wins when it is non-zero and
        // the column's number is used otherwise; if the column sets none, articleCount is used.
        // Example: articleCount 0 and top number 5 give 5, while articleCount 3 and top number 5
        // give 3.
        int topCount = ReaderHelper.articleCount;
        if (column != null && column.getColumnTopNum() != 0) {
            topCount = column.getColumnTopNum();
            if (ReaderHelper.articleCount != 0) topCount = ReaderHelper.articleCount;
        }
        Logger.info("ReaderHelper.topCount", "topCount:" + topCount);
        // The first load creates the adapter and binds it to the list; later loads reuse it and
        // push in the new rows and top count.
        if (adapter == null) {
            adapter = new NewsAdapter(activity, dataList, topCount, column);
            adapter.selectedTabIndex = column.getColumnId();
            adapter.subColumns = visibleColumns;
            listView.setAdapter(adapter);

            listView.setDateByColumnId(column.getColumnId());
        } else {
            adapter.subColumns = visibleColumns;
            adapter.setHeadCount(topCount);

            adapter.updateItems(dataList);
            adapter.notifyDataSetChanged();
        }

    }

    private void updateAdapterView() {
        Logger.verbose(TAG, TAG + "-updateAdapterView-dataLists.size-" + dataList.size());
        // Does nothing until a first load has created the adapter.
        if (adapter != null) {
            adapter.subColumns = visibleColumns;
            adapter.updateItems(dataList);
            adapter.notifyDataSetChanged();
        }
    }


    private void loadNextPage() {
        // The presenter gets the cursor and the number of rows already held, so it can request the
        // following page.
        Logger.verbose(TAG, TAG + "-getNextData-thisLastdocID:" + lastFileId);
        ((NewsListPresenter) presenter).loadMore(lastFileId, dataList.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // listview返回顶部
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(AppSession.FlagTextEvent event) {
        // The sticky event is removed as soon as one subscriber receives it, so fragments that
        // register later do not get it again.
        EventBus.getDefault().removeStickyEvent(event);

        Logger.verbose(TAG, TAG + "-ListViewToTop-currentColumn-0-" + column.getColumnId() + "-isVisible()-" + isVisible());
        Logger.verbose(TAG, TAG + "-ListViewToTop-currentColumn-1-" + column.getColumnId() + "-isHidden()-" + isHidden());
        Logger.verbose(TAG, TAG + "-ListViewToTop-currentColumn-2-" + column.getColumnId() + "," + event.message);
        // Scrolls to top only if the fragment is visible and the message, ignoring case, equals
        // its column id.
        if (isVisible() && listView != null && event.message.equalsIgnoreCase(column.columnId + "")) {
            Logger.verbose(TAG, TAG + "-ListViewToTop-" + event.success);
            listView.scrollToTop();
        }
    }

    public void filterHiddenColumns(ArrayList<NewColumn> columns) {
        // Clears and refills the shared list, keeping entries whose isHide is 0.
        visibleColumns.clear();
        for (NewColumn c : columns)
            if (c.isHide == 0)
                visibleColumns.add(c);
    }

    private boolean recommendMode = false;
    private RecommendDao cacheHelper;
    private int cacheIndex;
    /**
     * Main-thread handler created with the fragment and used for the delayed search bar removal.
     */
    private Handler handler = new Handler();

    @Override
    public void onResume() {
        super.onResume();

        Logger.verbose(TAG, TAG + "-onResume-");
        // Marks this column as the application's current one each time the fragment resumes.
        ReaderApplication.currentColumnID = column.columnId;
    }

    public void refreshIfExpired() {
        Long currentTime = System.currentTimeMillis();
        String lastTimeString = cacheManager.getAsString("key_news_column_update_time_" + column.columnId);
        // With no stored load time, nothing happens.
        if (StringUtils.isEmpty(lastTimeString)) {
        } else {
            Long lastTime = Long.valueOf(lastTimeString);
            // The threshold comes from the newsColumnUpdateTime string resource and is compared
            // with the elapsed milliseconds. Example: threshold 600000, last load at 1000 and now
            // 700000 give 699000, so the list scrolls to top and refreshes 500 ms later.
            if (currentTime - lastTime >= Integer.valueOf(getResources().getString(R.string.newsColumnUpdateTime))) {
                Logger.verbose(TAG, TAG + "-updateDataRefresh-new-column-list-updata-");
                listView.scrollToTop();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 500);
            }
        }
    }

    private void loadCachedData() {
        // Reads records from the newest index down: with a count of 3, successive calls read
        // indexes 2, 1 and 0, and a fourth call hides the footer.
        if (cacheIndex >= 1) {

            cacheIndex--;
            String articles = cacheHelper.getRecommendData(cacheIndex);
            setLoadingFooter(true);
            // Wraps the stored articles in the map shape that mergeArticlesAndAds expects,
            // together with the column's top number.
            HashMap news = new HashMap<>();
            news.put("version", "0");
            news.put("hasMore", true);
            news.put("articles", articles);
            ArrayList<HashMap<String, String>> newsList = ReaderHelper.mergeArticlesAndAds(news, column.getColumnTopNum());
            int size = newsList.size();
            if (size > 0) {

                // The last row's fileID becomes the new cursor; an empty merge result marks the
                // list as having no more data.
                HashMap<String, String> item = newsList.get(size - 1);
                if (item != null && item.containsKey("fileID")) {
                    lastFileId = Integer.parseInt(item.get("fileID"));
                }
            } else {
                setHasMoreData(false, lastFileId);
            }

            appendNewsData(newsList);
            hideLoading();
        } else {
            setLoadingFooter(false);
        }
    }
}

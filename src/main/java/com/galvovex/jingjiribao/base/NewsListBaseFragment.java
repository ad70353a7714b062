/*
 * Base for fragments that show a news list with pull-to-refresh and load-more at the bottom. A
 * subclass calls bindListView with its list and a LoadCallback. That call builds the loading and
 * no-data footers and registers this fragment as the refresh and bottom listener, but only for the
 * features the subclass enables. onRefresh and onGetBottom set the state flags and then forward to
 * the callback. The footer methods add or remove the two footers on the bound list.
 */
package com.galvovex.jingjiribao.base;

import android.view.Gravity;

import com.galvovex.jingjiribao.R;
import com.jcodecraeer.xrecyclerview.FooterNoDataView;
import com.galvovex.jingjiribao.widget.FooterView;
import com.galvovex.jingjiribao.widget.ListViewOfNews;

/**
 * @ClassName: NewsListBaseFragment
 * @Description: 新闻列表基类
 */
public abstract class NewsListBaseFragment extends BaseFragment implements ListViewOfNews.OnGetBottomListener, ListViewOfNews.OnRefreshListener{
    public ListViewOfNews listView;
    public FooterView loadMoreFooter = null;
    public FooterNoDataView noDataFooter = null;
    /**
     * Public state flags that subclasses read and set. refreshing and fromBottom record which
     * gesture started the current load.
     */
    public boolean refreshing = false;
    public boolean loadingMore = false;
    public boolean fromBottom = false;
    public boolean dataLoaded = false;
    public boolean hasMore = false;
    public boolean isLoadingMore = false;

    /**
     * Set only by bindListView. onRefresh and onGetBottom call it without a null check, so
     * bindListView must run before the list can fire either event.
     */
    private LoadCallback callback;

    public interface LoadCallback {
        void refresh();

        void loadMore();
    }

    @Override
    protected void initView() {
        // loadingMore starts as true and is cleared by the first refresh or bottom event.
        loadingMore = true;
    }

    /**
     * Adds the footer with the "more" text only when the list does not already have exactly one
     * footer, which keeps a single footer from being added twice.
     */
    public void setFooterVisible(ListViewOfNews listView, boolean flag) {
        if (flag) {
            loadMoreFooter.setTextView(context
                    .getString(R.string.newslist_more_text));
            if (listView.getFooterViewsCount() != 1) {
                listView.addFooterView(loadMoreFooter);
            }
        } else {
            listView.removeFooterView(loadMoreFooter);
        }
    }

    protected abstract boolean isRefreshEnabled();
    protected abstract boolean isLoadMoreEnabled();

    /**
     * initFooters runs here, so the footer fields are built by the time any footer method is used
     * on this list.
     */
    public void bindListView(ListViewOfNews listView,LoadCallback loadCallback) {
        this.listView = listView;
        this.callback = loadCallback;
        initFooters();
        if (isRefreshEnabled()) {
            this.listView.setOnRefreshListener(this);
        }
        if (isLoadMoreEnabled()) {
            this.listView.setOnGetBottomListener(this);
        }
    }

    /**
     * Builds both footers centred. The load-more footer starts with the loading text.
     */
    public void initFooters() {
        loadMoreFooter = new FooterView(context);
        loadMoreFooter.setTextView(context
                .getString(R.string.newslist_more_loading_text));
        loadMoreFooter.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        noDataFooter = new FooterNoDataView(context);
        noDataFooter.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
    }

    /**
     * 数据加载更多
     */
    public void setLoadingFooter(boolean show) {
        // Does nothing before bindListView has set listView.
        if (listView != null) {
            if (show) {
                loadMoreFooter.setTextView(context
                        .getString(R.string.newslist_more_loading_text));
                // The check for exactly one footer means this does not add a second footer while
                // the no-data footer is showing.
                if (listView.getFooterViewsCount() != 1) {
                    listView.addFooterView(loadMoreFooter);
                }
            } else {
                listView.removeFooterView(loadMoreFooter);
            }
        }
    }

    /**
     * 没有更多加载
     */
    public void setNoDataFooter(boolean show, int backgroundColor) {
        if (listView != null) {
            if (show) {
                // The background colour is applied only when the footer is actually added.
                if (listView.getFooterViewsCount() != 1) {
                    noDataFooter.setBackgroundColor(backgroundColor);
                    // Adds the no-data footer as not selectable, so taps on it do not select a
                    // list item.
                    listView.addFooterView(noDataFooter, null, false);
                }
            } else {
                listView.removeFooterView(noDataFooter);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The flags are set before forwarding, so the subclass can read them inside refresh().
        refreshing = true;
        fromBottom = false;
        callback.refresh();
        if (loadingMore) {
            loadingMore = false;
        }
    }

    @Override
    public void onGetBottom() {
        // Marks a bottom load and clears refreshing before forwarding, so loadMore() can tell this
        // load apart from a refresh.
        refreshing = false;
        fromBottom = true;
        callback.loadMore();
        if (loadingMore) {
            loadingMore = false;
        }
    }
}

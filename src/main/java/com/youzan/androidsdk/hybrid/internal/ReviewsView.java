/*
 * Stacks a tab switcher above a paged review list and connects both to a review presenter.
 * loadReviews must run first, because it creates and starts the presenter that the tab, load-more
 * and refresh handlers all call into. Results come back through the view interface, which fills
 * the adapter, appends pages, and sets list states and tab titles.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.pagination.Review;

import java.util.List;

/**
 * 评价列表视图
 */
public class ReviewsView extends LinearLayout
        implements ReviewContract.View2, ReviewListView.LoadListener, TabSwitcher.OnSwitchListener {

    private TabSwitcher tabSwitcher;
    private ReviewListView listView;
    private ReviewItemBinder listAdapter;

    private ReviewContract.Presenter presenter;

    public ReviewsView(Context context) {
        super(context);
        init(context);
        initLayout(context);
    }

    public ReviewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initLayout(context);
    }

    /**
     * Empty; both constructors call it before initLayout.
     */
    private void init(Context context) {

    }

    /**
     * The switcher is added before the list, so it sits on top in this vertical layout.
     */
    private void initLayout(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setupSwitcherView(context);
        setupListView(context);
    }

    /**
     * Each call builds a new presenter, replacing any earlier one, then triggers its first action.
     */
    public void loadReviews(String fetchId, String appId, String jumpFrom) {
        presenter = new ReviewListPresenter(this, getContext(), fetchId, appId, jumpFrom);
        presenter.onAction();
    }

    /**
     * True once loadReviews has run, and it stays true because the presenter is never cleared
     * here.
     */
    public boolean isLoading() {
        return presenter != null;
    }

    private void setupListView(Context context) {
        listView = new ReviewListView(context);
        listView.setEmptyDesc(getResources().getString(R.string.yzappsdk_reviews_empty));
        listView.setLoadingDesc(getResources().getString(R.string.yzappsdk_reviews_loading));
        listView.setNoMoreDesc(getResources().getString(R.string.yzappsdk_reviews_no_more));
        listView.setLoadMoreDesc(getResources().getString(R.string.yzappsdk_reviews_load_more));
        listView.setLoadFailedDesc(getResources().getString(R.string.yzappsdk_reviews_load_failed));
        listView.setDivider(null);
        // The list starts in state 1 before any data arrives.
        listView.setState(1);
        listView.setOnLoadListener(this);

        listAdapter = new ReviewItemBinder();
        listView.setAdapter(listAdapter);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(listView, layoutParams);
    }

    private void setupSwitcherView(Context context) {
        int height = UiHelper.Dimens.dpToPx(24.0F);
        int spacing = UiHelper.Dimens.dpToPx(16.0F);
        int vMargin = UiHelper.Dimens.dpToPx(12.0F);

        tabSwitcher = new TabSwitcher(context);
        tabSwitcher.setOnSwitchListener(this);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(spacing, vMargin, spacing, vMargin);
        addView(tabSwitcher, layoutParams);
    }

    @Override
    public void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    public void onTabSelected(TabSwitcher tabSwitcher, int position, String title) {
        // Maps the tab position to a rating filter through ReviewFilters before telling the
        // presenter.
        int rate = ReviewFilters.rateFromIndex(position);
        presenter.onRateChanged(rate);
    }

    @Override
    public void onReviewsLoaded(List<Review> reviews) {
        // The adapter's items are replaced even when the list is empty. An empty or null list then
        // gets state 0; otherwise the state is left to setListState.
        listAdapter.setItems(reviews);

        if (reviews == null || reviews.isEmpty()) {
            listView.setState(0);
        }
    }

    @Override
    public void onMoreReviewsLoaded(List<Review> reviews) {
        // Appends a page to the items already shown.
        listAdapter.addItems(reviews);
    }

    @Override
    public void setListState(int state) {
        listView.setState(state);
    }

    @Override
    public void setTabTitles(List<String> titles) {
        tabSwitcher.setTitles(titles);
        // Selects the first tab each time the titles are set.
        tabSwitcher.selectTab(0);
    }

    @Override
    public void refresh() {
        presenter.loadNextPage();
    }
}

/*
 * Loads a goods item's reviews page by page for one rate filter, plus the per-rate counts used as
 * tab titles, and pushes results to the view. onRateChanged restarts at page 1, while loadNextPage
 * requests the page that the last successful load already advanced to. The page and rate fields
 * are shared by the request builder and the asynchronous callbacks. Each review callback compares
 * its captured rate and page with the current ones, so responses to outdated requests are dropped.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.callback.ReviewListCallback;
import com.youzan.androidsdk.callback.ReviewStatsCallback;
import com.youzan.androidsdk.loader.http.HttpRequest;
import com.youzan.androidsdk.pagination.PagedItems;
import com.youzan.androidsdk.pagination.Paginator;
import com.youzan.androidsdk.pagination.Review;
import com.youzan.androidsdk.model.review.ReviewStats;

import java.util.LinkedList;
import java.util.List;

final class ReviewListPresenter implements ReviewContract.Presenter {

	private final ReviewContract.View2 view;

	private final Context context;

	private final String kdtId;

	private final String supplierKdtId;

	private final String supplierGoodsId;

	/**
	 * Next page to request, starting at 1. It advances only after a successful load that reports
	 * more items, so a failed load is retried with the same page.
	 */
	private int page = 1;

	// -1 so that the first rate change always triggers a fetch
	private int rate = -1;

	public ReviewListPresenter(ReviewContract.View2 view, Context context, String kdtId,
			String supplierKdtId, String supplierGoodsId) {
		this.view = view;
		this.context = context;
		this.kdtId = kdtId;
		this.supplierKdtId = supplierKdtId;
		this.supplierGoodsId = supplierGoodsId;
	}

	@Override
	public void onRateChanged(int newRate) {
		if (newRate != rate) {
			page = 1;
			rate = newRate;
			fetchReviews();
		}
	}

	private void fetchReviews() {
		final int requestRate = rate;
		final int requestPage = page;
		HttpRequest
				.create(context, true)
				.put("kdtId", kdtId)
				.put("supplierKdtId", supplierKdtId)
				.put("supplierGoodsId", supplierGoodsId)
				.put("avatar", 1)
				.put("rate", rate)
				.put("page", page)
				.put("pageSize", 10)
				.intercept(new LoginRequiredChecker())
				.with(new ReviewListCallback() {
					@Override
					public void onSuccess(Object o) {
						handleReviews((PagedItems) o);
					}

					public void handleReviews(PagedItems page) {
						// For example, page 1 of rate 30 is in flight when the user picks rate 20;
						// rate is now 20, so the late result is discarded.
						if (requestRate != rate || requestPage != ReviewListPresenter.this.page) {
							return;
						}
						Paginator paginator = page.getPaginator();
						List<Review> reviews = page.getItems();
						if (paginator.getTotalCount() <= 0) {
							view.onReviewsLoaded(null);
							view.setListState(0);
						} else {
							// Checked before the increment below, so page 1 replaces the list and
							// later pages append to it.
							if (ReviewListPresenter.this.page == 1) {
								view.onReviewsLoaded(reviews);
							} else {
								view.onMoreReviewsLoaded(reviews);
							}

							// Show 'load more' button when more items remain.
							if (paginator.getPage() * paginator.getPageSize() < paginator
									.getTotalCount()) {
								// For example, page 2 of size 10 with 25 in total: 20 < 25, so
								// page becomes 3. On page 3, 30 is not below 25, so no more pages
								// are offered.
								ReviewListPresenter.this.page++;
								view.setListState(4);
							} else {
								view.setListState(2);
							}
						}
					}

					@Override
					public void onFailure(YouzanException e) {
						view.setListState(3);
					}
				});
	}

	@Override
	public void loadNextPage() {
		fetchReviews();
	}

	@Override
	public void onAction() {
		// Stats need only the supplier ids. A failure is reported through the same list state as a
		// failed review load.
		HttpRequest
				.create(context, true)
				.put("supplierKdtId", supplierKdtId)
				.put("supplierGoodsId", supplierGoodsId)
				.intercept(new LoginRequiredChecker())
				.with(new ReviewStatsCallback() {
					@Override
					public void onSuccess(Object o) {
						handleStats((ReviewStats) o);
					}

					public void handleStats(ReviewStats stats) {
						view.setTabTitles(buildTabTitles(stats));
					}

					@Override
					public void onFailure(YouzanException e) {
						view.setListState(3);
					}
				});
	}

	/**
	 * The first title uses rate 0, so it carries no count.
	 */
	private List<String> buildTabTitles(ReviewStats stats) {
		List<String> titles = new LinkedList<String>();
		titles.add(ReviewFilters.formatRateLabel(
				0, 0));
		titles.add(ReviewFilters.formatRateLabel(
				30, stats.getGoodCount()));
		titles.add(ReviewFilters.formatRateLabel(
				20, stats.getNormalCount()));
		titles.add(ReviewFilters.formatRateLabel(
				10, stats.getBadCount()));
		return titles;
	}

}

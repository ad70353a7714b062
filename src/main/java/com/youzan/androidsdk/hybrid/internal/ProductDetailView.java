/*
 * Product detail screen with a tab strip above a two-page pager: page 0 holds goods HTML and page
 * 1 a list of reviews. The adapter creates both page views on demand and keeps them in fields.
 * setData stores the goods data and the review request values, sets the tab titles, then binds the
 * strip to the pager. Reviews load only when page 1 is selected, and refreshGoods pushes the
 * stored goods data into the goods page.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.youzan.androidsdk.hybrid.R;

public class ProductDetailView extends RelativeLayout implements ViewPager.OnPageChangeListener {
	/**
	 * Always reports two pages, however many titles buildTabTitles produced; createPageView
	 * returns null for any other position.
	 */
	class TabAdapter extends PageAdapter {

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public int getPageCount() {
			return getCount();
		}

		@Override
		public View createPageView(Context context, int position) {
			View page = null;
			switch (position) {
			case 0:
				page = createGoodsView(context);
				break;
				
			case 1:
				page = createReviewView(context);
				break;
			}
			
			return page;
		}
		
	}
	
	private TabAdapter tabAdapter;
	private PagingViewPager pager;
	private TabStrip tabStrip;
	private HtmlContentView goodsView;
	private ReviewsView reviewView;
	private String goodsData;
	private String reviewUrl;
	private String reviewToken;
	
	public ProductDetailView(Context context) {
		super(context);
		initTopBar(context);
		setupViews(context);
	}
	
	public ProductDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTopBar(context);
		setupViews(context);
	}
	
	private void initTopBar(Context context) {
		
	}

	private void setupViews(Context context) {
		tabStrip = createTabStrip(context);
		// The strip forwards page changes to this view, which is how onPageSelected triggers the
		// review load.
		tabStrip.setOnPageChangeListener(this);
		// The generated id lets the pager be laid out BELOW the tab strip.
		tabStrip.setId(UiHelper.ViewUtils.generateId());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				UiHelper.Dimens.dpToPx(42));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tabStrip.setLayoutParams(lp);
		addView(tabStrip);
		
		pager = new PagingViewPager(context);
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, tabStrip.getId());
		pager.setLayoutParams(lp);
		addView(pager);
		
		tabAdapter = new TabAdapter();
		pager.setAdapter(tabAdapter);
	}
	
	/**
	 * Keeps the goods data, review URL and token for later use by refreshGoods and onPageSelected;
	 * hasReviews only decides whether a second tab title is produced.
	 */
	public void setData(String goodsData, boolean hasReviews, String url, String token) {
		this.goodsData = goodsData;
		reviewUrl = url;
		reviewToken = token;
		
		setTabTitle(buildTabTitles(hasReviews));
		tabStrip.setViewPager(pager);
	}
	
	public void refreshGoods() {
		// goodsView is assigned only when the adapter creates page 0, so this call relies on that
		// page having been built.
		goodsView.setData(goodsData);
	}
	
	private View createGoodsView(Context context) {
		goodsView = new HtmlContentView(context);
		return goodsView;
	}
	
	private TabStrip createTabStrip(Context context) {
		TabStrip tab = new TabStrip(context);
		tab.setBackgroundColor(0xFFF9F9F9);
		tab.setTextSize(16);
		tab.setTextColor(0xFF333333);
		tab.setIndicatorColor(0xFFFF7700);
		tab.setIndicatorHeight(UiHelper.Dimens.dpToPx(2));
		tab.setTabTextHighlightColor(0xFFFF6600);
		
		return tab;
	}
	
	public void setTabTitle(String... titles) {
		tabAdapter.setTitles(titles);
	}
	
	private ReviewsView createReviewView(Context context) {
		reviewView = new ReviewsView(context);
		return reviewView;
	}
	
	private String[] buildTabTitles(boolean hasReviews) {
		// Example: hasReviews false gives a one-element array holding only the goods title; true
		// adds the review title at index 1.
		int size = hasReviews? 2 : 1;
		String[] titles = new String[size];
		titles[0] = getResources().getString(R.string.yzappsdk_detail_title_goods);
		if (hasReviews) {
			titles[1] = getResources().getString(R.string.yzappsdk_detail_title_review);
		}
		
		return titles;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Loads reviews each time the second tab is selected, unless reviewView reports that it is
		// already loading; before the adapter creates page 1, reviewView is still null and nothing
		// happens.
		if (position == 1 && reviewView != null && !reviewView.isLoading()) {
			reviewView.loadReviews(reviewUrl, reviewUrl, reviewToken);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}

/*
 * Lists the articles of one service column in a list that refreshes and loads further pages, shown
 * through a NewsAdapter. The column id, title and column object arrive in the launch extras;
 * initView builds an ArticleListPresenter for that column and initData requests the first page.
 * Results come back through getServiceNewListData, which replaces or extends newsList, and
 * isHashNextPager, which records whether another page exists and which one to ask for. Refresh and
 * reaching the bottom reuse the same presenter call.
 */
package com.galvovex.jingjiribao.home.ui.service;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.NewsListBaseActivity;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.bean.ColumnConverter;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.common.ReaderHelper;
import com.galvovex.jingjiribao.home.crypto.ArticleListPresenter;
import com.galvovex.jingjiribao.home.ui.adapter.NewsAdapter;
import com.galvovex.jingjiribao.home.view.ServiceNewsView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeServiceNewsListActivity extends NewsListBaseActivity implements NewsListBaseActivity.RefreshLoadListener, ServiceNewsView {

	@Bind(R.id.lv_home_service_newlist)
	ListViewOfNews lvHomeServiceNewlist;

	@Bind(R.id.content_init_progressbar)
	AVLoadingIndicatorView contentInitProgressbar;

	private String columnName;
	private NewsAdapter adapter;
	private int attId = 0;
	private Column column;
	private ArrayList<HashMap<String,String>> newsList = new ArrayList<>();
	private int nextPage = 0;
	private ArticleListPresenter presenter;

	@Override
	protected void initBundleExtras(Bundle savedInstanceState) {
		// The grid fragment sends thisAttID as a String, so it is parsed here; a non-numeric value
		// throws NumberFormatException.
		attId = (savedInstanceState.containsKey("thisAttID")) ? Integer.parseInt(savedInstanceState.getString("thisAttID")) : 0;
		columnName = savedInstanceState.getString("columnName");
		column = ColumnConverter.toColumn((NewColumn)savedInstanceState.getSerializable("column"));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.home_service_newlist_activity;
	}

	@Override
	protected void initView() {
		setListView(lvHomeServiceNewlist, this);
		presenter = new ArticleListPresenter(this,column);
	}

	@Override
	protected void initData() {
		// The first request uses page 0 and offset newsList.size(), which is 0 before any data
		// arrives.
		presenter.loadArticles(attId,nextPage,newsList.size());
	}

	@Override
	protected boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	protected boolean isToolbarVisible() {
		return true;
	}

	@Override
	protected String getToolbarTitle() {
		return columnName;
	}

	@Override
	public void leftMoveEvent() {

	}

	@Override
	public void rightMoveEvent() {

	}

	@Override
	public void showLoading() {
		// isFirst comes from the base class; the spinner is shown only while it is set.
		if (isFirst){
			contentInitProgressbar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoading() {
		contentInitProgressbar.setVisibility(View.GONE);
	}

	public void showException(String msg) {
		ToastUtils.showShort(mContext, getString(R.string.base_load_fail_try_again));
		contentInitProgressbar.setVisibility(View.GONE);
	}

	@Override
	public void showNetError() {
		ToastUtils.showShort(mContext, getString(R.string.base_load_fail_try_again));
		contentInitProgressbar.setVisibility(View.GONE);
	}

	@Override
	public void showError(String msg) {
		ToastUtils.showShort(mContext, getString(R.string.base_load_fail_try_again));
		contentInitProgressbar.setVisibility(View.GONE);
	}

	@Override
	public void isHashNextPager(boolean isHasMore, int nextPageP) {
		// The stored flag and page decide what onMyGetBootom requests; the footer follows the
		// flag.
		this.isHashMore = isHasMore;
		this.nextPage = nextPageP;
		addFootViewForListView(isHashMore);
	}

	@Override
	public void getServiceNewListData(ArrayList<HashMap<String, String>> filterListData) {

		// A refresh replaces the items and a page load appends them; the first delivery creates
		// the adapter through refreshAdapter.
		if (isRefresh) {
			newsList.clear();
		}
		newsList.addAll(filterListData);
		refreshAdapter();
		lvHomeServiceNewlist.onRefreshComplete();
	}


	private NewsAdapter createAdapter() {
		Logger.verbose(TAG, TAG + "-currentColumn-" + attId);
		int limit = 0 ;
		// A nonzero ReaderHelper.articleCount always wins. The column's top number is used only
		// when articleCount is 0: top 3 with count 0 gives 3, top 3 with count 5 gives 5, and no
		// column gives the count.
		if(column != null && column.getColumnTopNum() != 0){
			limit = column.getColumnTopNum();
			if (ReaderHelper.articleCount!=0){
				limit = ReaderHelper.articleCount;
			}
		}else {
			limit = ReaderHelper.articleCount;
		}
		NewsAdapter adapter = new NewsAdapter(this, newsList, limit, column);
		adapter.selectedTabIndex = attId;
		return adapter;
	}

	private void setupAdapter() {
		adapter = createAdapter();
		if (adapter != null) {
			lvHomeServiceNewlist.setAdapter(adapter);
		}
		lvHomeServiceNewlist.setDateByColumnId(attId);
	}

	private void refreshAdapter() {
		if (adapter != null) {
			adapter.updateItems(newsList);
			Log.e("===","==="+column.getTopCount());
			adapter.notifyDataSetChanged();
		} else {
			setupAdapter();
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
	public void onMyRefresh() {
		// Refresh asks for page 0 at offset 0; while isRefresh is set, getServiceNewListData
		// clears the old items before adding.
		presenter.loadArticles(attId,0,0);
	}
	@Override
	public void onMyGetBootom() {
		// Paging stops once isHashNextPager reports no more pages.
		if (isHashMore) {
			presenter.loadArticles(attId,nextPage,newsList.size());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detach();
	}
}

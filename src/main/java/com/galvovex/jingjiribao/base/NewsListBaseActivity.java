/*
 * Activity base that wires a pull-to-refresh, load-more ListViewOfNews to a RefreshLoadListener.
 * setListView must run first: it styles the list, builds the footer, and registers this activity
 * for whichever gestures the subclass enables. Each gesture sets isRefresh or isGetBootom, clears
 * isFirst and forwards to the listener.
 */
package com.galvovex.jingjiribao.base;

import android.view.Gravity;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.FooterView;
import com.galvovex.jingjiribao.widget.ListViewOfNews;

/**
 * @ClassName: NewsListBaseActivity
 * @Description: 新闻列表基类 (包括上拉加载、下拉刷新等功能)
 */
public abstract class NewsListBaseActivity extends BaseActivity implements ListViewOfNews.OnGetBottomListener, ListViewOfNews.OnRefreshListener {

	public ListViewOfNews listViewOfNews; //带上下加载功能的listview
	private RefreshLoadListener listener;
	public FooterView footerView = null;
	public boolean isRefresh = false;
	public boolean isFirst = false;
	public boolean isGetBootom = false;

	/**
	 * 是否加载更多
	 */
	public boolean isHashMore = false;

	@Override
	protected void initData() {
		// isFirst stays true until the first refresh or load-more gesture clears it.
		isFirst = true;
	}

	public void setListView(ListViewOfNews listview, RefreshLoadListener listener) {
		this.listViewOfNews = listview;
		listViewOfNews.setCacheColorHint(mContext.getResources().getColor(R.color.transparent));
		listViewOfNews.setFadingEdgeLength(0);
		this.listener = listener;
		initFooterView();
		// The activity registers itself only for enabled gestures, so with a feature disabled the
		// list never calls the matching callback.
		if (isRefreshEnabled())
			listViewOfNews.setOnRefreshListener(this);
		if (isLoadMoreEnabled())
			listViewOfNews.setOnGetBottomListener(this);
	}

	/**
	 * 是否启用刷新功能
	 *
	 * @return
	 */
	protected abstract boolean isRefreshEnabled();

	/**
	 * 是否启用加载更多功能
	 *
	 * @return
	 */
	protected abstract boolean isLoadMoreEnabled();

	public void initFooterView() {
		footerView = new FooterView(mContext);
		footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
		footerView.setGravity(Gravity.CENTER);
	}


	public void addFootViewForListView(boolean isAddFooter) {
		if (isAddFooter) {
			footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
			// The footer is added only when the list does not hold exactly one footer, so repeat
			// calls with one footer already present do not stack it. false removes it.
			if (listViewOfNews.getFooterViewsCount() != 1) {
				listViewOfNews.addFooterView(footerView);
			}

		} else {
			listViewOfNews.removeFooterView(footerView);
		}
	}


	/**
	 * 刷新回调
	 */
	@Override
	public void onRefresh() {
		if (isFirst)
			isFirst = false;
		isRefresh = true;
		// isRefresh and isGetBootom are set before the listener runs, so its handler can read
		// which gesture fired.
		isGetBootom = false;
		listener.onMyRefresh();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onGetBottom() {

		if (isFirst)
			isFirst = false;
		isRefresh = false;
		isGetBootom = true;
		listener.onMyGetBootom();
	}

	public interface RefreshLoadListener {
		void onMyRefresh();

		void onMyGetBootom();
	}
}

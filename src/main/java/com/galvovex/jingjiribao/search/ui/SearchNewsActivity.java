/*
 * Hosts the search screen. A keyword submitted by the search button or by the keyboard's search
 * action goes to the presenter, which reports back through the SearchView callbacks. Results
 * accumulate in mData, the same list the adapter holds, so paging appends rows and a new search
 * empties it. The inherited isFirst flag marks the first page of a search: only then is the
 * loading mask shown, old rows cleared and the no-data text shown, and loadSearchData resets the
 * flag. Reaching the bottom requests the next page while isHashMore is set, and tapping an item
 * opens a screen chosen by articleType.
 */
package com.galvovex.jingjiribao.search.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.NewsListBaseActivity;
import com.galvovex.jingjiribao.common.MapValues;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.search.SearchNewsAdapter;
import com.galvovex.jingjiribao.search.presenter.SearchPresenter;
import com.galvovex.jingjiribao.search.view.SearchView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.SoftInputHelper;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.galvovex.jingjiribao.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchNewsActivity extends NewsListBaseActivity implements
        TextView.OnEditorActionListener, NewsListBaseActivity.RefreshLoadListener, SearchView {

    @Bind(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @Bind(R.id.et_search_keyword)
    TypefaceEditText etSearchKeyword;
    @Bind(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @Bind(R.id.lv_search_searchresult)
    ListViewOfNews lvSearchSearchresult;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;

    private Bundle savedState = null;
    private String keyword;
    private SearchPresenter presenter = null;
    /**
     * Shared with the adapter by reference from setupAdapter, so changes here appear after
     * adapter.setData refreshes the list.
     */
    public ArrayList<HashMap<String, String>> mData = new ArrayList<>();
    protected int offset = 0;
    private SearchNewsAdapter adapter;
    private SoftInputHelper keyboardHelper;

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.base_search);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    /**
     * Unlike the keyboard search action, the button neither clears the list nor hides the
     * keyboard. Old rows stay until the first page arrives and loadSearchData clears them.
     */
    @OnClick({R.id.bt_search_searchbt, R.id.bt_search_clearbt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search_searchbt:
                isFirst = true;
                offset = 0;
                keyword = etSearchKeyword.getText().toString().trim();
                presenter.search(keyword, offset);
                break;
            case R.id.bt_search_clearbt:
                etSearchKeyword.setText(null);
                break;
        }
    }

    @Override
    public void showLoading() {
        // Only the first page of a search shows the mask; load-more requests show none.
        if (isFirst) {
            llSearchLoadingMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (isFirst) {
            llSearchLoadingMask.setVisibility(View.GONE);
        }
    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showLong(mContext, msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initBundleExtras(Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        keyboardHelper = SoftInputHelper.of(etSearchKeyword);
        etSearchKeyword.setOnEditorActionListener(this);
        setListView(lvSearchSearchresult, this);
        setupAdapter();

        lvSearchSearchresult.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter gets this activity as its view; onDestroy later cancels it, which detaches
        // the view.
        presenter = new SearchPresenter(mContext, this);
    }

    @Override
    public void loadSearchData(ArrayList<HashMap<String, String>> searchData, boolean mHasMore) {
        Logger.verbose(TAG, TAG + "-loadSearchData-0-" + searchData.size() + "-mHasMore-" + mHasMore);

        // Example: a first page of 20 rows sets isHashMore and shows 20 rows. Reaching the bottom
        // then requests from offset 20, and a reply of 5 rows brings the list to 25 and stops
        // further paging.
        this.isHashMore = mHasMore;
        if (isFirst) {
            mData.clear();
        }

        // An empty page after the first only updates the paging state. An empty first page shows
        // the no-data text over the cleared list.
        if (searchData.size() > 0) {
            mData.addAll(searchData);
            adapter.setData(mData);
            tvNoData.setVisibility(View.GONE);
        } else if (isFirst) {
            adapter.setData(mData);
            tvNoData.setVisibility(View.VISIBLE);
        }
        if (isFirst) {
            isFirst = false;
        }

        // Ends the list's refresh state and passes mHasMore to the base class's footer handling.
        lvSearchSearchresult.onRefreshComplete();
        addFootViewForListView(mHasMore);
    }

    @Override
    public void onMyRefresh() {
    }

    @Override
    public void onMyGetBootom() {
        if (isHashMore) {
            // The next page starts after the rows loaded so far: 20 rows give 20, 40 give 40.
            offset = mData.size();
            presenter.search(keyword, offset);
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // The keyboard search action clears rows at once and hides the soft keyboard before
        // searching. Other editor actions return false, so the system handles them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            isFirst = true;
            offset = 0;
            mData.clear();
            adapter.setData(mData);
            keyword = etSearchKeyword.getText().toString().trim();
            keyboardHelper.hide();
            presenter.search(keyword, offset);
            handled = true;
        }
        return handled;
    }

    protected void setupAdapter() {
        adapter = new SearchNewsAdapter(this, mData);
        lvSearchSearchresult.setAdapter(adapter);
    }


    private class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions are offset by one row ahead of the data, so position 1 maps to mData
            // index 0.
            HashMap<String, String> news = mData.get(position - 1);
            Logger.verbose(TAG, TAG + "-onClick: " + news.toString());
            String articleType = MapValues.getString(news, "articleType");
            // Type codes pick the target: 0, 2 and 7 open the news detail, 1 openImageView, 3
            // openSpecialNews, 4 and 8 openArticleByType, and 6 openLivingDetail. Any other code
            // does nothing.
            if (articleType.equalsIgnoreCase("0") || articleType.equalsIgnoreCase("2")) {
                NewsNavigator.openNewsDetail(mContext, news, 0);
            } else if (articleType.equalsIgnoreCase("1")) {
                NewsNavigator.openImageView(mContext, news, 0);
            } else if (articleType.equalsIgnoreCase("3")) {
                NewsNavigator.openSpecialNews(mContext, news, false);
            } else if (articleType.equalsIgnoreCase("4")) {
                NewsNavigator.openArticleByType(mContext, news, articleType);
            } else if (articleType.equalsIgnoreCase("6")) {
                NewsNavigator.openLivingDetail(mContext, news);
            } else if (articleType.equals("7")) {
                NewsNavigator.openNewsDetail(mContext, news, 0);
            } else if (articleType.equals("8")) {
                NewsNavigator.openArticleByType(mContext, news, articleType);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the presenter and aborts the latest request, so a late reply
        // cannot update the destroyed views.
        presenter.cancel();
    }
}

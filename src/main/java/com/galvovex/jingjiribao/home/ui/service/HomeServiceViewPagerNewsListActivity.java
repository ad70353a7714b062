/*
 * Shows a service column as a tab strip over a ViewPager of news-list pages. The extras fill
 * attId, columnName and column, then initView tints the title bar and starts
 * ServiceColumnPresenter with this activity as its view. The column list handed to
 * getServiceViewPagerColumns becomes one NewsColumnListFragment per visible news column, and the
 * adapter, pager and TabSlideLayout are wired from that result. showLoading and hideLoading swap
 * the tab container and the progress indicator.
 */
package com.galvovex.jingjiribao.home.ui.service;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.bean.ColumnConverter;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.home.crypto.ServiceColumnPresenter;
import com.galvovex.jingjiribao.home.view.ServiceViewPagerView;
import com.galvovex.jingjiribao.home.ui.adapter.NewsFragmentPagerAdapter2;
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.jingjiribao.util.BitmapLoader;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.galvovex.jingjiribao.widget.tabSlideLayout.TabSlideLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class HomeServiceViewPagerNewsListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ServiceViewPagerView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @Bind(R.id.tv_home_title)
    TypefaceTextView tvHomeTitle;
    @Bind(R.id.view_toolbar_bottom_line)
    View viewToolbarBottomLine;

    @Bind(R.id.fl_news_nice_tab_contaner)
    FrameLayout flNewsNiceTabContaner;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.vp_service_news)
    ViewPager vpServiceNews;
    @Bind(R.id.main_slide_layout)
    TabSlideLayout mainSlideLayout;

    private int attId = 0;
    private NewsFragmentPagerAdapter2 pagerAdapter;

    private String columnName;
    private Column column;
    private ServiceColumnPresenter newsListPresenter;
    /**
     * Tab titles and images, filled by setupColumnPages with one entry per kept column in the same
     * order as the fragments, so index i in each list describes page i.
     */
    private ArrayList<String> columnNames = new ArrayList<String>();
    private ArrayList<String> imgUrls = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_viewpager_newlist_activity;

    }
    @Override
    protected String getToolbarTitle() {
        return columnName;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected void initBundleExtras(Bundle bundle) {
        // containsKey only guards the missing case. If the key is present but its string is null
        // or not a decimal integer, Integer.parseInt throws NumberFormatException. Example: "12"
        // gives attId 12, and an absent key gives 0.
        attId = bundle.containsKey("thisAttID") ? Integer.parseInt(bundle.getString("thisAttID")) : 0;
        columnName = bundle.getString("columnName");
        column = ColumnConverter.toColumn((NewColumn) bundle.getSerializable("column"));

    }
    @Override
    public void showLoading() {
        // The two views are always shown opposite each other, so the tabs stay hidden until
        // hideLoading runs.
        flNewsNiceTabContaner.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        flNewsNiceTabContaner.setVisibility(View.VISIBLE);
        contentInitProgressbar.setVisibility(View.GONE);
    }

    public  void showException(String msg)
    {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
    @Override
    protected void initView() {
        int title_header_theme_color= getResources().getColor(R.color.toolsbar_header_theme_color);
        int white= getResources().getColor(R.color.white);
        // Recoloring happens only when the toolbar theme color is white. Then the title and the
        // back icon both use white when isShowLogoThemeColor is true and theme_color otherwise,
        // and the explicit setText also happens only in this branch.
        if (title_header_theme_color==white) {
            tvHomeTitle.setTextColor(
                    getResources().getBoolean(R.bool.isShowLogoThemeColor) ?
                            getResources().getColor(R.color.white)
                            : getResources().getColor(R.color.theme_color));
            imgLeftNavagationBack.setImageDrawable(
                    BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                            ColorStateList.valueOf(
                                    getResources().getBoolean(R.bool.isShowLogoThemeColor) ?
                                            getResources().getColor(R.color.white)
                                            : getResources().getColor(R.color.theme_color)
                            )));
            tvHomeTitle.setText(columnName);
        }
        // column is dereferenced here, so the "column" extra must have produced a non-null Column
        // before initView. The ID is passed as a string, so columnId 7 becomes "7".
        newsListPresenter = new ServiceColumnPresenter(mContext, "" + column.columnId, this);
        newsListPresenter.loadColumns();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }


    @Override
    public void getServiceViewPagerColumns(NewColumn parentCol, ArrayList<NewColumn> columns) {
        setupColumnPages(columns);
    }
    /**
     * 初始化ViewPager
     */
    private void setupColumnPages(ArrayList<NewColumn> columns) {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // Null or empty input skips the loop, so the adapter below is built with no pages.
        if (columns != null && columns.size() > 0)
            for (NewColumn column : columns) {
                //只展示新闻种类
                if ("新闻".equalsIgnoreCase(column.columnStyle) && column.isHide == 0) {
                    imgUrls.add(column.imgUrl);
                    columnNames.add(column.columnName);
                    Fragment fragment = new NewsColumnListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", ColumnConverter.toColumn(column));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }
        pagerAdapter = new NewsFragmentPagerAdapter2(getSupportFragmentManager(), fragments, columnNames,imgUrls);
        vpServiceNews.setAdapter(pagerAdapter);
        vpServiceNews.addOnPageChangeListener(this);
        // The offscreen limit equals the page count, so every page stays attached once created; 5
        // kept columns give a limit of 5. With no pages, ViewPager raises a limit below 1 to 1.
        vpServiceNews.setOffscreenPageLimit(fragments.size());
        // The tab strip starts at page 0 and takes the same imgUrls list the adapter received.
        mainSlideLayout.setViewPager(vpServiceNews, 0, imgUrls);
    }

}

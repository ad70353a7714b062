/*
 * Shows the back-issues screen: a list of paper tabs inside a scroll view, next to a ViewPager
 * holding one PerEpaperFragment per paper. initData reads an optional preselected paper id from
 * the intent, wires the pager, and asks the presenter to load; the presenter answers through
 * setLoading, showError or setView. setView builds the tabs from the response that the pager
 * adapter also reads, then jumps to the preselected paper. Tab clicks and swipes both reach
 * onPageSelected, which highlights the tab and scrolls it to the middle. When a fragment reports a
 * chosen date, the activity returns it as result 2001 and closes.
 */
package com.galvovex.jingjiribao.digital.epaperhistory.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.digital.epaperhistory.presenter.HistoryPresenter;
import com.galvovex.jingjiribao.digital.epaperhistory.presenter.HistoryPresenterImpl;
import com.galvovex.jingjiribao.digital.epaperhistory.view.HistoryView;
import com.galvovex.jingjiribao.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.util.BitmapLoader;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.umeng.analytics.MobclickAgent;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 往期报纸界面
 */
public class HistoryEpaperActivity extends BaseActivity implements HistoryView<EPaperResponse>, PerEpaperFragment.DateSelectListener {


    private MaterialProgressBar progressBar;
    private ScrollView scrollView;
    private LinearLayout errorLayout;
    private LinearLayout topLayout;
    private ViewPager viewPager;
    private HistoryPresenter presenter;
    private PaperPagerAdapter pagerAdapter;
    /**
     * Shared with PaperPagerAdapter, which reports zero pages until setView stores a non-null
     * response here.
     */
    private EPaperResponse response;
    /**
     * Zero means no paper was preselected, either because the extra was missing, had no colon, or
     * its id part was not a number.
     */
    private int currentPaperId;

    //tab items
    private TextView[] titleViews;
    private ImageView[] leftIcons;
    private View[] itemViews;
    /**
     * Last selected page; starts at 0 because setView highlights tab 0 by hand.
     */
    private int currentPage = 0;
    /**
     * Zero means not measured yet; both are computed lazily once the scroll view has been laid
     * out.
     */
    private int viewportHeight = 0, centerOffset = 0;

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.slide_right_in, 0);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.forward_epaper);
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Treated as a swipe-back gesture that closes the screen; the left move does nothing.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    public void initUI() {

        errorLayout = (LinearLayout) findViewById(R.id.lay_again);

        TypefaceTextView titleView = (TypefaceTextView) findViewById(R.id.title_view_title);
        titleView.setText(getString(R.string.forward_epaper));
        FrameLayout title_btn_back = (FrameLayout) findViewById(R.id.title_btn_back);
        ImageView imageView = (ImageView) findViewById(R.id.image_left_back);
        // The back arrow drawable is tinted with the toolbar icon colour before it is shown.
        imageView.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        title_btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                overridePendingTransition(0, R.anim.slide_right_out);
            }
        });
        progressBar = (MaterialProgressBar) findViewById(R.id.pro_newslist);
        scrollView = (ScrollView) findViewById(R.id.scrlllview);
        viewPager = (ViewPager) findViewById(R.id.pager_layout);
        topLayout = (LinearLayout) findViewById(R.id.layout_top);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String currentEpaper = intent.getStringExtra("currentEpaper");
        // The literal text "null" is rejected as well, because a null value converted to a string
        // can arrive here.
        if (currentEpaper != null && !"null".equalsIgnoreCase(currentEpaper) && currentEpaper.length() > 0) {
            // The expected shape is "id:rest", so "12:2020-01-01" gives currentPaperId 12; a value
            // without a colon, or a non-numeric id, leaves it at 0.
            String[] arr = currentEpaper.split(":");
            if (arr != null && arr.length >= 2) {
                try {
                    currentPaperId = Integer.parseInt(arr[0]);
                } catch (Exception e) {
                }
            }
        }

        // The listener and adapter are set before loading starts, so setView can call
        // notifyDataSetChanged and setCurrentItem on a ready pager.
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new PaperPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        presenter = new HistoryPresenterImpl();
        presenter.attachView(this);
        presenter.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historypaper;
    }

    @Override
    protected void initBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void setLoading(boolean b) {
        progressBar.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable e) {
        // The error layout is also the retry button; setView hides it again after a successful
        // load.
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshView();
            }
        });
    }

    public void refreshView() {
        // Repeated taps within the FastClickUtil window are ignored, so each burst of taps starts
        // only one reload.
        if (!FastClickUtil.isFastClick()) {
            // The presenter is recreated here in case this is reached before initData created it.
            if (presenter == null) {
                presenter = new HistoryPresenterImpl();
                presenter.attachView(this);
            }
            presenter.loadData();
        }
    }

    @Override
    public void setView(EPaperResponse data) {
        errorLayout.setVisibility(View.GONE);
        response = data;
        if (data != null && data.papers != null && data.papers.size() > 0) {
            titleViews = new TextView[data.papers.size()];
            leftIcons = new ImageView[data.papers.size()];
            itemViews = new View[data.papers.size()];
            for (int i = 0; i < data.papers.size(); i++) {
                EPaperResponse.Paper paper = data.papers.get(i);
                View item = LayoutInflater.from(this).inflate(R.layout.item_history_epaper, null);
                // The view id holds the paper index, which onItemClick reads back through
                // v.getId().
                item.setId(i);
                TextView txtTitle = (TextView) item.findViewById(R.id.text);
                ImageView icon = (ImageView) item.findViewById(R.id.iv_itemhistory_lefticon);
                txtTitle.setText(paper.name);
                titleViews[i] = txtTitle;
                final int index = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(view, index);
                    }
                });
                leftIcons[i] = icon;
                itemViews[i] = item;
                topLayout.addView(item);
            }
            // The first tab starts highlighted to match the pager's initial page 0.
            leftIcons[0].setVisibility(View.VISIBLE);
            titleViews[0].setBackgroundResource(R.color.white);
            // Needed so the pager picks up the new page count now that response is set.
            pagerAdapter.notifyDataSetChanged();

            // Changing the page here fires onPageSelected, which highlights and scrolls to the
            // matching tab; if no paper has that id, page 0 stays selected.
            if (currentPaperId != 0) {
                for (int i = 0; i < data.papers.size(); i++) {
                    if (data.papers.get(i).id == currentPaperId) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        }

    }

    public void onItemClick(View v, int position) {
        if (!FastClickUtil.isFastClick()) {
            EPaperResponse.Paper data = response.papers.get(position);
            // Setting the item fires onPageSelected only when the page actually changes, so the
            // tab highlight follows through the same path as a swipe.
            viewPager.setCurrentItem(v.getId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onSelectDateListener(String date) {
        Logger.info("onSelectDateListener : ", date);
        Intent intent = new Intent();
        intent.putExtra("selectData", date);
        // Result code 2001 carries the fragment's "epaperId:date" string under "selectData".
        setResult(2001, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    // tab滑动监听
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Keeps the pager's current item in line with the reported page.
            if (viewPager.getCurrentItem() != i) {
                viewPager.setCurrentItem(i);

            }
            // Skips the highlight and scroll when the same page is reported again.
            if (currentPage != i) { // 不一致则表示有效的滑动
                highlightTab(i);
                scrollToItem(i);
            }
            currentPage = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * 点亮tab
     */
    private void highlightTab(int i) {
        // Every other tab is reset to the gray background and text colour with its left icon
        // hidden; only the selected tab is turned white with its icon shown.
        for (int j = 0; j < titleViews.length; j++) {
            if (j != i) {
                leftIcons[j].setVisibility(View.GONE);
                titleViews[j].setBackgroundResource(R.color.color_histroy_gray);
                titleViews[j].setTextColor(getResources().getColor(R.color.color_histroy_text));
            }
        }
        leftIcons[i].setVisibility(View.VISIBLE);
        titleViews[i].setBackgroundResource(R.color.white);
    }

    /**
     * 选中的tab需要滚动到屏幕中间
     */
    private void scrollToItem(int i) {
        // Scrolls so that the item's middle sits at the viewport's middle. For example, with item
        // top 400, viewport height 600 (offset 300) and item height 80, the target is 400 - 300 +
        // 40 = 140.
        int positon = itemViews[i].getTop() - getCenterOffset() + getViewHeight(itemViews[i]) / 2;
        scrollView.smoothScrollTo(0, positon);
    }

    private int getCenterOffset() {
        // Cached after the first non-zero result; if the viewport still measures 0, it is
        // recomputed on the next call.
        if (centerOffset == 0) {
            centerOffset = getViewportHeight() / 2;
        }
        return centerOffset;
    }

    private int getViewportHeight() {
        if (viewportHeight == 0) {
            // Measured from the laid-out bounds, so it stays 0 before layout and is retried later.
            viewportHeight = scrollView.getBottom() - scrollView.getTop();
        }
        return viewportHeight;
    }

    private int getViewHeight(View view) {
        return view.getBottom() - view.getTop();
    }

    @Override
    public void onBackPressed() {
        // finish is called again after the default back handling so that the slide-out animation
        // can be applied.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    private class PaperPagerAdapter extends FragmentPagerAdapter {

        public PaperPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Each page gets a new fragment whose paper id and code come from the same position in
            // response.papers.
            Fragment fragment = new PerEpaperFragment();
            Bundle args = new Bundle();
            args.putLong(PerEpaperFragment.PER_EPAPER_ID, response.papers.get(index).id);
            args.putString(PerEpaperFragment.PER_EPAPER_CODE, response.papers.get(index).code);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return response != null && response.papers != null ? response.papers.size() : 0;
        }

    }
}

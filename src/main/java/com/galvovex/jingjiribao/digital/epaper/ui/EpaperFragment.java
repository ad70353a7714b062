/*
 * Hosts the e-paper screen: a header with layout and list tabs, a date label, a history button and
 * a left button, above either a two-page ViewPager or a plain container that swaps child
 * fragments. Which body is used depends on epaperType from the arguments and on the
 * isBottomEpaperVerticalLoad string resource; only type 0 with that resource set to "1" uses the
 * pager. refreshView creates the presenter on first use and asks it to load. The presenter answers
 * through showLayout, which fetches the newest issue date when none is chosen and shows the layout
 * or list page. The selected issue, held as currentDate in "paperId:date" form, is shared with
 * both child fragments and replaced by the history screen's result.
 */
package com.galvovex.jingjiribao.digital.epaper.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.digital.api.EpaperApiManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.epaper.presenter.EpaperLayoutPresenter;
import com.galvovex.jingjiribao.digital.epaper.presenter.EpaperPresenter;
import com.galvovex.jingjiribao.digital.epaper.view.EpaperView;
import com.galvovex.jingjiribao.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.jingjiribao.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.jingjiribao.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.util.BitmapLoader;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.widget.VerticalViewPager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class EpaperFragment extends BaseFragment implements
        View.OnClickListener, EpaperView,
        VerticalViewPager.TouchCallback {
    private EpaperPresenter presenter;
    private LinearLayout container;
    private TextView leftTabText;
    private TextView rightTabText;
    private ImageView leftIndicator;
    private ImageView rightIndicator;
    private ImageView historyButton;
    private LinearLayout layoutTab;
    private LinearLayout listTab;
    private TextView dateText;
    /**
     * Selected issue as "paperId:date", null until a date is fetched or returned from history. The
     * text after the first colon is shown in dateText, and the whole value is copied into both
     * child fragments.
     */
    private String currentDate;
    private ImageView backButton;
    private PaperLayoutFragment layoutFragment;
    private PaperListFragment listFragment;
    private RelativeLayout slideLeftLayout;
    /**
     * Holds the leftOrTab argument. "1" hides the left button unless backVisible is set. When
     * arguments exist this default is overwritten, and it can become null.
     */
    private String launchTab = "0";
    private ViewPager viewPager;
    private MaterialProgressBar progressBar;
    /**
     * Comes from the "epaper" argument and is 0 when the argument is absent. Type 1 always uses
     * the container with back-stacked replacements. Other types use the pager when
     * isBottomEpaperVerticalLoad is "1".
     */
    private int epaperType;
    /**
     * When true, the left button shows a back arrow and finishes the activity. When false, it
     * shows a menu icon and toggles the home drawer.
     */
    private boolean homeLeft = false;
    private boolean backVisible = false;
    /**
     * Right-edge overscroll effect read from the pager by reflection. If the lookup fails it stays
     * null, which turns off opening history by overscroll.
     */
    private EdgeEffectCompat edgeEffect;

    private ArrayList<Fragment> fragments;
    private int pageGap;
    private int baseOffset;
    /**
     * Position last selected in the pager; only onPageSelected sets it.
     */
    private int currentPage;

    public class MyOnPageChangeListener implements
            ViewPager.OnPageChangeListener {
        private int pageBase = 2 * pageGap + baseOffset;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        /**
         * When the drag state changes while the right-edge effect is still running, the user has
         * dragged past the last page, so the history screen opens. This is limited to type 0 in
         * pager mode, the only case in which the pager is shown.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // 滑到最后一页仍继续拖动时打开往期电子报
            if (edgeEffect != null
                    && !edgeEffect.isFinished()
                    && epaperType == 0
                    && "1"
                    .equals(ReaderApplication.getInstace().getResources()
                            .getString(R.string.isBottomEpaperVerticalLoad))) {
                onHistoryClick(null);
            }
        }

        /**
         * Keeps the tab header in step with swipes. Page 0 is the layout page. Page 1 is the list
         * page, which also receives the current date as it is selected.
         */
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            if (position == 0) {
                highlightTab(true);
            } else {
                highlightTab(false);
                if (listFragment != null) {
                    listFragment.currentDate = currentDate;
                }
            }
        }

    }

    /**
     * Serves the fixed two-item list built in refreshView by position. refreshView passes
     * getChildFragmentManager, so the pages are attached as children of this fragment.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_epaper, container,
                false);

        // Without arguments the field defaults stay: type 0, homeLeft false, backVisible false and
        // launchTab "0".
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            epaperType = bundle.getInt("epaper");
            homeLeft = bundle.getBoolean("isHomeLeft");
            backVisible = bundle.getBoolean("isBackVisible");
            launchTab = bundle.getString("leftOrTab");
        }

        progressBar = (MaterialProgressBar) rootView
                .findViewById(R.id.pro_newslist);
        progressBar.setVisibility(View.GONE);

        viewPager = (ViewPager) rootView
                .findViewById(R.id.viewpager_epaper_content);

        // 通过反射取得ViewPager右侧的边缘效果，用于判断是否已滑到最后一页
        try {
            // getDeclaredField looks only at the pager's runtime class and throws, rather than
            // returning null, when the field is absent. The catch below then leaves edgeEffect
            // null.
            Field field1 = viewPager.getClass().getDeclaredField("mLeftEdge");
            Field field2 = viewPager.getClass().getDeclaredField("mRightEdge");
            if (field1 != null && field2 != null) {
                field1.setAccessible(true);
                field2.setAccessible(true);
                edgeEffect = (EdgeEffectCompat) field2.get(viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.container = (LinearLayout) rootView.findViewById(R.id.ll_container);
        layoutTab = (LinearLayout) rootView.findViewById(R.id.l2);
        layoutTab.setOnClickListener(this);
        listTab = (LinearLayout) rootView.findViewById(R.id.l3);
        listTab.setOnClickListener(this);
        slideLeftLayout = (RelativeLayout) rootView
                .findViewById(R.id.home_slideleft);
        backButton = (ImageView) rootView.findViewById(R.id.img_epaper_back);
        slideLeftLayout.setOnClickListener(this);
        // For example, leftOrTab "1" with isBackVisible false hides the left button. Any other
        // leftOrTab shows the button unless epaperType is 1.
        if (launchTab != null && launchTab.equals("1")) {
            slideLeftLayout.setVisibility(View.GONE);
            if (backVisible)
                slideLeftLayout.setVisibility(View.VISIBLE);
        } else {
            if (1 == epaperType) {
                slideLeftLayout.setVisibility(View.GONE);
            } else {
                slideLeftLayout.setVisibility(View.VISIBLE);
            }
        }

        // Both branches tint with the same toolbar colour. Only the icon differs, matching what a
        // click on home_slideleft does.
        if (!homeLeft) {
            backButton = (ImageView) rootView.findViewById(R.id.img_epaper_back);
            backButton.setImageDrawable(BitmapLoader.tintDrawable(getResources()
                            .getDrawable(R.drawable.icon_lefthead_menu),
                    ColorStateList.valueOf(getResources().getColor(
                            R.color.toolbar_icon_bg))));
        } else {
            backButton = (ImageView) rootView.findViewById(R.id.img_epaper_back);
            backButton.setImageDrawable(BitmapLoader.tintDrawable(getResources()
                            .getDrawable(R.drawable.new_title_imagebtn_back),
                    ColorStateList.valueOf(getResources().getColor(
                            R.color.toolbar_icon_bg))));
        }

        historyButton = (ImageView) rootView.findViewById(R.id.main_history_btn);
        historyButton.setImageDrawable(BitmapLoader.tintDrawable(
                getResources().getDrawable(R.drawable.epaper_header_right),
                ColorStateList.valueOf(getResources().getColor(
                        R.color.toolbar_icon_bg))));
        historyButton.setOnClickListener(this);

        leftIndicator = (ImageView) rootView.findViewById(R.id.v2);
        Drawable framgmentIndicator = BitmapLoader
                .tintDrawable(getResources().getDrawable(
                        R.drawable.news_tab_indicator), ColorStateList
                        .valueOf(getResources().getColor(
                                R.color.toolbar_news_indicator_bg)));
        leftIndicator.setImageDrawable(framgmentIndicator);
        rightIndicator = (ImageView) rootView.findViewById(R.id.v3);
        rightIndicator.setImageDrawable(framgmentIndicator);

        dateText = (TextView) rootView.findViewById(R.id.main_date);
        leftTabText = (TextView) rootView.findViewById(R.id.tv2);
        rightTabText = (TextView) rootView.findViewById(R.id.tv3);

        // The initial colours mark the layout tab as selected, matching highlightTab(true).
        leftTabText.setTextColor(getResources().getColor(
                R.color.digitalNaviSelectedFontColor));
        rightTabText.setTextColor(getResources().getColor(
                R.color.toolbar_font_bg));

        // Builds the body and starts the first load with an empty date string. On first creation
        // currentDate is still null, so loadCurrentDate does nothing.
        refreshView("");
        return rootView;
    }

    /**
     * Shows or hides the progress bar. It looks the bar up again if the field is null but the view
     * exists, and does nothing before the view is inflated.
     */
    @Override
    public void setLoading(boolean pullToRefresh) {
        if (progressBar == null && rootView != null)
            progressBar = (MaterialProgressBar) rootView
                    .findViewById(R.id.pro_newslist);

        if (progressBar != null)
            progressBar.setVisibility(pullToRefresh ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the body for the current mode and reloads through the presenter. In pager mode
     * every call sets a new adapter and listener, reuses any existing child fragments and returns
     * the pager to the layout page.
     */
    public void refreshView(String curDate) {
        Logger.verbose("EpaperFragment", "EpaperFragment-refreshView:" + curDate);
        // 底部电子报在ViewPager中加载版面和列表两页
        if (epaperType == 0
                && "1"
                .equals(ReaderApplication.getInstace().getResources()
                        .getString(R.string.isBottomEpaperVerticalLoad))) {
            viewPager.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);

            fragments = new ArrayList<Fragment>();

            if (layoutFragment == null) {
                layoutFragment = new PaperLayoutFragment();
            }
            layoutFragment.isHomeLeft = homeLeft;
            layoutFragment.epaperType = 0;
            // The layout page gets the date before it is attached. The list page gets it later
            // from onPageSelected, showFragment or showCurrentDate.
            layoutFragment.currentDate = currentDate;

            if (listFragment == null) {
                listFragment = new PaperListFragment();
            }
            fragments.add(layoutFragment);
            fragments.add(listFragment);

            viewPager.setAdapter(new MyFragmentPagerAdapter(
                    getChildFragmentManager(), fragments));
            viewPager.setCurrentItem(0);
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        } else {
            viewPager.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }

        // Shows and distributes a date chosen in history. A null or colon-free currentDate is left
        // for loadLatestDate to fill once the presenter answers.
        loadCurrentDate();
        // Created here or in showFragment, whichever runs first. setView registers this fragment
        // as the presenter's EpaperView.
        if (presenter == null) {
            presenter = new EpaperLayoutPresenter();
            presenter.setView(this);
        }
        highlightTab(true);
        // The first argument is always 1 here; showLayout treats flag 1 as showing the layout
        // page.
        presenter.loadLayout(1, curDate);
    }

    /**
     * 当前日期: 选过的往期显示在标题, 交给版面页和目录页; 没有选过时由showLayout取最新一期
     */
    private void loadCurrentDate() {
        if (currentDate != null && currentDate.contains(":")) {
            showCurrentDate();
        }
    }

    /**
     * 没有选过往期时: presenter取到的报纸(getLatestPaper)的最新一期
     */
    private void loadLatestDate(EPaperResponse response) {
        // Skips when there is no paper or a date is already chosen, so a choice made in history is
        // never overwritten by the latest issue.
        if (response == null || response.papers.isEmpty() || (currentDate != null && currentDate.contains(":"))) {
            return;
        }
        // Only the first paper in the response is used, and the first entry of its date list is
        // taken. For example, paper id 12 with first date D gives currentDate "12:D" and the label
        // D.
        final long paperId = response.papers.get(0).id;
        EpaperApiManager.getInstance().requestDates("" + paperId, new ResponseCallback<PerEpaperResponse>() {
            @Override
            public void onSuccess(PerEpaperResponse dates) {
                // A failed request or an empty or null date list leaves currentDate and the label
                // unchanged.
                if (dates.dates != null && dates.dates.size() > 0) {
                    currentDate = paperId + ":" + dates.dates.get(0).date;
                    showCurrentDate();
                }
            }

            @Override
            public void onFail(PerEpaperResponse dates) {
            }
        });
    }

    /**
     * Needs a colon in currentDate, which both callers guarantee. The layout page is refreshed at
     * once, while the list page only receives the value.
     */
    private void showCurrentDate() {
        if (dateText == null) {
            return;
        }
        dateText.setText(currentDate.substring(currentDate.indexOf(":") + 1));
        if (layoutFragment != null) {
            layoutFragment.currentDate = currentDate;
            layoutFragment.refresh();
        }
        if (listFragment != null) {
            listFragment.currentDate = currentDate;
        }
    }

    /**
     * true selects the layout tab and false the list tab. The other indicator is made INVISIBLE
     * rather than GONE, so the header keeps its size.
     */
    private void highlightTab(boolean isLeft) {
        if (isLeft) {
            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.INVISIBLE);

            leftTabText.setTextColor(getResources().getColor(
                    R.color.digitalNaviSelectedFontColor));
            rightTabText
                    .setTextColor(getResources().getColor(R.color.toolbar_font_bg));
        } else {
            leftIndicator.setVisibility(View.INVISIBLE);
            rightIndicator.setVisibility(View.VISIBLE);

            leftTabText
                    .setTextColor(getResources().getColor(R.color.toolbar_font_bg));
            rightTabText.setTextColor(getResources().getColor(
                    R.color.digitalNaviSelectedFontColor));
        }
    }

    @Override
    public void showLayout(Object flag, int RefreshFlag) {
        Logger.verbose("EpaperFragment", "EpaperFragment-flg:" + RefreshFlag);
        loadLatestDate((EPaperResponse) flag);
        if (RefreshFlag == 1) {
            //展示电子报版面
            highlightTab(true);
            showFragment(true);
        } else {
            highlightTab(false);
            showFragment(false);
        }
    }

    /**
     * In pager mode this swaps pages and onPageSelected follows. Otherwise it replaces the
     * container's child. The tab is highlighted in either case.
     */
    public void onLayoutClick(View view) {
        if ("1".equalsIgnoreCase(getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
            try {
                viewPager.setCurrentItem(0);
            } catch (Exception e) {
            }
        } else {
            showFragment(true);
        }
        highlightTab(true);
    }

    public void onListClick(View view) {
        if ("1".equalsIgnoreCase(getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
            try {
                viewPager.setCurrentItem(1);
            } catch (Exception e) {
            }
        } else {
            showFragment(false);
        }
        highlightTab(false);
    }

    /**
     * Opens the history screen with the current selection, which may be null, under request code
     * 2001. The choice comes back through onActivityResult.
     */
    public void onHistoryClick(View view) {
        Intent intent = new Intent(getActivity(), HistoryEpaperActivity.class);
        intent.putExtra("currentEpaper", currentDate);
        startActivityForResult(intent, 2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so the history screen must finish with result
        // code 2001 and put its choice in selectData. A value containing a colon is then shown by
        // loadCurrentDate during refreshView.
        switch (resultCode) {
            case 2001:
                if (data != null) {//显示当前选择的时间日期
                    currentDate = data.getStringExtra("selectData");

                    Logger.verbose("onActivityResult", "onActivityResult-curLayoutIdAndDate:" + currentDate);
                    refreshView(currentDate);
                    highlightTab(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the layout page (true) or the list page (false) in the container, and always passes
     * currentDate to the pages first. Type 1 always replaces the container's child. Other types
     * replace it only when isBottomEpaperVerticalLoad is "0", because otherwise the pager holds
     * the pages. Each replace goes on the back stack, so Back returns to the earlier page choice.
     */
    public void showFragment(boolean isLayout) {
        if (presenter == null) {
            presenter = new EpaperLayoutPresenter();
            presenter.setView(this);
        }

        if (isLayout) {
            if (layoutFragment == null) {
                layoutFragment = new PaperLayoutFragment();
            }

            layoutFragment.currentDate = currentDate;
            if (listFragment != null) {
                listFragment.currentDate = currentDate;
            }
            if (1 == epaperType) {
                Logger.verbose("EpaperFragment", "-EpaperFragment-child");
                layoutFragment.isHomeLeft = homeLeft;
                layoutFragment.epaperType = 1;

                getChildFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.ll_container, layoutFragment).commitAllowingStateLoss();
            } else {
                Logger.verbose("EpaperFragment", "-EpaperFragment-activity");
                layoutFragment.isHomeLeft = homeLeft;
                layoutFragment.epaperType = 0;
                if ("0"
                        .equals(ReaderApplication.getInstace().getResources()
                                .getString(R.string.isBottomEpaperVerticalLoad))) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .addToBackStack(null)
                            .replace(R.id.ll_container, layoutFragment).commitAllowingStateLoss();
                }
            }
        } else {
            if (listFragment == null) {
                listFragment = new PaperListFragment();
            }
            listFragment.currentDate = currentDate;
            if (1 == epaperType) {
                getChildFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.ll_container, listFragment).commitAllowingStateLoss();
            } else if ("0".equals(ReaderApplication.getInstace().getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
                getChildFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.ll_container, listFragment).commitAllowingStateLoss();
            }

        }
    }

    /**
     * Reloads the layout page only when asked to and only when that page is attached and visible.
     * Hidden or detached pages are not reloaded.
     */
    public void refreshChild(boolean isRefreshNewPage) {
        if (isRefreshNewPage && layoutFragment != null
                && layoutFragment.isAdded() && layoutFragment.isVisible()) {
            layoutFragment.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Each tab or history click also reports an analytics event whose value is the localized label
     * of that control.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l2:
                onLayoutClick(v);
                trackEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_layout));
                break;
            case R.id.l3:
                onListClick(v);
                trackEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_list));
                break;
            case R.id.main_history_btn:
                onHistoryClick(v);
                trackEvent("epaper_use", "epaper_use_click", getString(R.string.forward_epaper));
                break;
            case R.id.home_slideleft:
                // With homeLeft set, the left button closes the activity. Otherwise it toggles the
                // home drawer.
                if (!homeLeft) {
                    toggleDrawer(v);
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.btn_refresh:
                refreshView("");
                break;

        }
    }

    /**
     * Hides the soft keyboard for the tapped view, then opens or closes the navigation drawer. The
     * hosting activity must be a HomeActivity, or the cast fails.
     */
    public void toggleDrawer(View v) {
        if (v != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        if (((HomeActivity) getActivity()).mNavigationDrawerFragment.isDrawerOpen()) {
            ((HomeActivity) getActivity()).mNavigationDrawerFragment.closeDrawer();
        } else {
            ((HomeActivity) getActivity()).mNavigationDrawerFragment.openDrawer();
        }
    }

    /**
     * Touch callback from VerticalViewPager. A distance above 200 moves to the list page, so 250
     * switches and 150 does nothing. It always returns 0.
     */
    @Override
    public int onSwipe(float distance) {
        if (distance > 200) {
            // slideRight
            try {
                viewPager.setCurrentItem(1);
            } catch (Exception e) {
            }
        }
        return 0;
    }


    /**
     * Sends one analytics event with a single key/value pair, logging it first.
     */
    public void trackEvent(String eventId, String key, String data) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, data);
        Logger.verbose("eventID", "eventID=" + eventId + ",hashMap=" + map.toString());
        MobclickAgent.onEvent(getContext(), eventId, map);
    }

}

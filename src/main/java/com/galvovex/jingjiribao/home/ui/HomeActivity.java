/*
 * Hosts the home screen: it reads the launch extras, builds a toolbar whose layout and icons
 * depend on resource flags, fetches the column list, and shows one fragment per column inside a
 * shared container, switched through a bottom tab bar. Columns arrive in loadAllColumns, are
 * filtered into the shared ColumnDataHolder list, and then drive both buildBottomTabs and
 * showColumnFragment. showColumnFragment keeps each fragment in a per-style map keyed by column ID
 * and hides the others on every switch. Back presses go through onKeyDown and onBackPressed, which
 * let a visible web column go back first and otherwise use a two-press exit. Login, logout, score
 * and credit events reach this activity through EventBus, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.galvovex.jingjiribao.home.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.jingjiribao.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.bean.ColumnConverter;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.common.AnalyticsManager;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.common.ColumnDataHolder;
import com.galvovex.jingjiribao.common.StatisticsManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.epaper.ui.EpaperFragment;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.home.downTemplate.DownTemplateService;
import com.galvovex.jingjiribao.home.ui.adapter.CustomAboveColumnAdapter;
import com.galvovex.jingjiribao.home.ui.adapter.CustomUnderColumnAdapter;
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jingjiribao.home.ui.political.HomePoliticalFragment;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceClassifyFragmentK;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceFragment;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.jingjiribao.jifenMall.CreditActivity;
import com.galvovex.jingjiribao.jifenMall.MallUrlCallback;
import com.galvovex.jingjiribao.jifenMall.MallUrlPresenter;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.newsdetail.ImageViewActivity;
import com.galvovex.jingjiribao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jingjiribao.newsdetail.LinkWebViewActivity;
import com.galvovex.jingjiribao.newsdetail.LivingListItemDetailActivity;
import com.galvovex.jingjiribao.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.jingjiribao.newsdetail.NewsDetailService;
import com.galvovex.jingjiribao.newsdetail.NewsSpecialActivity;
import com.galvovex.jingjiribao.newsdetail.bean.SeeLiving;
import com.galvovex.jingjiribao.search.ui.SearchNewsActivity;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.subscribe.ui.SubListFragment;
import com.galvovex.jingjiribao.topicPlus.ui.TopicDetailActivity;
import com.galvovex.jingjiribao.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.galvovex.jingjiribao.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.jingjiribao.util.BitmapLoader;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.RouterManager;
import com.galvovex.jingjiribao.util.StatusBarUtil;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.view.CustomGridView;
import com.galvovex.jingjiribao.view.DragGridView;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.galvovex.jingjiribao.widget.niceTabLayoutVp.NiceTabLayout;
import com.galvovex.jingjiribao.widget.tabSlideLayout.TabSlideLayout;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.WebView;
import com.zxinsight.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that serves as the click listener for its toolbar views, the navigation drawer callback
 * target, the receiver of the mall URL through getHomeMallUrl, and the item click listener of the
 * drag grid in the column editor.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, MallUrlCallback, DragGridView.DragItemClickListener {


    private long lastTimestamp = 0L;

    /**
     * Parent column ID that loadAllColumns sends to syncAllColumns as a string; nothing in this
     * class changes it from 0.
     */
    private long parentColumnId = 0L;

    /**
     * Set in initView; showColumnFragment uses it to begin transactions and to flush them
     * synchronously, so a column must not be shown before initView has run.
     */
    private FragmentManager fragmentManager;
    /**
     * Column whose fragment is showing. It is set to the first visible column after loading and on
     * each bottom tab click. getCurrentNewsViewPagerFragment, setToolBarShowContent and
     * showColumnFragment all dereference it, so it must be set before any of them runs.
     */
    private NewColumn currentColumn;

    /**
     * These overrides configure BaseActivity: no back arrow, no swipe-back and an opaque status
     * bar. The base toolbar is hidden because initHeaderUI inflates its own toolbar into
     * layout_toolbar_container.
     */
    @Override
    protected boolean isBackArrowShown() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.home_activity_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }


    @Override
    protected boolean isToolbarVisible() {
        return false;
    }


    /**
     * The status bar tint is applied right after the layout is set, because it looks up the
     * drawer_layout view that the layout provides.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyStatusBarTint();
    }

    /**
     * Chooses the alpha passed to StatusBarUtil by comparing the configured status bar colour with
     * white and transparent. A match with either gives alpha 255; any other colour gives 0. For
     * example, a theme colour distinct from both gets alpha 0. The header flag and the
     * tab_search_left flag are also read here from resources.
     */
    private void applyStatusBarTint() {
        headerStyleFlag = getResources().getString(R.string.isShowToolsBarHeader);
        tabSearchLeft = getResources().getBoolean(R.bool.tab_search_left);
        int mStatusBarColor = getResources().getColor(R.color.toolbar_status_color);
        int mStatusBarColor2 = getResources().getColor(R.color.white);
        int mStatusBarColor3 = getResources().getColor(R.color.transparent);

        if (mStatusBarColor == mStatusBarColor2 || mStatusBarColor == mStatusBarColor3) {
            StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), mStatusBarColor, 255);
        } else {
            StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), mStatusBarColor, 0);
        }
    }

    @Override
    protected void initBundleExtras(Bundle extras) {

        // The extras must be present. Note that configresponse may be missing from them, which
        // would leave configResponse null for initView.
        pageArguments = extras;

        // The push payload is kept only when the push flag is set; initData later turns it into an
        // intent through buildGeTuiIntent.
        isFromGeTui = pageArguments.getBoolean("isFromGeTui");
        if (isFromGeTui)
            geTuiData = pageArguments.getString("getuiData");


        // The splash ad entity is read only when its flag is set. buildAdIntent dereferences
        // advEntity whenever that flag is true, so the flag and the serializable entity must
        // arrive together.
        hasAdArticleContent = pageArguments.getBoolean("isHasAdArticalContent");
        if (hasAdArticleContent)
            advEntity = (ConfigResponse.AdvEntity) pageArguments.getSerializable("AdArticalContent");

        configResponse = (ConfigResponse) pageArguments.getSerializable("configresponse");


        // The route type and ID are read only when the route flag is set. onResume hands them to
        // openMagicWindowRoute and then clears the static flag.
        isMagicWindowCome = pageArguments.getBoolean("magic_window_flag");
        if (isMagicWindowCome) {
            magicWindowType = pageArguments.getString("magic_window_type");
            magicWindowId = pageArguments.getString("magic_window_id");
        }


    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {

        headerStyleFlag = getResources().getString(R.string.isShowToolsBarHeader);
        // This depends on initBundleExtras having stored a non-null configResponse; a missing
        // config throws here.
        leftOrTabStyle = configResponse.getUcTabisShow();
        // ucTabPosition, ucTabName and ucTabIcon feed initBottomUserTab and buildBottomTabs once
        // columns load. ucTabPosition must parse as an integer at that point.
        ucTabPosition = configResponse.getUcTabPosition();
        ucTabName = configResponse.getUcTabString();
        ucTabIcon = configResponse.getUcTabIcon();

        // initHeaderUI reads leftOrTabStyle to decide whether to show the left navigation block,
        // so it must run after the config values above are stored.
        initHeaderUI(headerStyleFlag);

        // Clicks on the editor's drag grid come back to OnDragGridViewItemClick in this activity.
        customGridviewAbove.setDragGridViewItemClickListener(this);

        toolbarTitle.setVisibility(View.VISIBLE);


        // The column editor panel starts hidden. Its visibility then serves as the open or closed
        // state that onKeyDown and onClick test.
        popViewSubScribe.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();

        // The drawer fragment comes from the layout. setUp receives the toolbar just inflated by
        // initHeaderUI and leftOrTabStyle. mNavigationDrawerFragment is used by onKeyDown, onClick
        // and the EventBus subscribers.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(this, mToolbar, R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), leftOrTabStyle);

    }

    @Override
    protected void initData() {

        //init mall web page
        scoreMallPresenter = new MallUrlPresenter(this);
        // The presenter reports the mall URL back through getHomeMallUrl, because this activity is
        // its MallUrlCallback.
        scoreMallPresenter.init();


        //验证登录状态
        checkLoginStatus();

        // Columns are requested through a callback; the first column is shown from its onSuccess
        // handler, not here.
        loadAllColumns();


        // The push flag is cleared only when an intent was built. A payload that yields no intent
        // leaves isFromGeTui true.
        if (isFromGeTui) {
            Logger.verbose(TAG, TAG + "-isFromGeTui-" + isFromGeTui);
            Intent getuiIntent = buildGeTuiIntent();

            if (getuiIntent != null) {
                isFromGeTui = false;
                startActivity(getuiIntent);
            }
        }


        // The ad flag is likewise cleared only when buildAdIntent returns an intent. An ad type
        // other than 0 or 4 leaves it true.
        if (hasAdArticleContent) {

            Logger.verbose(TAG, TAG + "-isHasAdArticalContent-" + hasAdArticleContent);

            Intent adIntent = buildAdIntent();
            if (adIntent != null) {
                hasAdArticleContent = false;
                startActivity(adIntent);
            }

        }

        //是否已经登录,统计分析
        if (ReaderApplication.getInstace().isLogins && account != null) {
            Logger.verbose(TAG, TAG + "-JifenBehaviorService-login");
            StatisticsManager.getInstance().commitScoreEvent("2", "" + account.getUid());
        }


        // DownTemplateService is started on every initData call.
        startService(new Intent(this, DownTemplateService.class));

        // Any exception from checkUpdate(false) is caught and logged, so an update check failure
        // cannot stop the rest of startup.
        try {
            checkUpdate(false);
        } catch (Exception ex) {
            Logger.verbose(TAG, TAG + "-checkUpdate-" + ex.getMessage());
        }


        Logger.verbose(TAG, TAG + "-Push is Turned On ->" + PushManager.getInstance().isPushTurnedOn(mContext));

    }


    /**
     * The swipe callbacks from the base class need no action in this activity.
     */
    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }



    /**
     * Drawer item selections need no action in this activity.
     */
    public void onNavigationDrawerItemSelected(int position) {


    }

    /**
     * The field is public, and getUserJiFenScore writes into the fragment's tvUserScore and
     * scoresLoaded directly.
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;


    /**
     * Returns the cached NiceTabLayout for a column key, or inflates a new one through
     * initNewsNiceTabLayout. Inflating also replaces whatever niceTabContainer holds, while a
     * repeat call with a known key returns the cached layout without touching the container.
     */
    public NiceTabLayout getNiceTabLayout(String str, int j) {
        NiceTabLayout mNiceTabLayout = niceTabLayouts.get(str);
        if (mNiceTabLayout != null) {
            return mNiceTabLayout;
        } else {
            return initNewsNiceTabLayout(str, j);
        }
    }

    /**
     * Same lookup-or-create scheme as getNiceTabLayout, but for the TabSlideLayout cache.
     */
    public TabSlideLayout getTabSlideLayout(String str, int j) {
        TabSlideLayout mTabSlideLayout = tabSlideLayouts.get(str);
        if (mTabSlideLayout != null) {
            return mTabSlideLayout;
        } else {
            return initNewsTabSlideLayout(str, j);
        }
    }

    /**
     * Shows or hides the column-editor icons from two string resources and the current tab. Branch
     * order matters: the first branch needs isShowSearchIcon and the header flag both "1" and tab
     * 0 selected; the next two need the header flag "1" with the search resource "1" or "2";
     * everything else falls through to the last branch. For example, with header "1",
     * isShowSearchIcon "1" and currentIndex 2, the first test fails and the search resource
     * decides.
     */
    public void setIsShowSubScribe(boolean isShowCustomBar) {

        Logger.verbose(TAG, TAG + "-setIsShowSubScribe-0-" + isShowCustomBar);

        String header = getResources().getString(R.string.isShowToolsBarHeader);
        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);
        String search = getResources().getString(R.string.home_nomal_toolbar_search);

        if ("1".equalsIgnoreCase(isShowSearchIcon) && "1".equalsIgnoreCase(header) && currentIndex == 0) {

            // subscribeNiceTabIcon is assigned only when initHeaderUI inflates the header-style
            // toolbar, so it can be null here. imgNewsSubcribe is hidden only together with it.
            if (subscribeNiceTabIcon != null) {
                subscribeNiceTabIcon.setVisibility(isShowCustomBar ? View.VISIBLE : View.GONE);
                imgNewsSubcribe.setVisibility(View.GONE);
            }

            homeSearchIcon.setVisibility(View.VISIBLE);
        } else if ("1".equalsIgnoreCase(header) && search.equals("1")) {
            homeSearchIcon.setVisibility(View.GONE);
            imgNewsSubcribe.setVisibility(isShowCustomBar ? View.VISIBLE : View.GONE);
        } else if ("1".equalsIgnoreCase(header) && search.equals("2")) {
            // In this branch the isShowCustomBar argument plays no part; only the centred and left
            // logo layouts swap.
            logoCenterLayout.setVisibility(View.GONE);
            logoLeftLayout.setVisibility(View.VISIBLE);
        } else {
            // Without the header style, isShowSearchIcon "2" lets both editor icons follow the
            // argument, while any other value shows only imgNewsSubcribe.
            if ("2".equals(isShowSearchIcon)) {
                if (subscribeNiceTabIcon != null) {
                    subscribeNiceTabIcon.setVisibility(isShowCustomBar ? View.VISIBLE : View.GONE);
                }
                imgNewsSubcribe.setVisibility(isShowCustomBar ? View.VISIBLE : View.GONE);
            } else {

                imgNewsSubcribe.setVisibility(isShowCustomBar ? View.VISIBLE : View.GONE);

                if (subscribeNiceTabIcon != null) {
                    subscribeNiceTabIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The tab strip follows isShowNiceTab. The customize head is shown if either flag is set and
     * hidden otherwise, and the title is visible only while the tab strip is not. With both flags
     * false, the title keeps its previous visibility, so the text below is set only if it was
     * already showing.
     */
    public void setIsShowNiceTab(boolean isTitleShow, boolean isShowNiceTab, String str) {

        niceTabContainer.setVisibility(isShowNiceTab ? View.VISIBLE : View.GONE);
        if (isShowNiceTab || isTitleShow) {
            if (customizeHeadView != null) {
                customizeHeadView.setVisibility(View.VISIBLE);
            }



            toolbarTitle.setVisibility(isShowNiceTab ? View.GONE : View.VISIBLE);
        } else {
            if (customizeHeadView != null) {
                customizeHeadView.setVisibility(View.GONE);
            }
        }

        // The title text is replaced only while the title is visible and str is not blank.
        if (toolbarTitle.getVisibility() == View.VISIBLE && !StringUtils.isBlank(str)) {
            toolbarTitle.setText(str);
        }
    }

    /**
     * Inflates a fresh tab strip for a column, makes it the only child of niceTabContainer, and
     * caches both the layout and its root view under elementName, replacing any earlier entry.
     * subColumnColorMode is a static field on NiceTabLayout, so the value set here is shared by
     * every instance.
     */
    public NiceTabLayout initNewsNiceTabLayout(String elementName, int index) {
        niceTabContainer.removeAllViews();
        NiceTabLayout niceTabLayout;
        View view;


        this.headerStyleFlag = getResources().getString(R.string.isShowToolsBarHeader);

        // isChangeSubColumnColor must parse as an integer or parseInt throws. With value 1, every
        // column index other than 0 gets colour mode 1 and the sub-column background; index 0
        // keeps mode 0.
        int bgFlag = Integer.parseInt(getResources().getString(R.string.isChangeSubColumnColor));

        // Both branches apply the same colour rules and differ only in the layout resource they
        // inflate.
        if ("1".equalsIgnoreCase(headerStyleFlag)) {

            if (bgFlag == 1 && index != 0) {
                NiceTabLayout.subColumnColorMode = 1;
            } else {
                NiceTabLayout.subColumnColorMode = 0;
            }

            view = LayoutInflater.from(mContext).inflate(R.layout.news_nice_tab_layout_head, null, false);
            niceTabLayout = (NiceTabLayout) view.findViewById(R.id.mainview_column);
            if (bgFlag == 1 && index != 0) {
                niceTabLayout.setBackgroundColor(getResources().getColor(R.color.subColumnBgColor));
            }
        } else {
            if (bgFlag == 1 && index != 0) {
                NiceTabLayout.subColumnColorMode = 1;
            } else {
                NiceTabLayout.subColumnColorMode = 0;
            }

            view = LayoutInflater.from(mContext).inflate(R.layout.news_nice_tab_layout, null, false);
            niceTabLayout = (NiceTabLayout) view.findViewById(R.id.mainview_column);
            if (bgFlag == 1 && index != 0) {
                niceTabLayout.setBackgroundColor(getResources().getColor(R.color.subColumnBgColor));
            }
        }

        niceTabContainer.addView(view);
        niceTabLayouts.put(elementName, niceTabLayout);
        niceTabViews.put(elementName, view);
        return niceTabLayout;


    }

    /**
     * Same caching scheme as initNewsNiceTabLayout, for TabSlideLayout. Only under the header
     * style does the text colour depend on the index: index 0 gets the second colour pair and
     * every other index the first pair. Without the header style, the text colours stay as
     * inflated.
     */
    public TabSlideLayout initNewsTabSlideLayout(String elementName, int index) {
        niceTabContainer.removeAllViews();
        TabSlideLayout tabSlideLayout;
        View view;


        this.headerStyleFlag = getResources().getString(R.string.isShowToolsBarHeader);

        int bgFlag = Integer.parseInt(getResources().getString(R.string.isChangeSubColumnColor));

        if ("1".equalsIgnoreCase(headerStyleFlag)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.news_slide_tab_layout, null, false);
            tabSlideLayout = (TabSlideLayout) view.findViewById(R.id.main_tab_layout);
            if (index == 0) {
                tabSlideLayout.setTextUnselectColor(getResources().getColor(R.color.toolbar_news_nomal_font_bg2));
                tabSlideLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg2));
            } else {
                tabSlideLayout.setTextUnselectColor(getResources().getColor(R.color.toolbar_news_nomal_font_bg));
                tabSlideLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg));
            }

            // With isChangeSubColumnColor at 1, every index other than 0 also gets the sub-column
            // background, in both branches.
            if (bgFlag == 1 && index != 0) {
                tabSlideLayout.setBackgroundColor(getResources().getColor(R.color.subColumnBgColor));
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.news_slide_tab_layout, null, false);
            tabSlideLayout = (TabSlideLayout) view.findViewById(R.id.main_tab_layout);
            if (bgFlag == 1 && index != 0) {
                tabSlideLayout.setBackgroundColor(getResources().getColor(R.color.subColumnBgColor));
            }
        }

        niceTabContainer.addView(view);
        tabSlideLayouts.put(elementName, tabSlideLayout);
        tabSlideViews.put(elementName, view);
        return tabSlideLayout;


    }

    /**
     * Re-attaches a cached tab strip to niceTabContainer. The view is detached from its current
     * parent first, because Android throws when a view that already has a parent is added
     * elsewhere. The cast assumes that parent is a FrameLayout, as niceTabContainer is. An unknown
     * key leaves the container untouched.
     */
    public void setNewsNiceTabLayout(String elementName) {
        if (niceTabLayouts.get(elementName) != null) {
            niceTabContainer.removeAllViews();
            View view = niceTabViews.get(elementName);
            if (view != null) {
                // If the view was already inside niceTabContainer, removeAllViews has detached it
                // and getParent returns null, so only views left in another container are removed
                // here.
                FrameLayout frameLayout = (FrameLayout) view.getParent();
                if (frameLayout != null) {
                    frameLayout.removeView(view);
                }
                niceTabContainer.addView(view);
            }
        }
    }

    /**
     * Same re-attach scheme as setNewsNiceTabLayout, for the TabSlideLayout cache;
     * showColumnFragment reaches it through setToolBarShowContent on every news column switch.
     */
    public void setNewsTabSlideLayout(String elementName) {
        if (tabSlideLayouts.get(elementName) != null) {
            niceTabContainer.removeAllViews();
            View view = tabSlideViews.get(elementName);
            if (view != null) {
                FrameLayout frameLayout = (FrameLayout) view.getParent();
                if (frameLayout != null) {
                    frameLayout.removeView(view);
                }
                niceTabContainer.addView(view);
            }
        }
    }

    /**
     * Swaps the toolbar's menu icon for the back icon. showColumnFragment resets it to the menu
     * icon on every web-link column switch. A click on the back icon reaches onBackPressed with
     * youZanBackPressed set.
     */
    public void setYouZanWebViewBack(boolean isYouZanBack) {

        if (isYouZanBack) {
            menuIcon.setVisibility(View.GONE);
            backIcon.setVisibility(View.VISIBLE);

        } else {
            menuIcon.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only a first, non-repeated back key press is handled here, in priority order: close an open
     * drawer, else close an open column editor, else run onBackPressed. Other keys and repeats go
     * to the superclass. The result is true only on the onBackPressed path, so closing the drawer
     * or the editor returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            Logger.verbose(TAG, TAG + "-onKeyDown-" + forceUpdate);
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();

            } else if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                setCustomColumnLayoutHideShow(false);

                // The customize head is restored and the pager refreshed only when the current
                // column is a news pager column.
                if (getCurrentNewsViewPagerFragment() != null) {

                    if (customizeHeadView != null) {
                        customizeHeadView.setVisibility(View.VISIBLE);
                    }
                    getCurrentNewsViewPagerFragment().refreshAfterDismiss();

                }
            } else {

                // Clearing youZanBackPressed means a web column page that cannot go back leads to
                // the exit prompt in onBackPressed. The toolbar back icon sets it true instead,
                // which suppresses that prompt.
                youZanBackPressed = false;
                onBackPressed();//处理back事件
                flag = true;
            }

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    /**
     * Back handling tries the page history of the visible web column first. It reaches the
     * two-press exit only when that page cannot go back or no web column is showing. A false
     * result from pageGoBack leads to the exit prompt, while a true result ends handling. When
     * neither webViewFragments nor youZanFragments has entries, the press goes straight to
     * callBackOnKeyDown at the end.
     */
    @Override
    public void onBackPressed() {


        // When any plain web column fragment exists, back handling starts in this block, and the
        // YouZan block below is reached only when no web fragment decided the press.
        if (webViewFragments != null && webViewFragments.size() > 0) {
            int i = 0;
            // The loop walks the columns in holder order and counts them in i, so the last-column
            // checks below compare i with the list size.
            ArrayList<NewColumn> lists = ColumnDataHolder.getInstance().columns;
            for (NewColumn column : lists) {

                HomeWebViewFragment fragment = webViewFragments.get("" + column.columnID);
                i++;
                if (fragment != null && fragment.isAdded() && fragment.isVisible()) {

                    // When youZanBackPressed is true, a page that cannot go back only consumes the
                    // press, without the exit prompt.
                    if (fragment.getYouzanBrowser() != null && !fragment.getYouzanBrowser().pageGoBack()) {

                        Logger.verbose(TAG, TAG + "-webView-youzan-onBackPressed-0-");

                        if (!youZanBackPressed) {

                            callBackOnKeyDown();
                            Logger.verbose(TAG, TAG + "-webView-youzan-onBackPressed-1-");
                        }
                        return;
                    } else {

                        // The counter reaching the list size means this is the last column, so
                        // without a browser the press falls through to the exit check.
                        if (i == lists.size() && fragment.getYouzanBrowser() == null) {
                            Logger.verbose(TAG, TAG + "-webView-youzan-onBackPressed-2-");
                            callBackOnKeyDown();
                            return;
                        }

                        // A browser reaching this point means pageGoBack returned true: the page
                        // went back and the press ends here.
                        if (fragment.getYouzanBrowser() != null) {
                            Logger.verbose(TAG, TAG + "-webView-youzan-onBackPressed-6-");
                            return;
                        } else {
                            Logger.verbose(TAG, TAG + "-webView-youzan-onBackPressed-7-");
                        }


                    }

                } else {

                    // If no web fragment is visible and no YouZan fragment exists, the press
                    // reaches the exit check only when the loop gets to the last column. For
                    // example, with 4 columns the check fires when i == 4.
                    if (i == lists.size() && youZanFragments.isEmpty()) {
                        Logger.verbose(TAG, TAG + "-webView-youzan-onBackPressed-3-");
                        callBackOnKeyDown();
                        return;
                    }

                }

            }

            // Unless YouZan fragments remain to be checked, the press is swallowed here when the
            // column list is empty or the loop returned nothing.
            if (youZanFragments.isEmpty()) return;
        }

        if (youZanFragments != null && youZanFragments.size() > 0) {

            // Same scheme over youZanFragments, using each fragment's mView. Unlike the first
            // loop, reaching the last column with nothing visible triggers the exit prompt
            // whatever the other map holds.
            int i = 0;

            ArrayList<NewColumn> lists = ColumnDataHolder.getInstance().columns;

            for (NewColumn column : lists) {

                YouZanTabFragment fragment = youZanFragments.get("" + column.columnID);
                i++;
                if (fragment != null && fragment.isAdded() && fragment.isVisible()) {

                    if (fragment.mView != null && !fragment.mView.pageGoBack()) {

                        Logger.verbose(TAG, TAG + "-youzan-onBackPressed-0-");

                        // As in the first loop, a press from the toolbar back icon leaves an
                        // un-backable page as it is instead of prompting to exit.
                        if (!youZanBackPressed) {

                            callBackOnKeyDown();
                            Logger.verbose(TAG, TAG + "-youzan-onBackPressed-1-");
                        }
                        return;
                    } else {

                        if (i == lists.size() && fragment.mView == null) {

                            Logger.verbose(TAG, TAG + "-youzan-onBackPressed-2-");

                            callBackOnKeyDown();
                            return;
                        }

                        if (fragment.mView != null) {
                            Logger.verbose(TAG, TAG + "-youzan-onBackPressed-6-");
                            return;
                        } else {
                            Logger.verbose(TAG, TAG + "-youzan-onBackPressed-7-");
                        }


                    }

                } else {

                    if (i == lists.size()) {
                        Logger.verbose(TAG, TAG + "-youzan-onBackPressed-3-");
                        callBackOnKeyDown();
                        return;
                    }

                }

            }

            // After this loop the press counts as handled even when nothing matched, for example
            // when the column list is empty.
            return;
        }

        // Reached only when both web fragment maps are empty, that is, before any web-link column
        // has been opened.
        Logger.verbose(TAG, TAG + "-youzan-onBackPressed-5-");
        callBackOnKeyDown();


    }


    /**
     * Arms the two-press exit; a Timer thread clears it 2000 ms after the first press.
     */
    private boolean backPressedOnce = false;

    /**
     * The first call shows a toast and arms backPressedOnce. A second call within 2000 ms ends the
     * app: it records the exit for analytics, finishes the activity, notifies Session, asks the
     * base application to exit and then calls System.exit(0). For example, presses at 0 ms and
     * 1500 ms exit, while presses at 0 ms and 2500 ms just show the toast twice.
     */
    public void callBackOnKeyDown() {
        if (!backPressedOnce) {
            backPressedOnce = true;


            Toast.makeText(this, getString(R.string.home_exit_app), Toast.LENGTH_SHORT).show();

            // Each first press creates a new Timer, whose task runs once on that timer's thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
        	AnalyticsManager.getInstance().onAppExit();
            finish();
            Session.onKillProcess();
            getBaseApplication().exitApp();
            System.exit(0);
        }

    }


    /**
     * Dispatches by view ID. The toolbar views get this listener in initHeaderUI, and the
     * annotation binds further IDs through ButterKnife.
     */
    @Override
    @OnClick({R.id.layout_error, 2131755300})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_navagation_menu: {


                // The menu button doubles as the close button of the column editor. While the
                // editor panel is visible, it closes the editor and refreshes the news pager
                // instead of opening the drawer.
                if (popViewSubScribe.getVisibility() == View.VISIBLE) {

                    setCustomColumnLayoutHideShow(false);

                    if (getCurrentNewsViewPagerFragment() != null) {
                        getCurrentNewsViewPagerFragment().refreshAfterDismiss();
                    }

                    if (customizeHeadView != null) {
                        customizeHeadView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!mNavigationDrawerFragment.isDrawerOpen()) {
                        mNavigationDrawerFragment.openDrawer();
                        // The drawer opens only if it is closed, and each opening is counted for
                        // analytics.
                        AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                    }

                }

                break;
            }

            case R.id.img_score_rank: {

                // FastClickUtil drops rapid repeat taps. A logged-in user gets the score page
                // built from the base URL, uid and the post_sid resource; for example, uid 42
                // gives base + "/myScore?uid=42&sid=" + sid. Other users are sent to the login
                // screen with isdetail set.
                if (!FastClickUtil.isFastClick()) {
                    Intent intent = new Intent();
                    if (readApp.isLogins && getAccountInfo() != null) {
                        Bundle bundle = new Bundle();

                        int uid = getAccountInfo().getUid();
                        String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                        bundle.putString("url", BaseUrlManager.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=" + sid);
                        bundle.putString("isInviteCode", "1");
                        bundle.putBoolean("isMall", true);
                        bundle.putString("columnName", "我的" + getResources().getString(R.string.scoreMallUnit));
                        intent.putExtras(bundle);
                        intent.setClass(this, HomeInviteCodeWebViewActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(this, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            }

            case R.id.img_scoremall: {

                // Opens the score rules page, whose URL carries the post_sid resource in the sc
                // parameter. This path has no fast-click check.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("url", BaseUrlManager.getInstance().getBaseUrl() + "/uc/ruleDefine?sc=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
                bundle.putString("columnName", getString(R.string.home_jifen_rule_tips));
                intent.putExtras(bundle);
                intent.setClass(mContext, HomeServiceWebViewActivity.class);
                startActivity(intent);


                break;
            }

            // Toggles the column editor for the current news pager column; on a non-news column
            // there is no pager and the click does nothing. The editor's current visibility
            // decides the direction, and the customize head is hidden while the editor is open.
            case R.id.img_news_subcribe: {

                if (getCurrentNewsViewPagerFragment() != null) {
                    leftNavLayout.setVisibility(View.VISIBLE);
                    getCurrentNewsViewPagerFragment().setupColumnManager();
                    getCurrentNewsViewPagerFragment().refreshAfterDismiss();


                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {

                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }

                        setCustomColumnLayoutHideShow(false);

                    } else {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.GONE);
                        }


                        setCustomColumnLayoutHideShow(true);
                    }

                }
                break;
            }

            // Same toggle as the editor icon above, for the icon inside the tab strip, except that
            // the left navigation block is not forced visible.
            case R.id.img_news_subcribe_nice_tab: {

                if (getCurrentNewsViewPagerFragment() != null) {
                    getCurrentNewsViewPagerFragment().setupColumnManager();
                    getCurrentNewsViewPagerFragment().refreshAfterDismiss();


                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {

                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }

                        setCustomColumnLayoutHideShow(false);

                    } else {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.GONE);
                        }
                        setCustomColumnLayoutHideShow(true);
                    }

                }
                break;
            }

            // Every search entry point opens the search screen with columnId "0".
            case R.id.logo_left_search_lay:
            case R.id.img_news_home_search:
            case R.id.logo_left_search_tv:
            case R.id.logo_left_search_ser_iv:
            case R.id.img_news_subcribe_nice_search:
            case R.id.rl_left_navagation_search: {

                Intent intent = new Intent();
                intent.putExtra("columnId", "0");
                intent.setClass(mContext, SearchNewsActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.rl_left_youzan_back_menu:

                // The flag is set before onBackPressed so that a web page without history is left
                // as it is rather than prompting to exit.
                youZanBackPressed = true;
                onBackPressed();
                break;

            case R.id.layout_error:

                // The error layout's click retries the column request.
                loadAllColumns();

                break;

        }
    }


    public CustomAboveColumnAdapter aboveAdapter;


    /**
     * Stays empty unless the launch extras carry the route flag; openMagicWindowRoute passes it on
     * as an extra.
     */
    private String magicWindowId = "";


    /**
     * Shows the fragment for a column, then adjusts the toolbar icons for the tab index. A column
     * whose style is empty or the text "null" gets a loading-error toast instead. A null style
     * passes this test, matches no branch in showColumnFragment and so only hides the other
     * fragments.
     */
    private void onColumnSelected(NewColumn newColumn, int i) {

        Logger.verbose(TAG, TAG + "-performClickForScrollModel-" + (new Gson().toJson(newColumn)));

        if (!"".equalsIgnoreCase(newColumn.columnStyle) && !"null".equalsIgnoreCase(newColumn.columnStyle)) {
            showColumnFragment(newColumn, i);
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.loading_error), Toast.LENGTH_SHORT).show();
        }

        String headStr = getResources().getString(R.string.isShowToolsBarHeader);

        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);
        String search = getResources().getString(R.string.home_nomal_toolbar_search);

        // The editor icon in the tab strip shows only on tab 0, when the header flag is "1" and
        // isShowSearchIcon is "1" or "2".
        if (("1".equalsIgnoreCase(isShowSearchIcon)||"2".equalsIgnoreCase(isShowSearchIcon)) && "1".equalsIgnoreCase(headStr)) {
            if (subscribeNiceTabIcon != null) {
                subscribeNiceTabIcon.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            }
        }

        // With leftOrTabStyle "1" and tab_search_left set, the search icon shows only on tab 0.
        if (leftOrTabStyle != null && leftOrTabStyle.equals("1") && tabSearchLeft) {
            searchIcon.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        }

    }


    public CustomUnderColumnAdapter underColumnAdapter;


    /**
     * Shows the fragment for a column inside R.id.container, creating it on the first visit and
     * reusing it afterwards. Each column style has its own map keyed by the column ID string, and
     * the same ID serves as the fragment tag. hideFragments first queues a hide for every cached
     * fragment in the same transaction, so the chosen fragment is the only one left shown after
     * the commit.
     */
    private void showColumnFragment(NewColumn mColumn, int mIndex) {
        // currentColumnId is updated first because every new fragment's thisAttID argument reads
        // it.
        currentColumnId = mColumn.columnID;
        String columnId = currentColumnId + "";
        String theParentColumnName = mColumn.columnName;
        String styleStr = mColumn.columnStyle;
        String elementName = mColumn.columnID + "";

        // The toolbar is updated before the transaction, so setNewsTabSlideLayout can re-attach a
        // tab strip that already exists for this column.
        setToolBarShowContent(mColumn);

        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(mFragmentTransaction);

        // The icon variant of the news style passes isShowIcon "1" to the pager, while the plain
        // style passes "0"; both share newsViewPagerFragments.
        String isShowIcon = "0";
        if ("新闻icon".equalsIgnoreCase(styleStr)) {
            isShowIcon = "1";
        }

        if ("新闻".equalsIgnoreCase(styleStr) || "新闻icon".equalsIgnoreCase(styleStr)) {
            if (newsViewPagerFragments.get(elementName) != null) {
                mFragmentTransaction.show(newsViewPagerFragments.get(elementName));
            } else {
                NewsViewPagerFragment mNewsViewPagerFragment = new NewsViewPagerFragment();
                Bundle mBundle = new Bundle();
                mBundle.putInt("thisAttID", currentColumnId);
                mBundle.putString("theParentColumnName", theParentColumnName);
                mBundle.putString("isShowIcon", isShowIcon);
                mBundle.putInt("currentIndex", mIndex);
                mNewsViewPagerFragment.setArguments(mBundle);
                mFragmentTransaction.add(R.id.container, mNewsViewPagerFragment, columnId);
                newsViewPagerFragments.put(elementName, mNewsViewPagerFragment);
            }

            // The check runs before the transaction commits, so it sees the fragment's hidden
            // state from before this switch. A newly created fragment reports false, so a first
            // visit notifies.
            if (!newsViewPagerFragments.get(elementName).isHidden()) {
                Logger.verbose(TAG, TAG + "-ListViewToTopMessageEvent-" + elementName);
                notifyVisibleColumnId();
            }

        } else if ("读报".equalsIgnoreCase(styleStr)) {
            if (epaperFragments.get(elementName) != null) {
                mFragmentTransaction.show(epaperFragments.get(elementName));
            } else {
                EpaperFragment mEpaperFragment = new EpaperFragment();
                Bundle mBundle = new Bundle();
                mBundle.putString("leftOrTab", leftOrTabStyle);
                mEpaperFragment.setArguments(mBundle);
                epaperFragments.put(elementName, mEpaperFragment);
                mFragmentTransaction.add(R.id.container, mEpaperFragment, columnId);

            }
        } else if ("服务".equalsIgnoreCase(styleStr)) {
            if (serviceFragments.get(elementName) != null) {
                mFragmentTransaction.show(serviceFragments.get(elementName));
            } else {
                HomeServiceFragment mHomeServiceFragment = new HomeServiceFragment();
                Bundle mBundle = new Bundle();
                mBundle.putInt("thisAttID", currentColumnId);
                mHomeServiceFragment.setArguments(mBundle);
                mFragmentTransaction.add(R.id.container, mHomeServiceFragment, columnId);
                serviceFragments.put(elementName, mHomeServiceFragment);
            }

        } else if ("服务分类".equalsIgnoreCase(styleStr)) {
            if (serviceClassifyFragments.get(elementName) != null) {
                mFragmentTransaction.show(serviceClassifyFragments.get(elementName));
            } else {
                HomeServiceClassifyFragmentK mHomeServiceFragment = new HomeServiceClassifyFragmentK();
                Bundle mBundle = new Bundle();
                mBundle.putInt("thisAttID", currentColumnId);
                mHomeServiceFragment.setArguments(mBundle);
                mFragmentTransaction.add(R.id.container, mHomeServiceFragment, columnId);
                serviceClassifyFragments.put(elementName, mHomeServiceFragment);
            }

        } else if ("外链".equalsIgnoreCase(styleStr)) {

            // Web-link columns read isYouZan from the column keyword as JSON. A keyword that is
            // not JSON, lacks the key or holds a non-integer is swallowed and leaves isYouZan
            // false. For example, {"isYouZan":1} selects youZanFragments, while {"isYouZan":0} or
            // plain text selects webViewFragments.
            boolean isYouZan = false;

            String keyword = mColumn.keyword;
            try {
                JSONObject jsonObject= new JSONObject(keyword);
                int yz = jsonObject.getInt("isYouZan");
                isYouZan = yz == 1 ? true : false;

            } catch (Exception ex) {


            }

            if (isYouZan) {

                if (youZanFragments.get(elementName) != null) {
                    mFragmentTransaction.show(youZanFragments.get(elementName));
                } else {
                    YouZanTabFragment mYouZanTabFragment = new YouZanTabFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("thisAttID", currentColumnId);
                    mBundle.putString("theParentColumnName", theParentColumnName);
                    mBundle.putString("url", mColumn.linkUrl);
                    mBundle.putString("isYouZan", mColumn.keyword);
                    mYouZanTabFragment.setArguments(mBundle);
                    mFragmentTransaction.add(R.id.container, mYouZanTabFragment, columnId);
                    youZanFragments.put(elementName, mYouZanTabFragment);
                }
            } else {


                if (webViewFragments.get(elementName) != null) {
                    mFragmentTransaction.show(webViewFragments.get(elementName));
                } else {
                    HomeWebViewFragment mHomeWebViewFragment = new HomeWebViewFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("thisAttID", currentColumnId);
                    mBundle.putString("theParentColumnName", theParentColumnName);
                    mBundle.putString("url", mColumn.linkUrl);
                    mBundle.putString("isYouZan", mColumn.keyword);
                    mHomeWebViewFragment.setArguments(mBundle);
                    mFragmentTransaction.add(R.id.container, mHomeWebViewFragment, columnId);
                    webViewFragments.put(elementName, mHomeWebViewFragment);
                }

            }
            // Any web-link switch resets the toolbar to the menu icon.
            setYouZanWebViewBack(false);

        } else if ("报料".equalsIgnoreCase(styleStr)) {
            if (baoliaoFragments.get(elementName) != null) {
                mFragmentTransaction.show(baoliaoFragments.get(elementName));
            } else {
                HomeBaoliaoFragment mHomeBaoliaoFragment = new HomeBaoliaoFragment();
                Bundle mBundle = new Bundle();
                mBundle.putInt("thisAttID", currentColumnId);
                mBundle.putString("theParentColumnName", theParentColumnName);
                mHomeBaoliaoFragment.setArguments(mBundle);
                mFragmentTransaction.add(R.id.container, mHomeBaoliaoFragment, columnId);
                baoliaoFragments.put(elementName, mHomeBaoliaoFragment);
            }
        } else if ("直播".equalsIgnoreCase(styleStr) || "推荐".equalsIgnoreCase(styleStr)) {
            // Two styles share newsColumnListFragments, and each fragment receives the column
            // converted by ColumnConverter.
            if (newsColumnListFragments.get(elementName) != null) {
                mFragmentTransaction.show(newsColumnListFragments.get(elementName));
            } else {
                NewsColumnListFragment mNewsColumnListFragment = new NewsColumnListFragment();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("column", ColumnConverter.toColumn(mColumn));
                mNewsColumnListFragment.setArguments(mBundle);
                mFragmentTransaction.add(R.id.container, mNewsColumnListFragment, columnId);
                newsColumnListFragments.put(elementName, mNewsColumnListFragment);
            }

            if (!newsColumnListFragments.get(elementName).isHidden()) {
                notifyVisibleColumnId();
            }

        }
        else if ("政情".equalsIgnoreCase(styleStr)) {
            if (politicalFragments.get(elementName) != null) {
                mFragmentTransaction.show(politicalFragments.get(elementName));
            } else {
                HomePoliticalFragment mNewPoliticalFragment = new HomePoliticalFragment();
                Bundle mBundle = new Bundle();
                mBundle.putInt("thisAttID", currentColumnId);
                mBundle.putSerializable("column", ColumnConverter.toColumn(mColumn));
                mNewPoliticalFragment.setArguments(mBundle);
                mFragmentTransaction.add(R.id.container, mNewPoliticalFragment, columnId);
                politicalFragments.put(elementName, mNewPoliticalFragment);
            }
        }
        else if ("积分商城".equalsIgnoreCase(styleStr)) {

            if (scoreMallFragments.get(elementName) != null) {
                mFragmentTransaction.show(scoreMallFragments.get(elementName));

                // An existing mall fragment is refreshed with a sticky EnabledEvent only when the
                // cache flag says so. shouldRefreshScoreMall also clears that flag, so each
                // setting of it triggers one refresh.
                if (shouldRefreshScoreMall()) {
                    EventBus.getDefault().postSticky(new AppSession.EnabledEvent(true));
                }
            } else {
                HomeScoreMallFragment mNewScoreMallFragment = new HomeScoreMallFragment();
                Bundle mBundle = new Bundle();
                mBundle.putInt("thisAttID", currentColumnId);
                mNewScoreMallFragment.setArguments(mBundle);
                mFragmentTransaction.add(R.id.container, mNewScoreMallFragment, columnId);
                scoreMallFragments.put(elementName, mNewScoreMallFragment);
            }

            // Mall columns turn back on the two score icons that setToolBarShowContent hid earlier
            // in this call. menuGoneIcon is GONE with leftOrTabStyle "1" and INVISIBLE otherwise,
            // and INVISIBLE still takes up its space in the toolbar.
            scoreMallIcon.setVisibility(View.VISIBLE);
            scoreRankIcon.setVisibility(View.VISIBLE);


            if (leftOrTabStyle != null && leftOrTabStyle.equals("1")) {
                menuGoneIcon.setVisibility(View.GONE);
            } else {
                menuGoneIcon.setVisibility(View.INVISIBLE);
            }



            Logger.info("img_score_rank", "VISIBLE");
        }
        else if ("问答+".equalsIgnoreCase(styleStr)) {
            if (askBarFragments.get(elementName) != null) {
                mFragmentTransaction.show(askBarFragments.get(elementName));
            } else {
                AskBarPlusColumnListFragment mAskBarColumnListFragment = new AskBarPlusColumnListFragment();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("column", ColumnConverter.toColumn(mColumn));
                mAskBarColumnListFragment.setArguments(mBundle);
                mFragmentTransaction.add(R.id.container, mAskBarColumnListFragment, columnId);
                askBarFragments.put(elementName, mAskBarColumnListFragment);
            }

            if (!askBarFragments.get(elementName).isHidden()) {
                notifyVisibleColumnId();
            }

        }
        else if ("话题+".equalsIgnoreCase(styleStr)) {
            if (topicListFragments.get(elementName) != null) {
                mFragmentTransaction.show(topicListFragments.get(elementName));
            } else {
                TopicPlusColumnListFragment mTopicPlusColumnListFragment = new TopicPlusColumnListFragment();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("column", ColumnConverter.toColumn(mColumn));
                mTopicPlusColumnListFragment.setArguments(mBundle);
                mFragmentTransaction.add(R.id.container, mTopicPlusColumnListFragment, columnId);
                topicListFragments.put(elementName, mTopicPlusColumnListFragment);
            }

            if (!topicListFragments.get(elementName).isHidden()) {
                notifyVisibleColumnId();
            }

        }
        else if ("话题详情".equals(styleStr)) {
            if (topicDetailFragments.get(elementName) != null) {
                mFragmentTransaction.show(topicDetailFragments.get(elementName));
            } else {
                TopicPlusColumnDetailFragment mTopicPlusColumnDetailFragment = new TopicPlusColumnDetailFragment();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("column", ColumnConverter.toColumn(mColumn));
                mTopicPlusColumnDetailFragment.setArguments(mBundle);
                mFragmentTransaction.add(R.id.container, mTopicPlusColumnDetailFragment, columnId);
                topicDetailFragments.put(elementName, mTopicPlusColumnDetailFragment);
            }

            if (!topicDetailFragments.get(elementName).isHidden()) {
                notifyVisibleColumnId();
            }

        }
        else if ("个人中心".equalsIgnoreCase(styleStr)) {
            // Re-showing the user center posts a sticky VisibleFlag(true) first; a new instance is
            // also kept in userCenterFragmentK.
            if (userCenterFragments.get(elementName) != null) {
                EventBus.getDefault().postSticky(new AppSession.VisibleFlag(true));
                mFragmentTransaction.show(userCenterFragments.get(elementName));
            } else {
                userCenterFragmentK = new HomeUserCenterFragmentK();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("column", ColumnConverter.toColumn(mColumn));
                userCenterFragmentK.setArguments(mBundle);
                mFragmentTransaction.add(R.id.container, userCenterFragmentK, columnId);
                userCenterFragments.put(elementName, userCenterFragmentK);
            }

        }
        else if ("订阅".equalsIgnoreCase(styleStr)) {
            if (subListFragments.get(elementName) != null) {
                mFragmentTransaction.show(subListFragments.get(elementName));

            } else {
                SubListFragment mSubListFragment = new SubListFragment();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("column", ColumnConverter.toColumn(mColumn));
                mSubListFragment.setArguments(mBundle);
                mFragmentTransaction.add(R.id.container, mSubListFragment, columnId);
                subListFragments.put(elementName, mSubListFragment);
            }
        }


        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // at the cost of losing this transaction if that state is restored.
        // executePendingTransactions then runs it at once and returns true if anything ran, which
        // gates the refresh of visible fragments.
        mFragmentTransaction.commitAllowingStateLoss();

        boolean isCommit = fragmentManager.executePendingTransactions();
        Logger.info(TAG, TAG + "-isCommit:" + isCommit);

        if (isCommit) {
            resumeVisibleFragments();
        }

        // Callers set currentColumn to mColumn before this runs, so analytics receives this
        // column's full name, or columnName when the full name is blank.
        if (!StringUtils.isBlank(currentColumn.fullColumn)) {
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.fullColumn);
        } else {
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.columnName);
        }


        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar is hidden for the paper-reader and user-center styles and shown for
            // all others; switchBottomTab applies the same rule to the toolbar container.
            if ("读报".equalsIgnoreCase(styleStr) || "个人中心".equalsIgnoreCase(styleStr)) {

                actionBar.hide();
            } else {

                actionBar.show();
            }
        }


    }


    /**
     * Queues a hide for every cached fragment of every column in the holder list. A fragment whose
     * column is no longer in the list is not hidden. Hiding an already hidden fragment has no
     * effect.
     */
    public void hideFragments(FragmentTransaction mFragmentTransaction) {

        for (int i = 0; i < ColumnDataHolder.getInstance().columns.size(); i++) {
            String elementName = ColumnDataHolder.getInstance().columns.get(i).columnID + "";
            if (newsViewPagerFragments.get(elementName) != null) {
                mFragmentTransaction.hide(newsViewPagerFragments.get(elementName));
            }
            if (epaperFragments.get(elementName) != null) {
                mFragmentTransaction.hide(epaperFragments.get(elementName));
            }
            if (serviceFragments.get(elementName) != null) {
                mFragmentTransaction.hide(serviceFragments.get(elementName));
            }
            if (webViewFragments.get(elementName) != null) {
                mFragmentTransaction.hide(webViewFragments.get(elementName));
            }

            if (youZanFragments.get(elementName) != null) {
                mFragmentTransaction.hide(youZanFragments.get(elementName));
            }


            if (baoliaoFragments.get(elementName) != null) {
                mFragmentTransaction.hide(baoliaoFragments.get(elementName));
            }
            if (newsColumnListFragments.get(elementName) != null) {
                mFragmentTransaction.hide(newsColumnListFragments.get(elementName));
            }
            if (politicalFragments.get(elementName) !=null){
                mFragmentTransaction.hide(politicalFragments.get(elementName));

            }
            if (scoreMallFragments.get(elementName) != null) {
                mFragmentTransaction.hide(scoreMallFragments.get(elementName));
            }
            if (askBarFragments.get(elementName) != null) {
                mFragmentTransaction.hide(askBarFragments.get(elementName));
            }
            if (topicListFragments.get(elementName) != null) {
                mFragmentTransaction.hide(topicListFragments.get(elementName));
            }
            if (userCenterFragments.get(elementName) != null) {
                mFragmentTransaction.hide(userCenterFragments.get(elementName));
            }

            if (serviceClassifyFragments.get(elementName) != null) {
                mFragmentTransaction.hide(serviceClassifyFragments.get(elementName));
            }

            if (topicDetailFragments.get(elementName) != null) {
                mFragmentTransaction.hide(topicDetailFragments.get(elementName));
            }

            if (subListFragments.get(elementName) != null) {
                mFragmentTransaction.hide(subListFragments.get(elementName));
            }

        }

    }


    /**
     * Returns null when the current column is not a news pager column or has not been opened yet;
     * currentColumn must not be null.
     */
    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {

        return newsViewPagerFragments.get(currentColumn.columnID + "");
    }


    /**
     * 是否刷新积分商城
     */
    private boolean shouldRefreshScoreMall() {
        // The flag is read and then removed, so only the first check after it is set returns true,
        // and only the exact value "1" counts.
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        Logger.verbose(TAG, TAG + "-ifRefreshWebView-isRefresh-" + isRefresh);

        mCache.remove("score_mall_url_refresh");
        if (!StringUtils.isBlank(isRefresh) && isRefresh.equals("1")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Resets the toolbar to the baseline for a column before the fragment switch. News styles show
     * the tab strip and hide the title; other styles show the title with the current column's
     * name. The score icons and menuGoneIcon are hidden here and turned back on only by the mall
     * branch of showColumnFragment.
     */
    public void setToolBarShowContent(NewColumn mColumn) {
        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);

        if ("新闻".equalsIgnoreCase(mColumn.columnStyle) || "新闻icon".equalsIgnoreCase(mColumn.columnStyle)) {

            imgNewsSubcribe.setVisibility(View.VISIBLE);

            // isShowSearchIcon "1" or "2" overrides the VISIBLE just set, so the editor icon ends
            // up hidden.
            if ("1".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.GONE);
            }

            homeSearchIcon.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.VISIBLE : View.GONE);
            niceTabContainer.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.GONE);

            // The key is the column ID string that initNewsTabSlideLayout cached the strip under;
            // an unknown key leaves the container as it is.
            setNewsTabSlideLayout(mColumn.columnID + "");

            if (getCurrentNewsViewPagerFragment() != null) {

                getCurrentNewsViewPagerFragment().updateSubscribeAndTabState();
            }
        } else {
            // Operator precedence groups this as (leftOrTabStyle equals "1") or (isShowSearchIcon
            // is "2"). In either case the icon is GONE; otherwise it is INVISIBLE, which keeps its
            // slot in the toolbar.
            if (leftOrTabStyle != null && leftOrTabStyle.equals("1") || "2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.GONE);

            } else {
                imgNewsSubcribe.setVisibility(View.INVISIBLE);
            }
            niceTabContainer.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.VISIBLE);
            // This reads currentColumn rather than mColumn; the two are the same column when
            // reached from showColumnFragment after a tab click or a load.
            toolbarTitle.setText(currentColumn.columnName);

        }


        if (leftOrTabStyle != null && leftOrTabStyle.equals("1")) {
            scoreMallIcon.setVisibility(View.GONE);
        } else {
            scoreMallIcon.setVisibility(View.INVISIBLE);
        }


        scoreRankIcon.setVisibility(View.GONE);
        menuGoneIcon.setVisibility(View.GONE);


    }


    /**
     * Picking a column in the editor grid closes the editor and moves the news pager to that
     * position. The head slide runs only when a pager exists and the customize head view is
     * present.
     */
    @Override
    public void OnDragGridViewItemClick(int i) {

        setCustomColumnLayoutHideShow(false);

        if (getCurrentNewsViewPagerFragment() != null) {
            getCurrentNewsViewPagerFragment().refreshAfterDismiss();
            getCurrentNewsViewPagerFragment().setCurrentPosition(i);
            if (customizeHeadView != null) {
                setTopHomeToorbarCustomizeHeadHideShow(true);
            }
        }


    }


    /**
     * Sets a 300 ms slide on the customize head: in from one own-height below, or out downwards,
     * with the visibility updated when the animation ends. setAnimation is used rather than
     * startAnimation, so the slide runs when the view is next drawn instead of forcing an
     * immediate redraw.
     */
    public void setTopHomeToorbarCustomizeHeadHideShow(boolean show) {
        customizeHeadView.clearAnimation();
        TranslateAnimation inAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        inAnimation.setDuration(300);

        TranslateAnimation outAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        outAnimation.setDuration(300);

        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                customizeHeadView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                customizeHeadView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        if (show) {
            customizeHeadView.setAnimation(inAnimation);
        } else {
            customizeHeadView.setAnimation(outAnimation);
        }

    }


    /**
     * Showing only asks the current news pager to update its subscribe and tab state; no animation
     * is started. Hiding sets the title to the app name, hides both the title and the tab strip,
     * and then starts 300 ms slides on both.
     */
    public void setTopToolBarHideShow(boolean show) {
        niceTabContainer.clearAnimation();
        toolbarTitle.clearAnimation();
        TranslateAnimation inAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        inAnimation.setDuration(300);

        TranslateAnimation outAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        outAnimation.setDuration(300);

        TranslateAnimation niceTabContainerInAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        niceTabContainerInAnimation.setDuration(300);

        TranslateAnimation niceTabContainerOutAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        niceTabContainerOutAnimation.setDuration(300);


        if (show) {

            if (getCurrentNewsViewPagerFragment() != null) {

                getCurrentNewsViewPagerFragment().updateSubscribeAndTabState();
            }

        } else {
            toolbarTitle.setText(mContext.getResources().getString(R.string.app_name));
            niceTabContainer.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.GONE);
            niceTabContainer.startAnimation(niceTabContainerOutAnimation);
            toolbarTitle.startAnimation(inAnimation);

        }

    }


    /**
     * Opens or closes the column editor panel with a 300 ms vertical slide and switches the
     * toolbar between its editing and normal states. The panel's visibility is set from the
     * animation end listeners rather than directly, and onKeyDown and onClick read that visibility
     * as the open state.
     */
    public void setCustomColumnLayoutHideShow(boolean show) {

        popViewSubScribe.clearAnimation();
        TranslateAnimation inAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        inAnimation.setDuration(300);


        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popViewSubScribe.setVisibility(View.VISIBLE);
                popViewSubScribe.clearAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        TranslateAnimation outAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        outAnimation.setDuration(300);


        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popViewSubScribe.setVisibility(View.GONE);
                popViewSubScribe.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (show) {

            popViewSubScribe.setAnimation(inAnimation);

            // Opening swaps the menu icon for a tinted back arrow; while the editor is open, a
            // click on it closes the editor through onClick.
            if ("1".equalsIgnoreCase(headerStyleFlag)) {

                menuIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.theme_color : R.color.theme_color))));

            } else {
                menuIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            }

            imgNewsSubcribe.setVisibility(View.GONE);
            homeSearchIcon.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.GONE);


            AnalysisColumnClickCount("function_nav", "home_custom_column_button_click", "主页自定义栏目按钮");

        } else {

            // Closing brings back the left navigation block unless leftOrTabStyle is "1", and
            // restores the menu icon. With the header style on tab 0, the icon is tinted white
            // when isShowLogoThemeColor is true, otherwise theme colour.
            if (leftOrTabStyle != null && leftOrTabStyle.equals("1")) {
                leftNavLayout.setVisibility(View.GONE);
            } else {
                leftNavLayout.setVisibility(View.VISIBLE);
            }

            popViewSubScribe.setAnimation(outAnimation);

            if ("1".equalsIgnoreCase(headerStyleFlag)) {

                if (currentIndex == 0) {
                    menuIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.white : R.color.theme_color))));

                } else {
                    menuIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.theme_color : R.color.theme_color))));

                }

            } else {
                menuIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            }

            String header = getResources().getString(R.string.isShowToolsBarHeader);

            // The icon restore mirrors initHeaderUI: home_nomal_toolbar_search "1" shows the
            // search icon and hides the editor icon, and any other value does the reverse.
            if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "1".equals(header)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                homeSearchIcon.setVisibility(View.VISIBLE);
            } else {

                imgNewsSubcribe.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);
                homeSearchIcon.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.VISIBLE : View.GONE);

            }

        }

        // The toolbar and bottom bar are shown while the editor is closed and hidden while it is
        // open. With one column or fewer the bottom bar is hidden outright, as in buildBottomTabs.
        setTopToolBarHideShow(!show);

        if (ColumnDataHolder.getInstance().columns != null && ColumnDataHolder.getInstance().columns.size() > 1) {

            setBottomHideShow(!show);

        } else {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }


    }






    /**
     * Sets the visibility at once and attaches a 300 ms slide, in from below or out downwards.
     * Unlike the other animation helpers, the end listener here only clears the animation.
     */
    public void setBottomHideShow(boolean show) {

        llHomeBottomNavigationBottom.clearAnimation();
        TranslateAnimation inAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        inAnimation.setDuration(300);

        TranslateAnimation outAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);

        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llHomeBottomNavigationBottom.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        outAnimation.setDuration(300);

        if (show) {
            llHomeBottomNavigationBottom.setAnimation(inAnimation);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);


        } else {

            llHomeBottomNavigationBottom.setAnimation(outAnimation);
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }


    }

    /**
     * Maps the push JSON's ty field to a detail screen and copies its id and ti fields into the
     * extras. The known types are 4, 1, 3, 6, 101, 9 and 103. Any other value, including a missing
     * ty that optInt reads as 0, opens the news detail screen. For example,
     * {"ty":3,"id":12,"ti":"x"} opens NewsSpecialActivity with linkID and fileID both "12".
     */
    private Intent buildGeTuiIntent() {
        Bundle bundle = new Bundle();
        // The bundle starts with isFromGeTui, which is true whenever initData calls this method.
        bundle.putBoolean("isFromGeTui", isFromGeTui);
        Intent intent = null;
        if (geTuiData != null && !geTuiData.equals("")) {
            try {
                JSONObject json = new JSONObject(geTuiData);
                int ty = json.optInt("ty");

                if (ty == 4) {
                    intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    bundle.putInt("news_id", json.getInt("id"));
                    bundle.putString("news_title", json.getString("ti"));
                    bundle.putString("article_type", String.valueOf(4));
                } else if (ty == 1) {
                    intent = new Intent(this, ImageViewActivity.class);
                    bundle.putInt("news_id", json.getInt("id"));
                    bundle.putInt("column_id", 0);
                    bundle.putInt("countPraise", 0);
                } else if (ty == 3) {
                    intent = new Intent(this, NewsSpecialActivity.class);
                    bundle.putString("specialTitle", json.getString("ti"));
                    bundle.putString("linkID", "" + json.getInt("id"));
                    bundle.putString("fileID", "" + json.getInt("id"));
                } else if (ty == 6) {
                    // Type 6 picks the live screen from the isLivingShowVideo resource: "0"
                    // selects the picture-list screen and any other value the video list screen.
                    if ("0".equalsIgnoreCase(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo))) {
                        intent = new Intent(this, LivingPicListItemDetailActivity.class);
                    } else {
                        intent = new Intent(this, LivingListItemDetailActivity.class);
                    }

                    SeeLiving seeLiving=new SeeLiving();
                    // getString returns a numeric id as its text form, so the live entry gets
                    // fileId and linkID as strings.
                    seeLiving.fileId=json.getString("id");
                    seeLiving.linkID=json.getString("id");
                    seeLiving.title=json.getString("ti");
                    bundle.putSerializable("seeLiving",seeLiving);
                } else if (ty == 101) {
                    intent = new Intent(this, HomeInviteCodeWebViewActivity.class);

                    bundle.putString("news_title", json.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    // Types 101, 9 and 103 read aid with optInt, so a missing aid gives news_id 0
                    // instead of an exception.
                    bundle.putInt("news_id", json.optInt("aid"));
                    bundle.putString("article_type", String.valueOf(101));
                } else if (ty == 9) {
                    intent = new Intent(this, AskBarPlusDetailActivity.class);

                    bundle.putString("news_title", json.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("news_id", json.optInt("aid"));
                } else if (ty == 103) {
                    intent = new Intent(this, TopicDetailActivity.class);
                    bundle.putString("news_title", json.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("news_id", json.optInt("aid"));
                }else {
                    intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);

                    bundle.putInt("countPraise", 0);
                    bundle.putInt("news_id", json.getInt("id"));
                    bundle.putInt("column_id", 0);

                }

            } catch (JSONException ex) {
                // If a field read fails after the intent was created, the intent is still returned
                // with the extras added so far.
                ex.printStackTrace();
            }
            // If parsing failed before any intent was created, intent is null at this point and
            // null is returned.
            if (intent != null) intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * This builds the intent for the ad passed in from the splash screen. Type 0 opens an
     * article-style detail and type 4 a web page. Any other type returns null.
     */
    private Intent buildAdIntent() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        int ty = advEntity.getType();
        if (ty == 0) {

            bundle.putString("news_title", advEntity.getTitle());
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", advEntity.getAdvID());
            bundle.putString("leftImageUrl", advEntity.getImgUrl());
            bundle.putInt("discussClosed", 0);
            intent.putExtras(bundle);

            // A content URL containing the lowercase marker checked here opens in CreditActivity,
            // with the user's uid appended when an account exists. For example, a URL ending in
            // "?a=1" for uid 7 becomes "...?a=1&uid=7". Both branches install the credit listener
            // before initData starts the activity.
            if (advEntity.getContentUrl() != null && advEntity.getContentUrl().toLowerCase() != null && advEntity.getContentUrl().toLowerCase().contains("duiba")) {
                Account account = getAccountInfo();
                String url = advEntity.getContentUrl();
                if (account != null) {
                    url += "&uid=" + account.getUid();
                }

                intent.putExtra("url", url);

                Logger.info("duiba url", url);
                setupCreditListener();
                intent.setClass(this, CreditActivity.class);
            } else {
                // Any other type 0 URL opens in the link detail screen with the article extras set
                // above.
                intent.setClass(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            }

        } else if (ty == 4) {
            Logger.verbose(TAG, TAG + "-isHasAdArticalContent-" + 1);
            bundle.putBoolean("isHasAdArticalContent", hasAdArticleContent);
            bundle.putInt("fileId", advEntity.getAdvID());
            bundle.putString("title", advEntity.getTitle());
            bundle.putString("url", advEntity.getContentUrl());
            bundle.putString("shareUrl", advEntity.getContentUrl());
            intent.putExtras(bundle);

            if (advEntity.getContentUrl() != null && advEntity.getContentUrl().toLowerCase() != null && advEntity.getContentUrl().toLowerCase().contains("duiba")) {
                Account account = getAccountInfo();
                String url = advEntity.getContentUrl();
                if (account != null) {
                    url += "&uid=" + account.getUid();
                }

                intent.putExtra("url", url);

                Logger.info("duiba url", url);

                intent.setClass(this, CreditActivity.class);
                setupCreditListener();
            } else {
                // Any other type 4 URL opens as a plain web page, with the content URL as both url
                // and shareUrl.
                intent.setClass(this, LinkWebViewActivity.class);
            }

        }

        // A component is set only in the two typed branches, so any other ad type yields null and
        // initData leaves hasAdArticleContent true.
        return intent.getComponent() != null ? intent : null;
    }

    private Bundle pageArguments;


    private String geTuiData;

    private boolean isFromGeTui = false;

    private boolean hasAdArticleContent = false;

    private ConfigResponse.AdvEntity advEntity;


    /**
     * Static, so the flag is shared by all instances; onResume clears it after routing once.
     */
    public static boolean isMagicWindowCome = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // EventBus delivers already-posted sticky events, such as a pending AccountEvent, to the
        // subscribers here as soon as the activity registers.
        EventBus.getDefault().register(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so no event reaches a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * The stored account counts as logged in only if it exists, reports success and has a
     * non-blank nickname. In that case the app-wide flags are set and a sticky AccountEvent is
     * posted, which also reaches refreshLoginInfo in this activity. Otherwise the cached login
     * entry is removed.
     */
    private void checkLoginStatus() {

        account = getAccountInfo();

        if (account != null && account.isSuccess() && !StringUtils.isBlank(account.getNickName())) {
            readApp.isLogins = true;

            // The third-party flag is only ever set true here, never cleared.
            if (account.isIsThirdPartyLogin())
                readApp.isLoginOthers = true;

            EventBus.getDefault().postSticky(new AppSession.AccountEvent(account));
        } else {
            readApp.isLogins = false;
            mCache.remove("login");
        }

    }

    /**
     * The AccountEvent stays sticky, so each later registration, such as a recreated activity,
     * receives it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(AppSession.AccountEvent event) {
        readApp.isLogins = true;
        Logger.verbose(TAG, TAG + "-refreshLoginInfo-" + event.account.getNickName());
        mNavigationDrawerFragment.updateUserInfo(event.account);

    }

    /**
     * Posted by logoutThirdAccount among this activity's callers; it clears the login flag and
     * resets the drawer's user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(AppSession.TokenEvent event) {
        readApp.isLogins = false;
        mNavigationDrawerFragment.resetUserInfo();
    }

    /**
     * Applies a score event to the stored account. A positive addedScore is added first, then a
     * non-negative totalScore overrides the result, and a positive inviteNum replaces the invite
     * count. For example, scores 100 with addedScore 5 and totalScore -1 gives 105, while
     * totalScore 200 gives 200.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getUserJiFenScore(AppSession.ScoreEvent event) {

        Account accountInfo = getAccountInfo();

        if (event.addedScore > 0)
            accountInfo.setScores(accountInfo.getScores() + event.addedScore);
        if (event.totalScore >= 0)
            accountInfo.setScores(event.totalScore);
        if (event.inviteNum > 0)
            accountInfo.setInviteNum(event.inviteNum);


        // The updated account is saved back as JSON before the drawer label is updated.
        updateAccountInfo(new Gson().toJson(accountInfo));

        mNavigationDrawerFragment.scoresLoaded = false;
        int scores = accountInfo.getScores();
        // From 10000 upwards the label shows whole ten-thousands followed by the unit strings;
        // integer division turns 25300 into 2. Below that, the raw score is shown with the unit.
        if (scores >= 10000) {
            int score = scores / 10000;
            mNavigationDrawerFragment.tvUserScore.setText(score + mContext.getResources().getString(R.string.login_left_login_score_value) + mContext.getResources().getString(R.string.scoreMallUnit));
        } else {
            mNavigationDrawerFragment.tvUserScore.setText(scores + mContext.getResources().getString(R.string.scoreMallUnit));
        }

        if (event.interaction != null) {
            Logger.verbose(TAG, TAG + "-getUserJiFenScore-" + (new Gson().toJson(event.interaction)));
            mNavigationDrawerFragment.updateInteractionBadges(event.interaction);
        }

        // The sticky event is removed after handling so the same score change is not applied again
        // on the next registration.
        EventBus.getDefault().removeStickyEvent(event);

    }


    /**
     * Requests the mall URL with the uid when logged in and with null otherwise; the result comes
     * back through getHomeMallUrl.
     */
    public void getMalllUrlInfo() {

        account = getAccountInfo();


        if (readApp.isLogins && account != null) {
            scoreMallPresenter.fetchHomeMallUrl(account.getUid() + "", null);
        } else {
            scoreMallPresenter.fetchHomeMallUrl(null, null);
        }
    }

    @Override
    public void getHomeMallUrl(String url) {
        // A blank URL is ignored; otherwise CreditActivity opens with it and the shared credit
        // listener is installed.
        if (!StringUtils.isBlank(url)) {
            Intent intent=new Intent();
            intent.setClass(this,CreditActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
            setupCreditListener();
        }

    }

    /**
     * On confirmation it clears the third-party flag and the cached login, then posts a sticky
     * EnabledEvent and a sticky TokenEvent. The TokenEvent reaches loginout in this activity,
     * which resets the drawer.
     */
    public void logoutThirdAccount() {

        new MaterialDialog.Builder(this)
                .content(getString(R.string.home_exit_third_login))
                .positiveText(getString(R.string.base_sure)).negativeText(getString(R.string.base_cancle))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        readApp.isLoginOthers = false;
                        mCache.remove("login");
                        EventBus.getDefault().postSticky(new AppSession.EnabledEvent(true));
                        EventBus.getDefault().postSticky(new AppSession.TokenEvent("LoginOut"));
                    }
                }).show();
    }

    /**
     * Bound by ButterKnife; loadAllColumns toggles the container, the error layout and the
     * progress bar as a group.
     */
    @Bind(R.id.container)
    FrameLayout layoutContainer;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;


    /**
     * Requests the column list and rebuilds the holder list from the columns whose isHide is 0.
     * With at least one visible column, it selects index 0, shows it and then builds the bottom
     * tabs. An empty or unparsable reply, or onFail, swaps in the error layout, whose click calls
     * this method again.
     */
    public void loadAllColumns() {
        Logger.verbose(TAG, TAG + "-loadAllColumns-parentColumnId-" + parentColumnId);

        WelcomeDataManager.getInstance().syncAllColumns(parentColumnId + "", new ResponseCallback() {
            @Override
            public void onStart() {
                layoutContainer.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object data) {
                String result = (String) data;
                if (result != null && result.length() > 0) {
                    Logger.info("===loadAllColumns.result===", result);
                    ColumnsResponse mColumnResponse = ColumnsResponse.objectFromData(result);


                    if ( mColumnResponse != null && mColumnResponse.columns != null && mColumnResponse.columns.size() > 0) {

                        // The shared list is cleared only after a non-empty reply has parsed, so a
                        // failed request keeps the previous columns.
                        ColumnDataHolder.getInstance().columns.clear();


                        for (int i = 0; i < mColumnResponse.columns.size(); i++) {
                            NewColumn column = mColumnResponse.columns.get(i);
                            // For example, a reply with 5 columns of which 2 have isHide 1 leaves
                            // 3 columns in the holder.
                            if(column.isHide==0){
                                ColumnDataHolder.getInstance().columns.add(column);
                            }
                        }


                        // If every column is hidden, neither a column nor the error layout is
                        // shown and the bottom tabs are not rebuilt.
                        if (ColumnDataHolder.getInstance().columns != null && ColumnDataHolder.getInstance().columns.size() > 0) {
                            currentIndex = 0;
                            currentColumn = ColumnDataHolder.getInstance().columns.get(0);
                            // The first column is shown before buildBottomTabs may insert the
                            // user-center tab. That tab is never inserted at index 0, so index 0
                            // still refers to the same column afterwards.
                            onColumnSelected(currentColumn, currentIndex);

                            buildBottomTabs(ColumnDataHolder.getInstance().columns, currentIndex);


                        }


                    } else {
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }

                // The progress bar is hidden on every success path.
                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Object data) {

                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                contentInitProgressbar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * These toolbar view fields are assigned by initHeaderUI from the most recently inflated
     * toolbar. subscribeNiceTabIcon, customizeHeadView, logoCenterLayout and logoLeftLayout are
     * assigned only for the header style, so code that uses them checks for null or runs only
     * under that style.
     */
    RelativeLayout leftNavLayout;
    ImageView menuIcon;
    ImageView backIcon;
    ImageView menuGoneIcon;
    ImageView subscribeNiceTabIcon;
    View customizeHeadView;
    public ImageView imgNewsSubcribe;
    ImageView homeSearchIcon;
    ImageView searchIcon;
    ImageView scoreMallIcon;

    FrameLayout niceTabContainer;
    TextView toolbarTitle;

    FrameLayout rightColumnManagerLayout;

    @Bind(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    FrameLayout logoCenterLayout;
    LinearLayout logoLeftLayout;
    LinearLayout leftSearchLayout;
    TypefaceTextView leftSearchText;
    @Bind(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    ImageView leftSearchIcon;

    ImageView scoreRankIcon;
    @Bind(R.id.ll_column_custmer)
    public View popViewSubScribe;

    @Bind(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;

    @Bind(R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;

    @Bind(R.id.tv_column_complete)
    public TextView tvColumnComplete;

    public HomeUserCenterFragmentK userCenterFragmentK;


    /**
     * Resource value where "1", compared case-insensitively, selects the header-style toolbar.
     */
    String headerStyleFlag;

    /**
     * From the config; "1" adds a user-center bottom tab and hides the left navigation block. It
     * defaults to "0" until initView reads the config.
     */
    private String leftOrTabStyle = "0";

    private MallUrlPresenter scoreMallPresenter;

    private String magicWindowType = "";

    /**
     * Position at which initBottomUserTab inserts the user-center tab. -1 or a value past the list
     * end appends it, and 0 or any other negative adds nothing.
     */
    private String ucTabPosition = "1";

    private String ucTabName = "我的";

    private boolean tabSearchLeft = false;

    private String ucTabIcon = null;

    /**
     * Starts as an empty object, but initBundleExtras overwrites it with the extra, which can be
     * null.
     */
    private ConfigResponse configResponse = new ConfigResponse();

    /**
     * Tab strip caches keyed by the column ID string. The View maps hold each strip's inflated
     * root, which is what gets re-added to niceTabContainer.
     */
    private HashMap<String, NiceTabLayout> niceTabLayouts = new HashMap<>();

    private HashMap<String, TabSlideLayout> tabSlideLayouts = new HashMap<>();

    private HashMap<String, View> niceTabViews = new HashMap<>();
    private HashMap<String, View> tabSlideViews = new HashMap<>();

    /**
     * One map per column style, each keyed by the column ID string that is also the fragment tag.
     * showColumnFragment fills them, and hideFragments, onBackPressed, resumeVisibleFragments and
     * notifyVisibleColumnId read them. This class never removes entries, so an opened fragment
     * stays cached for the activity's life.
     */
    private HashMap<String, NewsViewPagerFragment> newsViewPagerFragments = new HashMap<>();
    private HashMap<String, EpaperFragment> epaperFragments = new HashMap<>();
    private HashMap<String, HomeServiceFragment> serviceFragments = new HashMap<>();
    private HashMap<String, HomeServiceClassifyFragmentK> serviceClassifyFragments = new HashMap<>();


    private HashMap<String, HomeWebViewFragment> webViewFragments = new HashMap<>();
    private HashMap<String, YouZanTabFragment> youZanFragments = new HashMap<>();
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragments = new HashMap<>();
    private HashMap<String, NewsColumnListFragment> newsColumnListFragments = new HashMap<>();
    private HashMap<String, HomePoliticalFragment> politicalFragments = new HashMap<>();
    private HashMap<String, HomeScoreMallFragment> scoreMallFragments = new HashMap<>();
    private HashMap<String, AskBarPlusColumnListFragment> askBarFragments = new HashMap<>();



    private HashMap<String, TopicPlusColumnListFragment> topicListFragments = new HashMap<>();

    private HashMap<String, HomeUserCenterFragmentK> userCenterFragments = new HashMap<>();

    private HashMap<String, SubListFragment> subListFragments = new HashMap<>();

    private HashMap<String, TopicPlusColumnDetailFragment> topicDetailFragments = new HashMap<>();

    /**
     * Set in showColumnFragment; until then switchBottomTab makes no action bar changes.
     */
    private ActionBar actionBar;

    /**
     * True while the current back press came from the toolbar back icon; it stops onBackPressed
     * from prompting to exit when the page cannot go back.
     */
    private boolean youZanBackPressed=false;
    /**
     * Web view from CreditActivity that asked for a login; the sticky TextEvent subscriber loads
     * the redirect URL into it.
     */
    private WebView creditWebView;

    /**
     * Replaces the toolbar inside layout_toolbar_container with either the header-style layout
     * ("1") or the plain one, then re-binds the view fields and click listeners to the new
     * toolbar. It runs again on every bottom tab switch, so icon visibility set earlier is lost
     * and recomputed here from resources. Fields found only in the header layout keep their old
     * values when the plain layout is inflated.
     */
    public void initHeaderUI(String header) {

        int themeColor = R.color.theme_color;

        if ("1".equalsIgnoreCase(header)) {
            // The old toolbar is removed first so the container holds a single toolbar.
            layout_toolbar_container.removeAllViews(); // delete all views
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar_header, layout_toolbar_container, false);
            rightColumnManagerLayout = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);
            rightColumnManagerLayout.setVisibility(View.GONE);

            logoCenterLayout = (FrameLayout) mToolbar.findViewById(R.id.logo_center_lay);
            logoCenterLayout.setVisibility(View.VISIBLE);


            layout_toolbar_container.addView(mToolbar);


            searchIcon = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe_nice_search);
            searchIcon.setOnClickListener(this);

            homeSearchIcon = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            homeSearchIcon.setOnClickListener(this);
            subscribeNiceTabIcon = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe_nice_tab);
            subscribeNiceTabIcon.setOnClickListener(this);
            customizeHeadView = mToolbar.findViewById(R.id.include_home_toorbar_customize_head);


            logoLeftLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_left_lay);
            logoLeftLayout.setVisibility(View.GONE);

            String showSearch = mContext.getResources().getString(R.string.home_nomal_toolbar_search);
            // Search resource "2" swaps the centred logo for the left logo with a search box, and
            // each part of that box opens search through onClick.
            if ("2".equalsIgnoreCase(showSearch)) {

                logoLeftLayout.setVisibility(View.VISIBLE);
                logoCenterLayout.setVisibility(View.GONE);
                leftSearchLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_left_search_lay);
                leftSearchLayout.setOnClickListener(this);
                leftSearchIcon = (ImageView) mToolbar.findViewById(R.id.logo_left_search_ser_iv);
                leftSearchIcon.setOnClickListener(this);
                leftSearchText = (TypefaceTextView) mToolbar.findViewById(R.id.logo_left_search_tv);
                leftSearchText.setOnClickListener(this);
            }

        } else {

            layout_toolbar_container.removeAllViews();
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar, layout_toolbar_container, false);
            rightColumnManagerLayout = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);
            rightColumnManagerLayout.setVisibility(View.VISIBLE);

            layout_toolbar_container.addView(mToolbar);


            searchIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_search);
            searchIcon.setOnClickListener(this);
            homeSearchIcon = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            homeSearchIcon.setOnClickListener(this);

        }

        niceTabContainer = (FrameLayout) mToolbar.findViewById(R.id.fl_news_nice_tab_contaner);
        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);

        menuIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu);
        backIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_youzan_back_menu);
        menuGoneIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu_gone);

        menuIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        imgNewsSubcribe = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe);
        imgNewsSubcribe.setOnClickListener(this);
        // Initial editor icon visibility follows home_nomal_toolbar_search, where "1" hides it;
        // the isShowSearchIcon block below may override this.
        imgNewsSubcribe.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);


        // The header style tints the icons white when isShowLogoThemeColor is true and theme
        // colour otherwise, while the plain style uses toolbar_icon_bg for most icons.
        if ("1".equalsIgnoreCase(header)) {

            menuIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.white : R.color.theme_color))));


            backIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.white : R.color.theme_color))));
            homeSearchIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.white : R.color.theme_color))));
            imgNewsSubcribe.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.theme_color : R.color.theme_color))));
            subscribeNiceTabIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.theme_color : R.color.theme_color))));
        } else {


            menuIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            backIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            imgNewsSubcribe.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            homeSearchIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.white : themeColor))));

        }


        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);

        // With isShowSearchIcon "1", the home search icon shows on tab 0 only. On the first call
        // from initView currentIndex is still -1, so the icon starts GONE.
        if ("1".equalsIgnoreCase(isShowSearchIcon)) {
            if (homeSearchIcon != null) {
                homeSearchIcon.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            }
            imgNewsSubcribe.setVisibility(View.GONE);
        } else if ("2".equals(isShowSearchIcon)) {
            imgNewsSubcribe.setVisibility(View.VISIBLE);
        } else {

            if (homeSearchIcon != null) {
                homeSearchIcon.setVisibility(View.GONE);

            }

            if (subscribeNiceTabIcon != null) {
                subscribeNiceTabIcon.setVisibility(View.GONE);
            }
        }


        // The score icons are looked up and wired on every rebuild; setToolBarShowContent and the
        // mall branch of showColumnFragment decide their visibility.
        scoreMallIcon = (ImageView) mToolbar.findViewById(R.id.img_scoremall);


        scoreMallIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.ic_scoremall_help), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        scoreMallIcon.setOnClickListener(this);


        scoreRankIcon = (ImageView) mToolbar.findViewById(R.id.img_score_rank);

        scoreRankIcon.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.icon_jfscore_number), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));

        scoreRankIcon.setOnClickListener(this);


        leftNavLayout = (RelativeLayout) mToolbar.findViewById(R.id.rl_left_navagation_rly);

        // With leftOrTabStyle "1", the left navigation block holding the menu button is hidden.
        if (leftOrTabStyle != null && leftOrTabStyle.equals("1")) {
            leftNavLayout.setVisibility(View.GONE);
        } else {
            leftNavLayout.setVisibility(View.VISIBLE);
        }

        // Swipe-back is turned off again on each rebuild.
        setSwipeBackEnable(false);
    }


    /**
     * Set by checkLoginStatus and getMalllUrlInfo from getAccountInfo; it can be null.
     */
    public Account account = null;

    /**
     * Stays -1 until the first column is shown.
     */
    private int currentColumnId = -1;


    /**
     * Overload for TextEvent: loads the text as a URL into the credit web view kept by
     * onLoginClick. The sticky event is removed only when it is used, so one posted before any
     * credit view exists stays stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(AppSession.TextEvent event) {


        if (!StringUtils.isBlank(event.text)&&creditWebView!=null) {
            creditWebView.loadUrl(event.text);
            EventBus.getDefault().removeStickyEvent(event);
        }
    }


    /**
     * Installs a listener in CreditActivity's static field, replacing any earlier one. Its
     * callbacks capture this activity and its context.
     */
    private void setupCreditListener() {
        CreditActivity.creditsListener=new CreditActivity.CreditsListener() {
            @Override
            public void onShareClick(WebView view, String url, String image, String description, String title) {


                // The share description comes from the jfmall_share_desc format with the app name
                // filled in.
                String shareInfo = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                ShareManager.getInstance(mContext).showShare(shareInfo, description, "", image, url, null);


            }

            @Override
            public void onLoginClick(WebView view, String url) {


                Logger.verbose("initCreditsListener", "-initCreditsListener-" + url);
                // Only logged-out users are sent to login. The web view is kept and its user agent
                // gets an extra token, and the redirect URL goes to the login screen along with
                // the mall flag.
                if (!readApp.isLogins) {

                    creditWebView = view;
                    String userAgent = creditWebView.getSettings().getUserAgentString();
                    creditWebView.getSettings().setUserAgentString(userAgent + " xkyApp");


                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


            }

            @Override
            public void onCopyCode(WebView webView, String str) {

                // The code is copied first, then a dialog confirms it by showing the code after
                // the label string.
                copy(str, mContext);
                new MaterialDialog.Builder(mContext).title(getString(R.string.home_quan_title)).content(getString(R.string.home_quan_already_title) + str).positiveText(getString(R.string.base_yes)).negativeText(getString(R.string.base_no)).show();
            }

            @Override
            public void onLocalRefresh(WebView webView, String str) {


                Toast.makeText(mContext, getString(R.string.home_jifen_total_title) + str, Toast.LENGTH_SHORT).show();

                // After the score toast, the user's base info is reloaded for the stored uid, if
                // there is an account.
                Account account = getAccountInfo();

                if (account != null) {
                    StatisticsManager.getInstance().loadUserBaseInfo(account.getUid() + "");
                }

            }


        };


    }


    /**
     * Uses the text-only ClipboardManager.setText and copies the trimmed text; a null content
     * throws.
     */
    public void copy(final String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }


    @Override
    protected void onResume() {
        super.onResume();


        // The holder can ask to skip the refresh on resume; otherwise the visible fragments
        // refresh.
        if (!ColumnDataHolder.getInstance().skipResumeRefresh) {
            resumeVisibleFragments();
        }


        // A pending route runs once per launch flag, because the static flag is cleared right
        // after.
        if (isMagicWindowCome) {
            openMagicWindowRoute();
            isMagicWindowCome = false;
        }


        // Both checks test a fixed string literal, so the outcome never changes at runtime: a
        // non-https address shows the first dialog and a test-environment prefix the second. With
        // the literal as written, neither dialog appears.
        if (!"https://service.example/api/".startsWith("https")) {
            new MaterialDialog.Builder(this)
                    .content("你编译使用的http链接,请修改成https再次重新打包上线")
                    .positiveText(getString(R.string.base_sure))
                    .negativeText(getString(R.string.base_cancle))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        else if ("https://service.example/api/".startsWith("https://apitest") || "https://service.example/api/".contains("https://h5test")) {
            new MaterialDialog.Builder(this)
                    .content("你编译使用的是测试环境地址，请修改成正式环境再次重新打包上线")
                    .positiveText(getString(R.string.base_sure))
                    .negativeText(getString(R.string.base_cancle))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        }


    }

    /**
     * Looks up a class name in the router map under the router prefix, the mLinkRouterKey resource
     * and the route type, then starts that class with the route ID as an extra. Any failure, such
     * as a missing entry or an unknown class name, is caught and ignored, so no screen opens.
     */
    private void openMagicWindowRoute() {

        HashMap map = RouterManager.getInstance(this).getRouteMap();

        Logger.info("magic homeActivty routermap ", map.size() + "");


        if (map != null && map.size() > 0) {

            try {
                String routkey = getResources().getString(R.string.mLinkRouterKey);

                String url = (String) map.get(RouterManager.routerPrefix + routkey + magicWindowType);

                Logger.info("magic ", url);
                Intent i = new Intent();

                i.putExtra("magic_window_id", magicWindowId);

                Class toClass = Class.forName(url);//获取类对象

                if (toClass != null) {

                    i.setClass(this, toClass);
                }
                startActivity(i);
            } catch (Exception e) {

            }

        }
    }

    /**
     * For each column, refreshes whichever of its news pager, list or paper fragment is visible. A
     * pager passes the call to its current child, a list calls refreshIfExpired and a paper
     * fragment refreshes its child. Unlike notifyVisibleColumnId, it keeps scanning after a match.
     */
    private void resumeVisibleFragments() {


        ArrayList<NewColumn> lists = ColumnDataHolder.getInstance().columns;
        for (NewColumn column : lists) {
            NewsViewPagerFragment fragment = newsViewPagerFragments.get("" + column.columnID);

            NewsColumnListFragment columnListFragment = newsColumnListFragments.get("" + column.columnID);

            EpaperFragment epaperFragment = epaperFragments.get("" + column.columnID);


            // The pager is checked before the standalone list and paper maps, so a column with a
            // visible pager never reaches the other branches.
            if (fragment != null && fragment.isVisible()) {
                Fragment fragment1 = fragment.getCurrentFragment();
                if (fragment1 instanceof NewsColumnListFragment && fragment1.isAdded() && fragment1.isVisible()) {

                    Logger.verbose(TAG, TAG + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    ((NewsColumnListFragment) fragment1).refreshIfExpired();

                } else if (fragment1 instanceof EpaperFragment && fragment1.isAdded() && fragment1.isVisible()) {
                    ((EpaperFragment) fragment1).refreshChild(true);
                }


            } else if (columnListFragment != null && columnListFragment.isVisible()) {

                Logger.verbose(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + columnListFragment.isVisible());
                columnListFragment.refreshIfExpired();

            } else if (epaperFragment != null && epaperFragment.isAdded() && epaperFragment.isVisible()) {
                Logger.verbose(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + epaperFragment.isVisible());
                epaperFragment.refreshChild(true);
            }
        }


    }


    /**
     * Finds the first column with a visible list-type fragment and posts a sticky FlagTextEvent
     * carrying that fragment's column ID; for a pager, the ID comes from its current child
     * fragment. A visible pager whose child is none of the listed types is skipped, and the scan
     * moves on to the next column.
     */
    private void notifyVisibleColumnId() {

        ArrayList<NewColumn> lists = ColumnDataHolder.getInstance().columns;
        for (NewColumn column : lists) {
            NewsViewPagerFragment fragment = newsViewPagerFragments.get("" + column.columnID);

            NewsColumnListFragment columnListFragment = newsColumnListFragments.get("" + column.columnID);

            AskBarPlusColumnListFragment askBarFragment = askBarFragments.get("" + column.columnID);

            TopicPlusColumnListFragment topicFragment = topicListFragments.get("" + column.columnID);


            TopicPlusColumnDetailFragment topicDetailFragment = topicDetailFragments.get("" + column.columnID);

            SubListFragment subListFragment = subListFragments.get("" + column.columnID);


            if (fragment != null && fragment.isVisible()) {
                Fragment fragment1 = fragment.getCurrentFragment();
                if (fragment1 instanceof NewsColumnListFragment && fragment1.isAdded() && fragment1.isVisible()) {

                    Logger.verbose(TAG, TAG + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    EventBus.getDefault().postSticky(new AppSession.FlagTextEvent(true, ((NewsColumnListFragment) fragment1).column.columnId + ""));
                } else if (fragment1 instanceof AskBarPlusColumnListFragment && fragment1.isAdded() && fragment1.isVisible()) {

                    Logger.verbose(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    EventBus.getDefault().postSticky(new AppSession.FlagTextEvent(true, ((AskBarPlusColumnListFragment) fragment1).currentColumn.columnId + ""));
                } else if (fragment1 instanceof TopicPlusColumnListFragment && fragment1.isAdded() && fragment1.isVisible()) {

                    Logger.verbose(TAG, TAG + "-onResume-2-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    EventBus.getDefault().postSticky(new AppSession.FlagTextEvent(true, ((TopicPlusColumnListFragment) fragment1).column.columnId + ""));
                } else if (fragment1 instanceof TopicPlusColumnDetailFragment && fragment1.isAdded() && fragment1.isVisible()) {

                    EventBus.getDefault().postSticky(new AppSession.FlagTextEvent(true, ((TopicPlusColumnDetailFragment) fragment1).currentColumn.columnId + ""));
                } else if (fragment1 instanceof SubListFragment && fragment1.isAdded() && fragment1.isVisible()) {

                    EventBus.getDefault().postSticky(new AppSession.FlagTextEvent(true, ((SubListFragment) fragment1).column.columnId + ""));
                } else {
                    continue;
                }


            } else if (columnListFragment != null && columnListFragment.isVisible()) {

                Logger.verbose(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + columnListFragment.isVisible());
                EventBus.getDefault().postSticky(new AppSession.FlagTextEvent(true, columnListFragment.column.columnId + ""));

            } else if (askBarFragment != null && askBarFragment.isVisible()) {

                Logger.verbose(TAG, TAG + "-onResume-2-" + column.columnName + ",isVisible:" + askBarFragment.isVisible());
                EventBus.getDefault().postSticky(new AppSession.FlagTextEvent(true, askBarFragment.currentColumn.columnId + ""));

            } else if (topicFragment != null && topicFragment.isVisible()) {

                Logger.verbose(TAG, TAG + "-onResume-3-" + column.columnName + ",isVisible:" + topicFragment.isVisible());
                EventBus.getDefault().postSticky(new AppSession.FlagTextEvent(true, topicFragment.column.columnId + ""));

            } else if (topicDetailFragment != null && topicDetailFragment.isVisible()) {


                EventBus.getDefault().postSticky(new AppSession.FlagTextEvent(true, topicDetailFragment.currentColumn.columnId + ""));

            } else if (subListFragment != null && subListFragment.isVisible()) {


                EventBus.getDefault().postSticky(new AppSession.FlagTextEvent(true, subListFragment.column.columnId + ""));

            } else {
                continue;
            }

            // only the first visible column is notified
            break;
        }


    }


    /**
     * Selected bottom tab; it stays -1 until the columns load, and the header and icon logic treat
     * index 0 specially.
     */
    public int currentIndex = -1;


    /**
     * Icon views of the bottom tabs in column order; switchBottomTab indexes it in step with the
     * holder list.
     */
    private ArrayList<ImageView> bottomIcons = new ArrayList<>();

    /**
     * With leftOrTab "1", builds a synthetic user-center column with ID 10000 and inserts it at
     * ucTabPosition. For example, with 4 columns, position 2 gives [c0, c1, user, c2, c3], -1 or 6
     * appends it, and 0 leaves the list unchanged. The result replaces the holder list.
     */
    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> lists, String leftOrTab, String ucTabPosition) {


        ArrayList<NewColumn> currentLists = new ArrayList<>();

        if (leftOrTab != null && leftOrTab.equals("1")) {

            NewColumn column = new NewColumn();
            column.columnID = 10000;
            column.columnName = ucTabName;
            column.description = "";
            column.hasSubColumn = 0;
            column.linkUrl = "";
            column.columnStyle = "个人中心";
            column.channelType = "";
            column.topCount = 0;
            column.imgUrl = "";
            column.keyword = "";
            column.isHide = 0;
            column.fullColumn = ucTabName;


            // ucTabPosition must be an integer string, or parseInt throws.
            int ucTabPositionWeb = Integer.parseInt(ucTabPosition);

            if (ucTabPositionWeb > 0 && ucTabPositionWeb <= lists.size()) {
                for (int i = 0; i < ucTabPositionWeb; i++) {
                    currentLists.add(lists.get(i));
                }

                currentLists.add(column);

                for (int i = ucTabPositionWeb; i < lists.size(); i++) {
                    currentLists.add(lists.get(i));
                }

                lists = currentLists;

            } else if (ucTabPositionWeb == -1 || ucTabPositionWeb > lists.size()) {

                lists.add(column);

            }


        }

        // In the insert case the holder gets the new list, while in the append case the passed-in
        // list itself has grown.
        ColumnDataHolder.getInstance().columns = lists;

        return ColumnDataHolder.getInstance().columns;

    }

    /**
     * Rebuilds the bottom bar from scratch: one equally weighted item per column, with its icon
     * loaded by Glide and greyed when not selected, a click handler from bindBottomTabClick, and
     * the icon view recorded in bottomIcons. The bar is hidden when there is only one column.
     */
    private void buildBottomTabs(ArrayList<NewColumn> columns, final int currentIndex) {
        // columns is reassigned to the holder list, so tab index i matches holder index i, which
        // switchBottomTab relies on.
        columns = initBottomUserTab(columns, leftOrTabStyle, ucTabPosition);

        LinearLayout llRgNavigationBottom = llHomeBottomNavigationBottom;


        if (llRgNavigationBottom != null && llRgNavigationBottom.getChildCount() > 0) {
            llRgNavigationBottom.removeAllViews();
        }


        if (bottomIcons != null && bottomIcons.size() > 0) {
            bottomIcons.clear();
        }
        for (int i = 0; i < columns.size(); i++) {
            LinearLayout rlNavigationBottomItem = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.home_navigation_bottom_item, llRgNavigationBottom, false);
            final NewColumn nc = columns.get(i);
            LinearLayout llNavigationBottomItemNews = (LinearLayout) ButterKnife.findById(rlNavigationBottomItem, R.id.ll_navigation_bottom_item_news);
            final ImageView imgNavigationBottomItemIcon = (ImageView) ButterKnife.findById(rlNavigationBottomItem, R.id.img_navigation_bottom_item_icon);

            TextView tvNavigationBottomItemTitle = (TextView) ButterKnife.findById(rlNavigationBottomItem, R.id.tv_navigation_bottom_item_title);
            // selected is fixed when the item is built, so the grey or colour choice in the
            // callbacks below reflects the tab chosen at build time.
            final boolean selected = currentIndex == i;


            if ("个人中心".equalsIgnoreCase(nc.columnStyle)) {

                // The user tab loads ucTabIcon if it is set and the bundled user drawable
                // otherwise; an unselected tab gets a grey copy of the bitmap.
                com.bumptech.glide.Glide.with(mContext).load(!StringUtils.isBlank(ucTabIcon) ? ucTabIcon : Integer.valueOf(R.drawable.icon_tab_user_nomal)).asBitmap().placeholder(R.drawable.icon_tab_user_nomal).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imgNavigationBottomItemIcon) {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);//这里我们拿到回掉回来的bitmap，可以加载到我们想要的地方了


                        Logger.verbose(TAG, TAG + "-3-getWidth-" + resource.getWidth() + "-getHeight-" + resource.getHeight());

                        BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), resource);
                        Bitmap b = bmpDraw.getBitmap();

                        if (!selected) {
                            b = BitmapLoader.toGrayBitmap(bmpDraw.getBitmap());
                        }
                        imgNavigationBottomItemIcon.setImageBitmap(b);


                    }
                });

            } else {
                // Other tabs load the column's imgUrl with the default bottom placeholder and the
                // same grey rule.
                com.bumptech.glide.Glide.with(mContext).load(nc.imgUrl).asBitmap().placeholder(R.drawable.bottom_new_normal).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imgNavigationBottomItemIcon) {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);//这里我们拿到回掉回来的bitmap，可以加载到我们想要的地方了


                        Logger.verbose(TAG, TAG + "-3-getWidth-" + resource.getWidth() + "-getHeight-" + resource.getHeight());
                        BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), resource);
                        Bitmap b = bmpDraw.getBitmap();

                        if (!selected) {
                            b = BitmapLoader.toGrayBitmap(bmpDraw.getBitmap());
                        }


                        imgNavigationBottomItemIcon.setImageBitmap(b);
                    }
                });

            }


            tvNavigationBottomItemTitle.setText(nc.columnName);


            // The click handler captures the index and column of this item.
            bindBottomTabClick(llNavigationBottomItemNews, i, nc);
            bottomIcons.add(imgNavigationBottomItemIcon);

            // Weight 1.0 with MATCH_PARENT gives every item an equal share of the bar's width.
            rlNavigationBottomItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));


            llRgNavigationBottom.addView(rlNavigationBottomItem);
            // The selection state drives each item's selector, and the bar becomes visible as soon
            // as an item is added.
            llRgNavigationBottom.getChildAt(i).setSelected(currentIndex == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);

        }

        // With exactly one column the bar is hidden again after the loop.
        if (columns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }


    /**
     * The click updates currentIndex before switchBottomTab, whose call to initHeaderUI reads it,
     * and sets currentColumn before onColumnSelected, whose helpers dereference it.
     */
    private void bindBottomTabClick(LinearLayout llNavigationBottomItemNews, final int index, final NewColumn newsListTabColumn) {
        llNavigationBottomItemNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = index;
                switchBottomTab(currentIndex);

                currentColumn = newsListTabColumn;
                onColumnSelected(newsListTabColumn, currentIndex);

            }
        });
    }

    /**
     * Rebuilds the toolbar for the new tab: the header-style toolbar only on tab 0 when that style
     * is configured, the plain one otherwise. The paper-reader and user-center styles hide both
     * the action bar and the toolbar container.
     */
    private void switchBottomTab(final int index) {
        if (index == 0 && "1".equalsIgnoreCase(headerStyleFlag)) {
            initHeaderUI("1");
        } else {
            initHeaderUI("0");
        }
        if (actionBar != null) {
            if ("读报".equalsIgnoreCase(ColumnDataHolder.getInstance().columns.get(index).columnStyle) || "个人中心".equalsIgnoreCase(ColumnDataHolder.getInstance().columns.get(index).columnStyle)) {

                actionBar.hide();
            } else {

                actionBar.show();
            }
        }
        if ("读报".equalsIgnoreCase(ColumnDataHolder.getInstance().columns.get(index).columnStyle) || "个人中心".equalsIgnoreCase(ColumnDataHolder.getInstance().columns.get(index).columnStyle)) {

            layout_toolbar_container.setVisibility(View.GONE);
        } else {

            layout_toolbar_container.setVisibility(View.VISIBLE);
        }


        // Icons are reloaded only while the bar's child count equals the holder size. For example,
        // 5 columns with 5 bar items reload all icons, while a holder that changed size since
        // buildBottomTabs leaves the icons as they were.
        int count = ColumnDataHolder.getInstance().columns.size();

        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() == count) {

            for (int i = 0; i < count; i++) {
                // m captures the loop index for the callback, which tints bottomIcons.get(m) once
                // Glide delivers the bitmap.
                final int m = i;
                String bottomIcon = ColumnDataHolder.getInstance().columns.get(i).imgUrl;
                Logger.verbose(TAG, TAG + "-bottomIcon-" + bottomIcon);
                if ("个人中心".equalsIgnoreCase(ColumnDataHolder.getInstance().columns.get(i).columnStyle)) {


                    // The placeholder is the bundled user icon tinted to the same colour, so the
                    // tab shows the right tint while the remote icon loads: theme colour when
                    // selected, grey otherwise.
                    Bitmap bitmap = BitmapLoader.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tab_user_nomal));

                    Bitmap b = BitmapLoader.tintBitmap(bitmap, index == m ? getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.gray));
                    BitmapDrawable bmpDraw = new BitmapDrawable(b);

                    com.bumptech.glide.Glide.with(mContext).load(!StringUtils.isBlank(ucTabIcon) ? ucTabIcon : Integer.valueOf(R.drawable.icon_tab_user_nomal)).asBitmap().placeholder(bmpDraw).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(bottomIcons.get(i)) {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);//这里我们拿到回掉回来的bitmap，可以加载到我们想要的地方了
                            Bitmap b = BitmapLoader.tintBitmap(resource, index == m ? getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.gray));
                            bottomIcons.get(m).setImageBitmap(b);


                        }
                    });


                } else {
                    // Other tabs use GlideBitmapImageViewTarget, which decides grey against
                    // currentIndex when the bitmap arrives rather than now.
                    com.bumptech.glide.Glide.with(mContext).load(bottomIcon).asBitmap().placeholder(R.drawable.bottom_new_normal).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideBitmapImageViewTarget(bottomIcons.get(i), i));
                }

                llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
            }


        }


    }


    /**
     * Target that greys the loaded bitmap unless its tab index equals currentIndex at delivery
     * time. A load that finishes after a later tab switch therefore follows the newer selection.
     */
    private class GlideBitmapImageViewTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {


        private ImageView imageView;
        private int i;


        public GlideBitmapImageViewTarget(ImageView view, int i) {

            super(view);

            this.imageView = view;
            this.i = i;

        }

        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            super.onResourceReady(resource, glideAnimation);//这里我们拿到回掉回来的bitmap，可以加载到我们想要的地方了

            BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), resource);
            Bitmap b = bmpDraw.getBitmap();
            Logger.verbose(TAG, TAG + "-GlideBitmapImageViewTarget--currentIndex-" + currentIndex + "-i-" + i + ",Bitmap:" + bmpDraw.getBitmap());

            if (currentIndex != i) {

                b = BitmapLoader.toGrayBitmap(bmpDraw.getBitmap());

            }
            imageView.setImageBitmap(b);


        }
    }


}

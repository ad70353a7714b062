/*
 * Builds a goods-detail page as a RelativeLayout, with a bottom bar pinned to the bottom and a
 * DragSwitchLayout above it that holds a scrolling goods form and a recommendation view. The
 * constructors only create and lay out views. GoodsPresenter is started by loadUrl or reloadWeb
 * and reports back through showGoodsDetail, showMessage or showStatus. showGoodsDetail stores the
 * goods, binds every child and sets mLoaded, which lets touches through. The switch, bottom-bar,
 * popup and dialog listeners are wired only when refresh runs, which then sends "webReady" over
 * BridgeDispatcher.
 */
package com.youzan.androidsdk.hybrid.business.detail.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.Set;

import com.youzan.androidsdk.CartSync;
import com.youzan.androidsdk.config.AppConfig;
import com.youzan.androidsdk.basic.ClipboardUtil;
import com.youzan.androidsdk.model.spec.GoodsSpec;
import com.youzan.androidsdk.c.model.GoodsDetail;
import com.youzan.androidsdk.c.model.ShareData;
import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.internal.GoodsDetailContract;
import com.youzan.androidsdk.hybrid.internal.GoodsInfoLayout;
import com.youzan.androidsdk.hybrid.internal.GoodsPresenter;
import com.youzan.androidsdk.hybrid.internal.BridgeDispatcher;
import com.youzan.androidsdk.hybrid.internal.DetailFrameLayout;
import com.youzan.androidsdk.hybrid.internal.DragSwitchLayout;
import com.youzan.androidsdk.hybrid.internal.NavigationBar;
import com.youzan.androidsdk.hybrid.internal.PageNavigator;
import com.youzan.androidsdk.hybrid.internal.PageRouterAware;
import com.youzan.androidsdk.hybrid.internal.PageRouterHelper;
import com.youzan.androidsdk.hybrid.internal.PanelDialog;
import com.youzan.androidsdk.hybrid.internal.PopupMenuView;
import com.youzan.androidsdk.hybrid.internal.PriceRangeCalculator;
import com.youzan.androidsdk.hybrid.internal.ProductDetailView;
import com.youzan.androidsdk.hybrid.internal.PromotionModel;
import com.youzan.androidsdk.hybrid.internal.SkuManager;
import com.youzan.androidsdk.hybrid.internal.SkuPanelDialog;
import com.youzan.androidsdk.hybrid.internal.UiHelper;
import com.youzan.androidsdk.shop.CertInfo;
import com.youzan.androidsdk.shop.ShopInfo;

public final class DetailMainView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener,
        PageRouterAware, PanelDialog.PanelActionCallback, PopupMenuView.OnItemClickListener, DragSwitchLayout.OnSwitchListener, GoodsDetailContract.View2 {

    /**
     * Share payload filled lazily by buildShareInfo from goodsData and cleared whenever new goods
     * arrive.
     */
    private ShareData mShareInfo;

    /**
     * Set true at the end of showGoodsDetail; it gates touch dispatch and stops onPageReady from
     * reloading once a detail is shown.
     */
    private boolean mLoaded = false;

    private DetailFrameLayout frameLayout;
    private ScrollView scrollView;
    private NavigationBar bottomBar;
    private DragSwitchLayout switchLayout;
    private GoodsInfoLayout skuForm;
    private ProductDetailView recommendView;

    private SkuPanelDialog skuDialog;
    private PopupMenuView popupMenu;
    private PageNavigator pageRouter;

    /**
     * Static, so it is shared by every instance, and each initData overwrites it. Its order must
     * match onItemClick: index 0 copies the title, 1 copies the URL, 2 shares.
     */
    public static String[] menuItems;
    private String pullDownHint;
    private String pullUpHint;

    /**
     * Makes recommendView.refreshGoods run only on the first downward switch.
     */
    private boolean recommendShown = false;
    private String title = "";
    private long numIid = 0;
    private GoodsDetail goodsData;

    private GoodsPresenter webLoader;
    private String alias;

    public DetailMainView(Context context) {
        super(context);
        initViews(context);
    }

    public DetailMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Order matters: initData fills menuItems before createViews hands them to popupMenu, and
     * createViews assigns the ids that layoutViews uses in its ABOVE rule.
     */
    private void initViews(Context context) {
        initData(context);
        createViews(context);
        layoutViews(context);
    }

    private void initData(Context context) {
        menuItems = new String[]{
                getResources().getString(R.string.yzappsdk_popup_copy_goods_title),
                getResources().getString(R.string.yzappsdk_popup_copy_goods_url),
                getResources().getString(R.string.yzappsdk_popup_share),
        };
        pullDownHint = getResources().getString(R.string.yzappsdk_basic_pull_down);
        pullUpHint = getResources().getString(R.string.yzappsdk_basic_pull_up);

        // The presenter gets this view as its callback target, so its results come back through
        // showGoodsDetail, showMessage and showStatus.
        webLoader = new GoodsPresenter(this);
    }

    private void createViews(Context context) {
        bottomBar = new NavigationBar(context);
        // A generated id is needed so that switchLayout's RelativeLayout rule can refer to the
        // bar.
        bottomBar.setId(UiHelper.ViewUtils.generateId());
        bottomBar.setBackgroundColor(0xFFFFFFFF);

        switchLayout = new DragSwitchLayout(context);
        switchLayout.setId(UiHelper.ViewUtils.generateId());

        scrollView = new ScrollView(context);
        scrollView.setId(UiHelper.ViewUtils.generateId());
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);

        skuForm = new GoodsInfoLayout(context);
        skuForm.setId(UiHelper.ViewUtils.generateId());
        skuForm.setOnSkuFormListener(this);

        recommendView = new ProductDetailView(context);
        recommendView.setId(UiHelper.ViewUtils.generateId());

        skuDialog = new SkuPanelDialog(getContext());

        popupMenu = new PopupMenuView(context);
        popupMenu.setData(menuItems);
    }

    private void layoutViews(Context context) {
        // lp1 fills the space above the bottom bar, and lp2 pins the bar to the parent's bottom
        // edge.
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp1.addRule(RelativeLayout.ABOVE, bottomBar.getId());

        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        bottomBar.setLayoutParams(lp2);

        ViewGroup.LayoutParams lp5 = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(lp5);

        ViewGroup.LayoutParams lp3 = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        skuForm.setLayoutParams(lp3);

        // The form wraps its content inside a full-size ScrollView, so a form taller than the
        // screen scrolls.
        scrollView.addView(skuForm);

        switchLayout.setLayoutParams(lp1);
        // The form's scroll view is added before the recommendation view, so it is the first child
        // of the switch layout.
        switchLayout.addView(scrollView);
        switchLayout.addView(recommendView);

        addView(bottomBar);
        addView(switchLayout);
    }

    /**
     * Runs from refresh, not at construction, so these callbacks and the bridge subscription stay
     * unwired until refresh is called.
     */
    private void bindListeners() {
        switchLayout.setOnSwitchListener(this);
        bottomBar.setOnClickGoService(this);
        bottomBar.setOnClickAddCart(this);
        bottomBar.setOnClickBuyGoods(this);
        bottomBar.setOnClickGoShop(this);
        bottomBar.setOnClickGoCart(this);

        BridgeDispatcher.instance.subscribe(bottomBar);
        popupMenu.setOnItemClickListener(this);
        skuDialog.setCallback(this);
    }

    /**
     * Each branch matches the clicked view by identity. Add-cart opens the sku dialog in mode 2,
     * buy in mode 1 and the selection form in mode 3. The cart URL takes the shop id, so shop id
     * 42 gives ".../v2/cart/42". The service URL reads goodsData's alias, which exists only after
     * showGoodsDetail, and dispatchTouchEvent blocks clicks until then.
     */
    @Override public void onClick(View v) {
        if (v == bottomBar.getAddCartView()) {
            skuDialog.showForMode(2);
        } else if (v == bottomBar.getBuyGoodsView()) {
            skuDialog.showForMode(1);
        } else if (v == skuForm.getSelectionForm()) {
            skuDialog.showForMode(3);
        } else if (v == bottomBar.getGoCartView()) {
            PageRouterHelper.routePage(getContext(), String.format("https://h5.shop.example/v2/cart/%s", AppConfig.getShopId()), getPageRouter());
        } else if (v == bottomBar.getGoShopTv()) {
            // The shop button and the status view both route to the configured shop URL.
            PageRouterHelper.routePage(getContext(), AppConfig.getShopUrl(), getPageRouter());
        } else if (v == bottomBar.getStatusView()) {
            PageRouterHelper.routePage(getContext(), AppConfig.getShopUrl(), getPageRouter());
        } else if (v == bottomBar.getGoServiceTv()) {
            PageRouterHelper.routePage(getContext(), String.format(
                    "%s?c=wsc&v=2&kdt_id=%s&type=goods&alias=%s", "https://h5.shop.example/v2/im", AppConfig.getShopId(), goodsData.getAlias()), getPageRouter());
        }
    }

    /**
     * Only callbacks from skuDialog are handled. The String array returned by startShowAnimation
     * is what gets written into the form.
     */
    @Override public void onAction(Dialog dialog, int result) {
        if (dialog == skuDialog) {
            skuDialog.getMatchSkuItem();
            String[] params = skuDialog.startShowAnimation();
            // Result -1 or a non-empty selection updates the form; -2 falls back to the dialog's content
            if (result == -1 || (params != null && params.length > 0)) {
                skuForm.setSkuFormData(params);
            } else if (result == -2) {
                skuForm.setSkuFormData(skuDialog.findContentView());
            }
        }
    }

    /**
     * A downward switch shows the pull-up hint on the form's divider, and an upward switch shows
     * the pull-down hint.
     */
    @Override public void onSwitch(boolean down) {
        skuForm.setDividingDesc(down ? pullUpHint : pullDownHint);
        if (!recommendShown && down) {
            recommendShown = true;
            recommendView.refreshGoods();
        }
    }

    /**
     * Only the goods title opens the popup menu; returning false for other views leaves their
     * long-clicks unhandled.
     */
    @Override public boolean onLongClick(View v) {
        boolean handled = false;
        if (v == skuForm.getGoodsTitleView()) {
            popupMenu.showAtView(v);
            handled = true;
        }
        return handled;
    }

    /**
     * Both copy actions read goodsData, so they rely on showGoodsDetail having run.
     */
    @Override public void onItemClick(View view, int position, String item) {
        switch (position) {
        case 0:
            ClipboardUtil.copy(getContext(), goodsData.getTitle());
            break;
        case 1:
            ClipboardUtil.copy(getContext(), goodsData.getUrl());
            break;
        case 2:
            sendShareData();
            break;
        default:
            break;
        }
    }

    /**
     * Whether this view can scroll is decided by UiHelper from its children, not by the
     * RelativeLayout default.
     */
    @Override public boolean canScrollVertically(int axis) {
        return UiHelper.ViewUtils.hasScrollableChild(this, axis);
    }

    /**
     * Fixed page-type constant; PaidMainView returns 19.
     */
    public int getPageType() {
        return 17;
    }

    public void sendShareData() {
        // Sends the cached share payload as JSON under the bridge event "returnShareData".
        BridgeDispatcher.instance.sendWithData("returnShareData", buildShareInfo().toJson());
    }

    private ShareData buildShareInfo() {
        // Built once per loaded detail and cached until showGoodsDetail sets new goods data.
        if (mShareInfo == null && goodsData != null) {
            mShareInfo = new ShareData();
            mShareInfo.setTitle(goodsData.getTitle());
            mShareInfo.setImageUrl(goodsData.getPictureUrl());
            // The description repeats the title, and link and url both hold the goods URL.
            mShareInfo.setDesc(goodsData.getTitle());
            mShareInfo.setLink(goodsData.getUrl());
            mShareInfo.setUrl(goodsData.getUrl());
        }
        return mShareInfo;
    }

    public boolean onFileChooserResult(int resultCode, Intent intent) {
        // The event name carries the result code, e.g. result code 1 sends "showFileChooser1". A
        // null intent sends null data.
        return BridgeDispatcher.instance.
                sendWithData("showFileChooser" + String.valueOf(resultCode), intent == null ? null : intent.getDataString());
    }

    /**
     * The sku dialog gets the same router, so its navigation follows this page's router.
     */
    @Override public void setPageRouter(PageNavigator router) {
        this.pageRouter = router;
        skuDialog.setPageRouter(router);
    }

    public PageNavigator getPageRouter() {
        return pageRouter;
    }

    /**
     * A URL with a "present" query parameter, such as "...?present=1", goes to showMessage for the
     * frame to reload. Any other URL stores the alias and becomes the presenter's redirect URL
     * before loading starts.
     */
    public void loadUrl(String url, String alias) {
        Set<String> params = Uri.parse(url).getQueryParameterNames();
        if (params.contains("present")) {
            showMessage(url);
        } else {
            this.alias = alias;
            webLoader.setRedirectUrl(url);
            webLoader.onAction();
        }
    }

    public String getTitle() {
        return title;
    }

    public void onPageReady(CartSync sync) {
        // Reloads only while no goods detail has been shown yet.
        if (!mLoaded) {
            reloadWeb();
        }
    }

    public void reloadWeb() {
        webLoader.onAction();
    }

    @Override public void showMessage(String msg) {
        // The frame comes from setDetailFrame; if it was never set, the message is dropped.
        if (frameLayout != null) {
            frameLayout.reloadByWeb(msg);
        }
    }

    /**
     * Clearing mShareInfo makes the next share rebuild from the new goods.
     */
    @Override public void showGoodsDetail(GoodsDetail goods, GoodsSpec spec, ShopInfo shop, CertInfo cert, PromotionModel promotion) {
        goodsData = goods;
        mShareInfo = null;
        title = goodsData.getTitle();

        // The calculator must run before SkuManager.prepare2, which takes its price map. The same
        // calculator, manager and promotion go to both the form and the dialog, so they show the
        // same prices.
        PriceRangeCalculator calculator = new PriceRangeCalculator();
        calculator.calculate(goods, spec);
        calculator.setUnit(promotion.getGiftName());

        SkuManager skuManager = new SkuManager();
        skuManager.prepare2(goods, calculator.getPriceMap());

        // The cart buttons are hidden while the shop is closed.
        bottomBar.bind(cert.getSid(), goods, shop.isClosed());
        skuForm.bind(goods, shop, skuManager, promotion, calculator);
        skuForm.setOnTitlePressedListener(this);
        recommendView.setData(goods.getContent(), true, shop.getKdtId(), goods.getGoodsId());
        skuDialog.bindSku(goodsData, skuManager, promotion, calculator, shop.isClosed());

        // Set last, so touches open only after every child is bound.
        mLoaded = true;
    }

    @Override public void showStatus(String message) {
        // Errors go out through the page router as an IllegalStateException that carries the
        // message, so setPageRouter must have been called first.
        getPageRouter().showError(getContext(), new IllegalStateException(message));
    }

    @Override public long getNumIid() {
        return numIid;
    }

    @Override public String getAlias() {
        return alias;
    }

    // Touches are ignored until the goods detail has been shown
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        return mLoaded && super.dispatchTouchEvent(ev);
    }

    @Override public void refresh() {
        // Listeners are bound before "webReady" is announced, so the bottom bar is subscribed
        // before the bridge replies.
        bindListeners();
        BridgeDispatcher.instance.send("webReady");
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A dialog still showing is dismissed so it does not outlive the detached page.
        if (skuDialog != null && skuDialog.isShowing()) {
            skuDialog.dismiss();
            skuDialog = null;
        }
    }

    public void setDetailFrame(DetailFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }
}

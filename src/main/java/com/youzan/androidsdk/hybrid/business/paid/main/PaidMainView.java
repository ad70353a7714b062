/*
 * Shows the result page of a paid order in a vertical LinearLayout. PaidOrderPresenter loads the
 * order for the string given to loadUrl and calls back showOrder, showError, showUrl, showMessage
 * or close. showOrder rebuilds the children on each call. Orders that
 * PaidOrderUrlFilter.isLargeOrder accepts get a summary, a button group, an optional promotion
 * view and an optional coupon dialog; any other order gets a failure layout with a check-order
 * link. Navigation goes through the router from setPageRouter, which is also passed to the
 * summary, the promotion view and the dialog.
 */
package com.youzan.androidsdk.hybrid.business.paid.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.youzan.androidsdk.CartSync;
import com.youzan.androidsdk.config.AppConfig;
import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.internal.BridgeDispatcher;
import com.youzan.androidsdk.hybrid.internal.PaidButtonGroup;
import com.youzan.androidsdk.hybrid.internal.PaidCouponDialog;
import com.youzan.androidsdk.hybrid.internal.PaidOrderContract;
import com.youzan.androidsdk.hybrid.internal.PaidOrderPresenter;
import com.youzan.androidsdk.hybrid.internal.PaidOrderUrlFilter;
import com.youzan.androidsdk.hybrid.internal.PaidPromotionView;
import com.youzan.androidsdk.hybrid.internal.PaidSummaryView;
import com.youzan.androidsdk.hybrid.internal.PageNavigator;
import com.youzan.androidsdk.hybrid.internal.PageRouterAware;
import com.youzan.androidsdk.hybrid.internal.PageRouterHelper;
import com.youzan.androidsdk.hybrid.internal.UiHelper;
import com.youzan.androidsdk.trade.OrderData;

public final class PaidMainView extends LinearLayout implements PaidOrderContract.Callback2, PaidOrderContract.View2, PageRouterAware {

    /**
     * Last order passed to showOrder, null included; sendShareData reads it.
     */
    private OrderData orderData;

    private PaidSummaryView orderInfoView;
    private PaidButtonGroup payTipView;
    private PaidPromotionView payInfoView;
    private View failedView;
    private PaidCouponDialog shareDialog;

    private PageNavigator pageRouter;
    private PaidOrderPresenter paidLoader;

    public PaidMainView(Context context) {
        super(context);
        initViews(context);
    }

    public PaidMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PaidMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Children are only created and given layout params here; showOrder decides which ones are
     * added.
     */
    private void initViews(Context context) {
        initLayout(context);
        createViews(context);
        layoutViews(context);
    }

    private void initLayout(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setOverScrollMode(OVER_SCROLL_NEVER);

        // The presenter reports back to this view through its callback methods.
        paidLoader = new PaidOrderPresenter(this);
    }

    private void createViews(Context context) {
        orderInfoView = new PaidSummaryView(context);
        payInfoView = new PaidPromotionView(context);
        payTipView = new PaidButtonGroup(context);
        // Inflated against this layout with attachToRoot false, so it gets LinearLayout params
        // without being added until showOrder needs it.
        failedView = LayoutInflater.from(context).inflate(R.layout.yzappsdk_layout_paid_failed, this, false);
        shareDialog = new PaidCouponDialog(context);
    }

    private void layoutViews(Context context) {
        int margin = UiHelper.Dimens.dpToPx(10.0F);
        LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        orderInfoView.setLayoutParams(lp1);

        LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The button group gets a 10dp top margin below the summary, and the promotion view gets a
        // 10dp bottom margin.
        lp2.setMargins(0, margin, 0, 0);
        payTipView.setLayoutParams(lp2);
        // Button-group events come back to this view as its Callback2.
        payTipView.setListener(this);

        LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp3.setMargins(0, 0, 0, margin);
        payInfoView.setLayoutParams(lp3);

        LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        failedView.setLayoutParams(lp4);
    }

    @Override public void setPageRouter(PageNavigator router) {
        pageRouter = router;
        orderInfoView.setPageRouter(router);
        payInfoView.setPageRouter(router);
        shareDialog.setPageRouter(router);
    }

    public PageNavigator getPageRouter() {
        return pageRouter;
    }

    /**
     * A null or empty URL is ignored; otherwise the URL is given to the presenter as the order
     * number.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        paidLoader.setOrderNo(url);
        paidLoader.loadOrder();
    }

    public int getPageType() {
        return 19;
    }

    public void sendShareData() {
        // Nothing is sent unless an order is loaded, marked shareable and carries share data.
        if (orderData != null && orderData.isShareable() && orderData.getShareData() != null) {
            BridgeDispatcher.instance.sendWithData(
                    "returnShareData",
                    orderData.getShareData().toJson()
            );
        }
    }

    public String getTitle() {
        // The configured title wins; a null or empty one falls back to the string resource.
        String title = AppConfig.getPaidTitle();
        return TextUtils.isEmpty(title) ? getContext().getString(R.string.yzappsdk_trade_paid_title) : title;
    }

    /**
     * Unlike the detail page, this reloads every time the page becomes ready.
     */
    public void onPageReady(CartSync sync) {
        reloadWeb();
    }

    public void reloadWeb() {
        paidLoader.loadOrder();
    }

    /**
     * Always false, so this page never claims vertical scrolling.
     */
    @Override public boolean canScrollVertically(int direction) {
        return false;
    }

    @Override public void refresh() {
        BridgeDispatcher.instance.send("webReady");
    }

    @Override public void showOrder(OrderData orderData) {
        // Stored before the null check, so a null order also stops sendShareData from sending.
        this.orderData = orderData;
        if (orderData == null || orderData.getOrderInfo() == null) {
            return;
        }

        // The same view instances are added again on every call, so old children must be removed
        // first; Android throws if a view that already has a parent is added.
        removeAllViews();
        if (PaidOrderUrlFilter.isLargeOrder(orderData)) {
            orderInfoView.setData(orderData);
            payTipView.setData(orderData);
            addView(orderInfoView);
            addView(payTipView);
            if (orderData.getPromotion() != null && orderData.isPromotionEnabled()) {
                payInfoView.setData(orderData);
                addView(payInfoView);
            }
            // The coupon dialog opens on each showOrder call whose order has coupon info and has
            // coupons enabled.
            if (orderData.getCouponInfo() != null && orderData.isCouponEnabled()) {
                shareDialog.setOrder(orderData);
                shareDialog.show();
            }
        } else {
            addView(failedView);
            failedView.findViewById(R.id.yzappsdk_check_order).setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // Routes to the order's detail URL only when it is non-null.
                    if (orderData.getOrderInfo().getDetailUrl() != null) {
                        PageRouterHelper.routePage(getContext(), orderData.getOrderInfo().getDetailUrl(), getPageRouter());
                    }
                }
            });
        }
    }

    @Override public void showError(Exception e) {
        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override public void showMessage(String message) {
        PageRouterHelper.routePage(getContext(), message, getPageRouter());
    }

    /**
     * Closing only sends the share data over the bridge.
     */
    @Override public void close() {
        sendShareData();
    }

    @Override public void showUrl(String url) {
        PageRouterHelper.routePage(getContext(), url, getPageRouter());
    }
}

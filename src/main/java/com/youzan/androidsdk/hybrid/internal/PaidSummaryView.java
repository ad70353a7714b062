/*
 * Header of the after-payment page showing an order's status icon and label, paid amount, payment
 * method and an optional coupon card link. setData picks one of two layouts from
 * PaidOrderUrlFilter.isLargeOrder. When that returns true, the full layout with dividers, amount,
 * payment method and coupon is filled; otherwise only the status text and a warning icon are set
 * and the dividers are hidden. The coupon link routes through PageRouterHelper with the router
 * stored by setPageRouter, which is read at click time, so it may be set after setData.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.trade.OrderData;

/**
 * 付款项显示，点齐页上面头部状态标志显示
 */
public class PaidSummaryView extends LinearLayout implements PageRouterAware {

    private ImageView statusIcon;

    private TextView statusLabel;

    private TextView suggestionView;

    private TextView costView;

    private TextView paymentMethodView;

    private View couponCheckButton;

    private View couponLayout;

    private View dividingAbove;

    private View dividingBelow;

    private TextView paymentLabelView;

    private PageNavigator pageRouter;

    public PaidSummaryView(Context context) {
        super(context);
        initLayout(context);
    }

    public PaidSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public PaidSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * The white background and vertical orientation are applied first; bindViews then inflates the
     * summary layout into this view and looks up its children.
     */
    private void initLayout(Context context) {
        setupContainer(context);
        bindViews(context);
    }

    private void setupContainer(Context context) {
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOrientation(LinearLayout.VERTICAL);
    }

    private void bindViews(Context context) {
        inflate(context, R.layout.yzappsdk_layout_paid_summary, this);
        statusIcon = (ImageView)findViewById(R.id.yzappsdk_paid_summary_status_icon);
        statusLabel = (TextView) findViewById(R.id.yzappsdk_paid_summary_status_label);
        costView = (TextView) findViewById(R.id.yzappsdk_paid_cost);
        suggestionView = (TextView) findViewById(R.id.yzappsdk_paid_summary_status_suggestion);
        paymentMethodView = (TextView) findViewById(R.id.yzappsdk_paid_summary_payment_method);
        paymentLabelView = (TextView)findViewById(R.id.yzappsdk_payment_method_label);
        couponCheckButton = findViewById(R.id.yzappsdk_paid_summary_coupon_card_check_button);
        couponLayout = findViewById(R.id.yzappsdk_layout_check_coupon);
        dividingAbove = findViewById(R.id.yzappsdk_dividing_above);
        dividingBelow = findViewById(R.id.yzappsdk_dividing_below);
    }

    public void setData(final OrderData orderData) {
        if(PaidOrderUrlFilter.isLargeOrder(orderData)) {
            setupSucceedLayout(orderData);
        } else {
            setupFailedLayout(orderData);
        }
    }

    /**
     * Touches only the dividers, label and icon; the amount, payment method, suggestion and coupon
     * views keep whatever they last showed.
     */
    public void setupFailedLayout(OrderData orderData) {
        dividingAbove.setVisibility(GONE);
        dividingBelow.setVisibility(GONE);
        statusLabel.setText(orderData.getTradeInfo().getStatusText());
        statusIcon.setImageResource(R.drawable.yzappsdk_icon_warning);
    }

    public void setupSucceedLayout(final OrderData orderData) {
        dividingAbove.setVisibility(VISIBLE);
        dividingBelow.setVisibility(VISIBLE);
        // The icon comes from the numeric status code through resolveStatusIcon, independent of
        // the label chosen below.
        statusIcon.setImageResource(resolveStatusIcon(orderData.getTradeInfo().getStatus()));
        paymentLabelView.setText(R.string.yzappsdk_trade_paid_payment_method);

        // A coupon object alone is not enough; hasCouponCard must also be true. The click handler
        // captures orderData, so the coupon URL is read when the button is tapped.
        if(orderData.getCouponCard()!= null && orderData.hasCouponCard()) {
            couponLayout.setVisibility(VISIBLE);
            couponCheckButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouterHelper.routePage(getContext(),
                            orderData.getCouponCard().getUrl(), getPageRouter());
                }
            });
        } else {
            couponLayout.setVisibility(GONE);
        }

        // This one type and status pair gets a fixed string resource instead of the status text
        // sent with the order.
        if(orderData.getTradeInfo().getOrderType() == 35
                && orderData.getTradeInfo().getStatus() == 5) {
            // hotel order
            statusLabel.setText(R.string.yzappsdk_trade_paid_hotel_success);
        } else {
            statusLabel.setText(orderData.getTradeInfo().getStatusText());
        }
        // The suggestion line follows needsSuggestion only in this layout.
        suggestionView.setVisibility(orderData.needsSuggestion() ? VISIBLE : GONE);
        // The pay amount is in hundredths: 1999 becomes 19.99, which is put into the
        // currency-prefix string. String.format uses the default locale, so the decimal separator
        // can differ by device.
        costView.setText(getContext().getResources().getString(R.string.yzappsdk_basic_prefix_rmb,
                String.format("%.2f", ((double)orderData.getTradeInfo().getPayAmount() / 100))));
        paymentMethodView.setText(orderData.getTradeInfo().getPayWay());
    }

    /**
     * Codes 1, 2, 3 and 99 give a warning, 4 and 50 a waiting icon, and every other code, 5, 6 and
     * 100 included, the done icon.
     */
    private int resolveStatusIcon(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 99:
                return R.drawable.yzappsdk_icon_warning;
            case 4:
            case 50:
                return R.drawable.yzappsdk_icon_waiting;
            case 5:
            case 6:
                return R.drawable.yzappsdk_icon_done;
            case 100:
                return R.drawable.yzappsdk_icon_done;
        }
        return R.drawable.yzappsdk_icon_done;
    }

    @Override
    public void setPageRouter(PageNavigator pageRouter) {
        this.pageRouter = pageRouter;
    }

    /**
     * May be null until setPageRouter is called; the coupon click passes whatever is stored at
     * that moment.
     */
    public PageNavigator getPageRouter() {
        return pageRouter;
    }
}

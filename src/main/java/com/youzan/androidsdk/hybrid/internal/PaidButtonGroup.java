/*
 * Lays out the post-payment action buttons for an order: the detail button is always shown, while
 * share and coupon follow the order's flags. setData must run before any click, since onClick
 * reads the stored order, and setListener must run too, because every click goes to that callback.
 * The number of visible buttons picks between a horizontal 55dp row and a vertical 165dp column,
 * both with 10dp margins.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.trade.OrderData;

/**
 * 付款页按钮历组
 */
public class PaidButtonGroup extends LinearLayout implements View.OnClickListener{


    private TextView shareOrderButton;

    private TextView checkDetailButton;

    private TextView checkCouponButton;

    private OrderData trade;

    private PaidOrderContract.Callback2 actionListener;

    public PaidButtonGroup(Context context) {
        super(context);
        initView(context);
    }

    public PaidButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.yzappsdk_layout_button_group, this);
        bindViews(context);
        bindClickListeners();
    }

    private void bindViews(Context context) {
        checkCouponButton = (TextView)findViewById(R.id.yzappsdk_check_coupon);
        shareOrderButton = (TextView)findViewById(R.id.yzappsdk_share_order);
        checkDetailButton = (TextView)findViewById(R.id.yzappsdk_check_detail);
    }

    private void bindClickListeners() {
        checkCouponButton.setOnClickListener(this);
        checkDetailButton.setOnClickListener(this);
        shareOrderButton.setOnClickListener(this);
    }

    public void setData(OrderData trade){
        this.trade = trade;
        // Example: shareable but no coupon gives 1 + 1 + 0 = 2, so the buttons sit side by side;
        // both flags set gives 3 and a vertical stack.
        int count = 1 /* detail is always shown */ + (trade.isShareable() ? 1 : 0 /* share */)
                + (trade.isCouponEnabled() ? 1 : 0 /* coupon */);
        setupButtonLayout(count);
    }

    private void setupButtonLayout(int count) {
        // Each optional button follows its own flag on the order; count sets the row shape.
        boolean showShare = trade.isShareable();
        boolean showCoupon = trade.isCouponEnabled();

        checkCouponButton.setVisibility(showCoupon ? VISIBLE : GONE);
        shareOrderButton.setVisibility(showShare ? VISIBLE : GONE);
        checkDetailButton.setVisibility(VISIBLE);

        // Share turns gray only when coupon is also shown, and detail turns gray only when share
        // is shown. A lone detail button is therefore green with white text.
        shareOrderButton.setBackgroundResource(showCoupon ? R.drawable.yzappsdk_gray_round_corner_bg : R.drawable.yzappsdk_green_round_corner_bg);
        shareOrderButton.setTextColor(showCoupon ? getResources().getColor(R.color.yzappsdk_text_normal) : Color.WHITE);
        checkDetailButton.setBackgroundResource(showShare ? R.drawable.yzappsdk_gray_round_corner_bg : R.drawable.yzappsdk_green_round_corner_bg);
        checkDetailButton.setTextColor(showShare ? getResources().getColor(R.color.yzappsdk_text_normal) : Color.WHITE);

        // Only a count above two stacks the buttons vertically, and the height grows from 55dp to
        // 165dp to hold three of them.
        setOrientation(count > 2 ? VERTICAL : HORIZONTAL);
        int height = UiHelper.Dimens.dpToPx(count > 2 ? 165 : 55);
        int margin = UiHelper.Dimens.dpToPx(10);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                height
        );
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        if(v == checkCouponButton) {
            // Coupon shows a message and detail opens the trade detail URL, both through the
            // listener.
            actionListener.showMessage(trade.getCouponInfo().getMessage());
        } else if(v == checkDetailButton) {
            actionListener.showUrl(trade.getTradeInfo().getDetailUrl());
        } else if(v == shareOrderButton) {
            // The share button does not share here; it only asks the listener to close.
            actionListener.close();
        }
    }

    public void setListener(PaidOrderContract.Callback2 callback) {
        actionListener = callback;
    }
}

/*
 * Draws the empty-cart placeholder as a vertical stack of title, hint and bordered button inside a
 * RelativeLayout, all built in code. Every constructor calls initViews, which first creates the
 * three TextViews with generated ids and then positions them; the ids must exist before initLayout
 * because the hint and the button are placed relative to the view above each. Callers wire the
 * button's action through setOnButtonListener.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;

/**
 * 购物车页空占位.
 */
public class EmptyCartView extends RelativeLayout {

    /**
     * 标题文本.
     */
    private TextView titleView;

    /**
     * 副标题文本.
     */
    private TextView hintView;

    /**
     * 按钮.
     */
    private TextView goShopButton;

    public EmptyCartView(Context context) {
        super(context);
        initViews(context);
    }

    public EmptyCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmptyCartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        initWidget(context);
        initLayout(context);
    }

    private void initWidget(Context context) {
        final int CORNER = UiHelper.Dimens.dpToPx(2);
        final int BORDER = UiHelper.Dimens.dpToPx(1);
        final int BUTTON_PADDING_RIGHT = UiHelper.Dimens.dpToPx(45);
        final int BUTTON_PADDING_TOP = UiHelper.Dimens.dpToPx(8);

        titleView = new TextView(context);
        // RelativeLayout BELOW rules find their anchor by id, so each child gets a generated id;
        // without one getId() would be NO_ID and the rule could not resolve.
        titleView.setId(UiHelper.ViewUtils.generateId());
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(14);
        titleView.setMaxLines(1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(R.string.yzappsdk_cart_empty_title);

        hintView = new TextView(context);
        hintView.setId(UiHelper.ViewUtils.generateId());
        hintView.setTextColor(0xFF999999);
        hintView.setTextSize(12);
        hintView.setMaxLines(1);
        hintView.setGravity(Gravity.CENTER);
        hintView.setText(R.string.yzappsdk_cart_empty_hint);

        goShopButton = new TextView(context);
        goShopButton.setId(UiHelper.ViewUtils.generateId());
        // Marked clickable up front; attaching a listener through setOnClickListener would also
        // make it clickable.
        goShopButton.setClickable(true);
        goShopButton.setTextColor(0xFFFF6600);
        goShopButton.setTextSize(14);
        goShopButton.setGravity(Gravity.CENTER);
        goShopButton.setPadding(
                BUTTON_PADDING_RIGHT, BUTTON_PADDING_TOP,
                BUTTON_PADDING_RIGHT, BUTTON_PADDING_TOP
        );
        goShopButton.setText(R.string.yzappsdk_cart_empty_go_shop);
        // The background comes from UiHelper.Drawables.createStrokedShape, built from the corner
        // and border sizes above.
        goShopButton.setBackgroundDrawable(
                UiHelper.Drawables.createStrokedShape(CORNER, BORDER, 0xFFFF6600, 0));
    }

    private void initLayout(Context context) {
        final int TEXT_MARGIN_TOP = UiHelper.Dimens.dpToPx(64);
        final int HINT_MARGIN_TOP = UiHelper.Dimens.dpToPx(18);
        final int BUTTON_MARGIN_TOP = UiHelper.Dimens.dpToPx(36);
        LayoutParams lp;

        // The title is pinned to the top, centered horizontally and pushed down by
        // TEXT_MARGIN_TOP; the other two views hang from it.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.setMargins(0, TEXT_MARGIN_TOP, 0, 0);
        addView(titleView, lp);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the hint HINT_MARGIN_TOP below the title, which depends on the id assigned in
        // initWidget.
        lp.addRule(RelativeLayout.BELOW, titleView.getId());
        lp.setMargins(0, HINT_MARGIN_TOP, 0, 0);
        addView(hintView, lp);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the button BUTTON_MARGIN_TOP below the hint, so from the top the stack runs 64
        // dp, title height, 18 dp, hint height, 36 dp, button.
        lp.addRule(RelativeLayout.BELOW, hintView.getId());
        lp.setMargins(0, BUTTON_MARGIN_TOP, 0, 0);
        addView(goShopButton, lp);

    }

    /**
     * 设置按钮监听.
     *
     * @param listener 监听器
     */
    public void setOnButtonListener(OnClickListener listener) {
        // Passing null removes the click action.
        goShopButton.setOnClickListener(listener);
    }
}

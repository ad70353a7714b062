/*
 * Builds in code a white FrameLayout holding one centered, bordered button labelled with the
 * clean-unavailable string; a caller attaches the click action through setOnCleanListener. Each
 * constructor runs initViews, which creates the widgets first and then lays them out, since
 * initLayout adds the button it expects to exist.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;

/**
 * 购物车清空栏.
 */
public class CartCleanBar extends FrameLayout {

    /**
     * 清空按钮.
     */
    private TextView cleanButton;

    /**
     * 分割线.
     */
    private View divider;

    public CartCleanBar(Context context) {
        super(context);
        initViews(context);
    }

    public CartCleanBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CartCleanBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        initCleanButton(context);
        initLayout(context);
    }

    private void initCleanButton(Context context) {
        setBackgroundColor(0xFFFFFFFF);

        // All sizes go through UiHelper.Dimens.dpToPx before being used as pixel paddings, corner
        // radius and border width.
        final int CORNER = UiHelper.Dimens.dpToPx(2);
        final int BORDER = UiHelper.Dimens.dpToPx(1);
        final int BUTTON_PADDING_RIGHT = UiHelper.Dimens.dpToPx(45);
        final int BUTTON_PADDING_TOP = UiHelper.Dimens.dpToPx(8);

        cleanButton = new TextView(context);
        // The right-padding value is reused for the left and the top value for the bottom, giving
        // symmetric padding.
        cleanButton.setPadding(BUTTON_PADDING_RIGHT, BUTTON_PADDING_TOP,
                BUTTON_PADDING_RIGHT, BUTTON_PADDING_TOP);
        cleanButton.setText(R.string.yzappsdk_cart_clean_unavailable);
        cleanButton.setTextSize(14);
        cleanButton.setTextColor(0xFFFF6600);
        cleanButton.setBackgroundDrawable(
                UiHelper.Drawables.createStrokedShape(CORNER, BORDER, 0xFFFF6600, 0));

        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
    }

    private void initLayout(Context context) {
        final int SEPARATOR_HEIGHT = UiHelper.Dimens.dpToPx(1);
        final int BUTTON_MARGIN = UiHelper.Dimens.dpToPx(15);
        LayoutParams lp;

        // The wrap-content button is centered with equal top and bottom margins, so a bar that
        // wraps its content is the button's height plus twice BUTTON_MARGIN.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, BUTTON_MARGIN, 0, BUTTON_MARGIN);
        lp.gravity = Gravity.CENTER;
        addView(cleanButton, lp);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, SEPARATOR_HEIGHT);
        lp.gravity = Gravity.BOTTOM;
    }


    /**
     * 设置清理购物车按钮监听.
     *
     * @param listener 监听器
     */
    public void setOnCleanListener(OnClickListener listener) {
        // The listener is set on the button, not on the bar, so taps elsewhere on the bar do
        // nothing.
        cleanButton.setOnClickListener(listener);
    }
}

/*
 * Builds the title block of a goods page in code: a two-line title, a price row with an optional
 * unit tag, a struck-through original price, a row of post fee, stock and sold count, and a thin
 * divider. The constructor creates and lays out all views once; bind then sets their text and
 * colours and shows or hides the optional parts from the goods detail and the price range
 * calculator. The title TextView is exposed and can take a long-click listener, so callers can act
 * on long presses of the title.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.androidsdk.c.model.GoodsDetail;
import com.youzan.androidsdk.hybrid.R;

/**
 * 商品标题、价格、邮费、库存和销量布局
 */

final class GoodsTitleLayout extends LinearLayout {
    private TextView titleText;
    private TextView priceText;
    private TextView originalPriceText;
    private TextView soldText;
    private TextView stockText;
    private TextView postFeeText;
    private TextView promoTagText;

    public GoodsTitleLayout(Context context) {
        super(context);
        initOrientation(context);
        buildViews(context);
    }

    public GoodsTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation(context);
        buildViews(context);
    }

    private void initOrientation(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Spacing in dp: 8 to the sides, 4 above and below, and 2 as inner padding of the unit tag.
     */
    private void buildViews(Context context) {
        final int hMargin = UiHelper.Dimens.dpToPx(8f);
        final int vMargin = UiHelper.Dimens.dpToPx(4f);
        final int hPadding = UiHelper.Dimens.dpToPx(2f);

        LayoutParams layoutParams;
        titleText = new TextView(context);
        // Needed so the listener set through setTitleLongClickListener receives long presses.
        titleText.setLongClickable(true);
        // Long titles are cut to two lines and end with an ellipsis.
        titleText.setMaxLines(2);
        titleText.setTextSize(18);
        titleText.setTextColor(0xFF515151);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(hMargin, vMargin, hMargin, vMargin);
        titleText.setLayoutParams(layoutParams);
        addView(titleText);

        /*价格*/
        LinearLayout llPrice = new LinearLayout(context);
        llPrice.setGravity(Gravity.CENTER_VERTICAL);
        llPrice.setOrientation(LinearLayout.HORIZONTAL);

        priceText = new TextView(context);
        priceText.setGravity(Gravity.CENTER_VERTICAL);
        priceText.setTextColor(0xFFFF6600);
        priceText.setTextSize(24);
        priceText.setSingleLine();
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llPrice.addView(priceText,layoutParams);

        promoTagText = new TextView(context);
        promoTagText.setGravity(Gravity.CENTER_VERTICAL);
        promoTagText.setTextColor(Color.WHITE);
        promoTagText.setTextSize(12);
        promoTagText.setSingleLine();
        promoTagText.setBackgroundDrawable(UiHelper.Drawables.createStrokedRect(1, 0xFFFF4444, 0xFFFF4444));
        promoTagText.setPadding(hPadding, 0 , hPadding, 0);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(hMargin, 0, hMargin, 0);
        // Hidden until bind shows it or collapses it, depending on whether the calculator gives a
        // unit.
        promoTagText.setVisibility(INVISIBLE);
        llPrice.addView(promoTagText, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(hMargin, 0, hMargin, vMargin);
        addView(llPrice, layoutParams);

        originalPriceText = new TextView(context);
        originalPriceText.setTextSize(12);
        originalPriceText.setSingleLine();
        originalPriceText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        originalPriceText.setTextColor(0xFF999999);
        // setFlags replaces all paint flags, so anti-aliasing is set again next to strike-through.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(hMargin, 0, hMargin, vMargin);
        originalPriceText.setLayoutParams(layoutParams);
        addView(originalPriceText);

        LinearLayout postLayout = new LinearLayout(context);
        postLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With a weight sum of 3 and three children of weight 1, each of post fee, stock and sold
        // gets a third of the row width.
        postLayout.setWeightSum(3f);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, vMargin);
        postLayout.setLayoutParams(layoutParams);
        addView(postLayout);

        postFeeText = new TextView(context);
        postFeeText.setTextSize(12);
        postFeeText.setTextColor(0xFF999999);
        postFeeText.setSingleLine();
        postFeeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(hMargin, vMargin, hMargin, vMargin);
        layoutParams.weight = 1;
        postFeeText.setLayoutParams(layoutParams);
        postLayout.addView(postFeeText);


        stockText = new TextView(context);
        stockText.setTextSize(12);
        stockText.setTextColor(0xFF999999);
        stockText.setSingleLine();
        // Centred, so stock sits in the middle third, between post fee on the left and sold on the
        // right.
        stockText.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(hMargin, vMargin, hMargin, vMargin);
        layoutParams.weight = 1;
        stockText.setLayoutParams(layoutParams);
        postLayout.addView(stockText);

        soldText = new TextView(context);
        soldText.setTextSize(12);
        soldText.setTextColor(0xFF999999);
        soldText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        soldText.setSingleLine();
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(hMargin, vMargin, hMargin, vMargin);
        layoutParams.weight = 1;
        soldText.setLayoutParams(layoutParams);
        postLayout.addView(soldText);

        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        // Height is 2 raw pixels, not converted from dp like the margins.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        divider.setLayoutParams(layoutParams);
        addView(divider);
    }

    /**
     * isPre hides the sold count and isSku switches the price to its red colour; all other values
     * come from the detail and the calculator.
     */
    public void bind(GoodsDetail detail, PriceRangeCalculator rangeCalculator, boolean isPre, boolean isSku) {
        titleText.setText(detail.getTitle());

        //先更新颜色
        if(isSku) {
            priceText.setTextColor(0xFFFF4444);
        } else {
            priceText.setTextColor(0xFFFF6600);
        }

        priceText.setGravity(Gravity.CENTER_VERTICAL);
        // The full price text comes from the calculator and goes into a currency-prefixed resource
        // string.
        priceText.setText(getResources().getString(R.string.yzappsdk_basic_prefix_rmb, rangeCalculator.getAllText()));
        // The original price row shows only when the calculator gives a range text; a null text
        // collapses the row with GONE.
        if(rangeCalculator.getRangeText() != null) {
            originalPriceText.setVisibility(VISIBLE);
            originalPriceText.setText(
                    getResources().getString(
                            R.string.yzappsdk_basic_original_price, rangeCalculator.getRangeText()
                    )
            );
        } else {
            originalPriceText.setVisibility(GONE);
        }
        // An empty or null unit collapses the tag with GONE, so it no longer takes space in the
        // price row.
        if(!TextUtils.isEmpty(rangeCalculator.getUnit())) {
            promoTagText.setVisibility(VISIBLE);
            promoTagText.setText(rangeCalculator.getUnit());
        } else {
            promoTagText.setVisibility(GONE);
        }

        // A null formatted fee hides the post fee text, and the other two texts keep their thirds
        // of the row.
        String priceFormatted = PriceFormatter.formatPrice(getContext(), detail.getPostFee());

        if(priceFormatted == null) {
            postFeeText.setVisibility(GONE);
        } else {
            postFeeText.setText(getResources().getString(R.string.yzappsdk_basic_prefix_post_fee,
                    priceFormatted));
            postFeeText.setVisibility(VISIBLE);
        }

        stockText.setText(getResources().getString(R.string.yzappsdk_basic_prefix_left,
                    detail.getStock()));

        soldText.setText(getResources().getString(R.string.yzappsdk_basic_prefix_sold,
                detail.getSoldCount()));
        setSoldTextHidden(isPre);

    }

    public void setTitleLongClickListener(OnLongClickListener listener) {
        titleText.setOnLongClickListener(listener);
    }

    public TextView getTitleView() {
        return titleText;
    }

    /**
     * Hidden uses INVISIBLE rather than GONE, so the sold slot keeps its third and stock stays
     * centred.
     */
    private void setSoldTextHidden(boolean hidden) {
        soldText.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }
}

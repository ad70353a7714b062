/*
 * Purchase-quantity row: a NumberStepper on the right, and a title, a stock hint and a quota hint
 * on the left. It acts as the stepper's input checker and clamps each entered number between 1 and
 * the tighter of the stock and quota limits. Stock is set through setSkuQuantity or
 * setGoodsQuantity and the quota through setQuotaCount; both update the hint texts, and a stock of
 * 0 hides the stepper.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youzan.androidsdk.hybrid.R;

public final class QuantityPicker extends RelativeLayout implements NumberStepper.NumberInputChecker {
    private NumberStepper quantityInput;
    private TextView hintLeft;
    private TextView quotaHint;

    private int quotaCount = 0; // 0 代表没有上限
    private int skuQuantity = 0; //sku 库存
    /**
     * Stock total that resetQuantity restores.
     */
    private int goodsQuantity = 0;

    public QuantityPicker(Context context) {
        super(context);
        setup(context);
        buildViews(context);
    }

    private void buildViews(Context context) {
        int margin1 = UiHelper.Dimens.spacingMedium;
        int marginTop = UiHelper.Dimens.spacingLarge;
        //设置输入框
        quantityInput = new NumberStepper(context);
        quantityInput.setOnInputChecker(this);
        // Sized by the stepper's own dimensions, pinned right and centered vertically.
        LayoutParams lp = new LayoutParams(quantityInput.getLayoutWidth(), quantityInput.getLayoutHeight());
        lp.setMargins(margin1, marginTop, 0, marginTop);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(quantityInput, lp);

        //设置提示标题
        TextView title = new TextView(context);
        title.setId(UiHelper.ViewUtils.generateId());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(0xff515151);
        title.setSingleLine();
        title.setText(R.string.yzappsdk_quantity_buy_count);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin1, marginTop, margin1, 0);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(title, lp);

        //设置sku库存
        hintLeft = new TextView(context);
        hintLeft.setId(UiHelper.ViewUtils.generateId());
        hintLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        hintLeft.setTextColor(0xff999999);
        hintLeft.setMinEms(4);
        hintLeft.setSingleLine();
        // Built while skuQuantity is still 0; setSkuQuantity rewrites the text.
        hintLeft.setText(getResources().getString(R.string.yzappsdk_quantity_hint_left, skuQuantity));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin1, marginTop, margin1, marginTop);
        lp.addRule(BELOW, title.getId());
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(hintLeft, lp);

        //设置限购量
        quotaHint = new TextView(context);
        quotaHint.setId(UiHelper.ViewUtils.generateId());
        quotaHint.setMinEms(4);
        quotaHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        quotaHint.setTextColor(0xfff15a0c);
        quotaHint.setSingleLine();
        quotaHint.setText(getResources().getString(R.string.yzappsdk_quantity_hint_quota, quotaCount));
        // Hidden until setQuotaCount receives a positive quota.
        quotaHint.setVisibility(View.GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, margin1, 0);
        // Sits to the right of the stock hint, with their bottoms aligned.
        lp.addRule(RIGHT_OF, hintLeft.getId());
        lp.addRule(ALIGN_BOTTOM, hintLeft.getId());
        addView(quotaHint, lp);
    }

    private void setup(Context context) {

    }

    public void setQuotaCount(int quotaCount) {
        this.quotaCount = quotaCount;
        // Zero or a negative value hides the hint.
        if (this.quotaCount > 0) {
            quotaHint.setVisibility(View.VISIBLE);
            quotaHint.setText(getResources().getString(R.string.yzappsdk_quantity_hint_quota, this.quotaCount));
        } else {
            quotaHint.setVisibility(View.GONE);
        }
    }

    public void refreshInput() {
        quantityInput.updateNumber(quantityInput.getNumber(), false);
    }

    @Override
    public int clampQuantity(final int rawQuantity, boolean showToast) {
        // Stock is the limit when there is no quota (0) or when stock is below the quota;
        // otherwise the quota is the limit.
        boolean isSkuQuantityLest = skuQuantity < quotaCount || quotaCount == 0;
        int maxCount = isSkuQuantityLest ? skuQuantity : quotaCount;
        int finalQuantity;
        // Values under 1 become 1; this check comes before the upper limit, so with stock 0 the
        // result is still 1.
        if (rawQuantity < 1) {
            finalQuantity = 1;
        } else if (rawQuantity > maxCount) {
            String toastString;
            if (showToast) {
                if (isSkuQuantityLest) {
                    toastString = getResources().getString(R.string.yzappsdk_quantity_no_more);//商品库存不足
                } else {
                    toastString = getResources().getString(R.string.yzappsdk_quantity_goods_quota, quotaCount);
                }
                Toast.makeText(getContext(), toastString, Toast.LENGTH_SHORT).show();
            }
            finalQuantity = maxCount;
        } else {
            finalQuantity = rawQuantity;
        }
        return finalQuantity;
    }

    @Override
    public void onQuantityChanged(int quantity) {

    }

    public int getSkuQuantity() {
        // Returns the stepper's current number, not the stored skuQuantity.
        return quantityInput.getNumber();
    }

    public void setSkuQuantity(int skuQuantity) {
        this.skuQuantity = skuQuantity;
        // Stock 0 hides the stepper and shows the empty-stock text instead of a count.
        if (skuQuantity == 0) {
            quantityInput.setVisibility(GONE);
            hintLeft.setText(getResources().getString(R.string.yzappsdk_quantity_hint_empty));
        } else {
            quantityInput.setVisibility(VISIBLE);
            hintLeft.setText(getResources().getString(R.string.yzappsdk_quantity_hint_left, skuQuantity));
        }
    }

    public void setGoodsQuantity(int goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
        // Also applies the total as the current stock.
        setSkuQuantity(goodsQuantity);
    }

    public void resetQuantity() {
        // Restores the goods total as the stock and puts the stepper back to 1.
        setSkuQuantity(goodsQuantity);
        quantityInput.setNumber(1);
    }
}

/*
 * A section showing one single-line, ellipsized text: either a prompt followed by the options to
 * choose from, or a label with the current selection.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;

/**
 *
 * 商品sku视图
 */
public class SkuView extends SectionHeaderView {

    private TextView skuText;

    public SkuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initBackground(context);
    }

    public SkuView(Context context)
    {
        super(context);
        initBackground(context);
    }

    private void initBackground(Context c)
    {
        skuText = new TextView(c);
        skuText.setTextColor(0xFF333333);
        // setTextSize(float) takes scaled pixels, so this is 16sp.
        skuText.setTextSize(16f);
        skuText.setGravity(Gravity.CENTER_VERTICAL);
        skuText.setSingleLine();
        skuText.setEllipsize(TextUtils.TruncateAt.END);
        addContent(skuText);
    }

    /**
     * Appends each item after a space; for example, {"Red", "XL"} gives the select prompt followed
     * by " Red XL". Null or empty input keeps the previous text.
     */
    public void setData(String[] items)
    {
        if(items != null && items.length > 0){
            String text = getResources().getString(R.string.yzappsdk_sku_select);
            for (String i : items) {
                text += " " + i;
            }
            skuText.setText(text);
        }
    }

    /**
     * Null keeps the previous text. Otherwise this shows the selected label, a colon and the given
     * text.
     */
    public void setData(String text)
    {
        if(text != null){
            text = getResources().getString(R.string.yzappsdk_sku_selected) + ": " + text;
            skuText.setText(text);
        }
    }
}

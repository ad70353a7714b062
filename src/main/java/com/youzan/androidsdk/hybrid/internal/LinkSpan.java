/*
 * A clickable span that passes each click, with its own text, to an optional listener. It draws in
 * a fixed color or in the link color, with no underline, shadow or background.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 *
 * 可点击的文字片段
 */
public class LinkSpan extends ClickableSpan {
    private String text = null;
    /**
     * -1 means use the paint's linkColor. Because opaque white is also -1 as an int, passing white
     * selects the link color too.
     */
    private int color = -1;
    private OnSpanClickListener listener = null;

    public LinkSpan(String text,int color, OnSpanClickListener listener)
    {
        this.text = text;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onSpanClick(widget, this, text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        super.updateDrawState(ds);
        if(color == -1) {
            ds.setColor(ds.linkColor);
        } else {
            ds.setColor(color);
        }
        // Besides the color, this strips the shadow, underline and background that the default
        // link style or the paint may carry.
        ds.clearShadowLayer();
        ds.setUnderlineText(false);
        ds.bgColor = 0x00000000;
    }

    public static interface OnSpanClickListener {
        void onSpanClick(View widget, LinkSpan span, String text);
    }

}

/*
 * A single-line TextView whose text scrolls as a marquee forever, with -1 meaning no repeat limit.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字: 单行, 一直当作有焦点, 文字循环滚动
 */
public class MarQueeTextView extends TextView {

    public MarQueeTextView(Context context) {
        this(context, null);
    }

    public MarQueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * The marquee runs only in a focused or selected view, so always reporting focus keeps it
     * scrolling even when another view holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}

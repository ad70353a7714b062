/*
 * A HorizontalScrollView subclass with no behaviour of its own, holding a colour mode flag in a
 * static field, so every instance shares it and setting it for one bar affects all.
 */
package com.galvovex.jingjiribao.widget.niceTabLayoutVp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 首页栏目顶部的子栏目条
 */
public class NiceTabLayout extends HorizontalScrollView {

    /**
     * 子栏目条的配色: 1 为头部样式配色, 0 为普通配色; 所有子栏目条共用
     */
    public static int subColumnColorMode = 0;

    public NiceTabLayout(Context context) {
        super(context);
    }

    public NiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A RecyclerView subclass that adds no behaviour; both constructors pass straight to the
 * superclass.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 话题详情头部的图片列表
 */
public class MyRecycelView extends RecyclerView {

    public MyRecycelView(Context context) {
        super(context);
    }

    public MyRecycelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

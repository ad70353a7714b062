/*
 * A ViewPager that swallows the IllegalArgumentException its touch interception can throw during
 * multi-finger gestures.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看图用的ViewPager: 多指缩放图片时ViewPager可能抛出越界异常, 这里忽略该次事件
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the child, such as a zoomable image.
            return false;
        }
    }
}

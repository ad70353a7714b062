/*
 * A ScrollView whose height is capped relative to the screen. The constructors read the display
 * height once, and onMeasure replaces the normally measured height with a value derived from it.
 * Overscroll effects are turned off.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

public class ScreenHeightScrollView extends ScrollView {

    private int screenHeight = 0;

    @TargetApi(21)
    public ScreenHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        // This is the pixel height of the default display at construction time; it is set nowhere
        // else, so later display changes are not picked up.
        screenHeight = dm.heightPixels;
    }

    public ScreenHeightScrollView(Context context) {
        this(context, null);
    }

    public ScreenHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // On screens up to 480 px tall, the height is 40% of the screen regardless of content, so
        // 480 gives 192. Otherwise the content height is kept but capped at half the screen: on a
        // 1920 px screen, content of 1200 becomes 960 and content of 500 stays 500.
        setMeasuredDimension(measuredWidth, screenHeight <= 480 ? (int) (screenHeight * 0.4) : measuredHeight > screenHeight / 2 ? screenHeight / 2 : measuredHeight);
    }
}

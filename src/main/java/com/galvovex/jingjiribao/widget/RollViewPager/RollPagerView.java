/*
 * Wraps a ViewPager in a frame, optionally sizes its height from its width, and advances the page
 * on a timer. setAdapter jumps a LoopPagerAdapter to its start page and restarts the timer;
 * setPlayDelay also restarts it, and detaching cancels the pending step.
 */
package com.galvovex.jingjiribao.widget.RollViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 轮播图: 内含一个ViewPager, 按宽高比测量高度, 有延时时自动翻到下一页
 */
public class RollPagerView extends FrameLayout {

    private final ViewPager viewPager;
    /**
     * Bound to the main looper so page changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Width-to-height ratio; 0 or less leaves the height to the normal measure spec.
     */
    private double ratio = 0;
    /**
     * 自动翻页的间隔(毫秒), 0 为不自动翻页
     */
    private int playDelay = 3000;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // The task re-posts itself only while all three hold, so a zero delay, a missing
            // adapter or a single page ends the chain.
            if (playDelay > 0 && adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, playDelay);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * @param ratio 宽高比, 大于0时高度 = 宽度 / ratio
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartPosition(), false);
        }
        restartPlay();
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
        restartPlay();
    }

    private void restartPlay() {
        // Removing first keeps at most one pending step, so repeated calls never make the pager
        // advance faster.
        handler.removeCallbacks(playTask);
        if (playDelay > 0) {
            handler.postDelayed(playTask, playDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 1080 with ratio 2 forces an exact height of 540.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

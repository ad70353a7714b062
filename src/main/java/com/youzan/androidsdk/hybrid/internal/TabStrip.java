/*
 * Shows a ViewPager's pages as a row of equal-width text tabs and draws an underline beneath the
 * current one. setViewPager builds one TextView per adapter page and registers the strip as the
 * pager's page listener. From then on the pager drives the highlight through onPageSelected, which
 * recolors the tabs and moves the underline, and every page event is forwarded to the listener set
 * here. A tap only asks the pager to change page, so the highlight always follows the pager rather
 * than the tap.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs of a ViewPager: one equal-width tab per page title, the current one highlighted and
 * underlined by the indicator. Tapping a tab turns to its page; page changes are passed on to the
 * listener set here.
 */
public class TabStrip extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;
    private final Paint indicatorPaint = new Paint();
    /**
     * Height in pixels; setIndicatorHeight also takes pixels, not dp.
     */
    private int indicatorHeight = UiHelper.Dimens.dpToPx(2.0F);
    private int textSize = 14;
    private int textColor = 0xFF333333;
    private int highlightColor = 0xFFFF6600;
    private int current;

    public TabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // A LinearLayout with no background skips onDraw by default, and then the indicator would
        // never be drawn.
        setWillNotDraw(false);
        // The indicator color is copied once here, so setTabTextHighlightColor later changes only
        // the text and setIndicatorColor only the underline.
        indicatorPaint.setColor(highlightColor);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /**
     * Read only while setViewPager builds the tabs, so set it before that call; the value is in
     * sp, as TextView.setTextSize(float) takes.
     */
    public void setTextSize(int sp) {
        textSize = sp;
    }

    /**
     * Applied by select to every unselected tab, so a change shows on the next page change or
     * setViewPager.
     */
    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTabTextHighlightColor(int color) {
        highlightColor = color;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gives an empty strip; select still stores the current item, but
        // onDraw finds no child and draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setTextSize(textSize);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(this);
            // Zero width with weight 1 gives every tab an equal share of the strip's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? highlightColor : textColor);
        }
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // The child index maps straight to a page because the tabs are the only children and are
        // added in page order.
        pager.setCurrentItem(indexOfChild(v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(current);
        if (tab != null) {
            // The underline spans the tab from its left to its right edge and fills the bottom
            // indicatorHeight pixels of the strip.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }
}

/*
 * A ViewPager whose swiping stays off until setPagingEnabled(true) is called. It answers
 * vertical-scroll queries by delegating to the content view of the current page.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PagingViewPager extends ViewPager {

    private boolean pagingEnabled = false;

    public PagingViewPager(Context context) {
        super(context);
    }

    public PagingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While paging is disabled, both touch methods return false, so the pager neither consumes
        // nor intercepts events and its children still receive them.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // The current page's title is used as a view tag to find the page's content. Titles must
        // therefore be Strings that match those tags; if no view matches, the result is false.
        String tag = (String)getAdapter().getPageTitle(getCurrentItem());
        View v = findViewWithTag(tag);
        return v != null && UiHelper.ViewUtils.canScrollVertically(v, direction);
    }
}

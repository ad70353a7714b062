/*
 * Adds one optional scroll listener to the browser view and forwards each scroll change to it,
 * together with this view and the new and old offsets.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youzan.androidsdk.basic.YouzanBrowser;

/**
 * 有赞商城页面, 带与ScrollWebViewNative相同的滚动监听
 */
public class CustomYouzanBrowser extends YouzanBrowser {

    private ScrollWebViewNative.NativeScrollListener scrollListener = null;

    public CustomYouzanBrowser(Context context) {
        super(context);
    }

    public CustomYouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setScrollViewListener(ScrollWebViewNative.NativeScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class handles the scroll first, so the listener sees the already updated
        // position in l and t.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }
}

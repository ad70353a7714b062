/*
 * Extends the com.tencent.smtt.sdk WebView so that every scroll-position change is passed on to at
 * most one registered listener, after the base class has handled it.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class ScrollWebView extends WebView {
	public ScrollWebView(Context context) {
		super(context);
	}
	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Receives the new scroll offsets (x, y) and the previous ones (oldx, oldy), in pixels.
	 */
	public interface ScrollViewListener {

		void onScrolled(WebView scrollView, int x, int y, int oldx, int oldy);

	}

	private ScrollViewListener scrollViewListener = null;


	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l,t, oldl, oldt);
		// With no listener set, scrolling behaves as in the plain base view.
		if (scrollViewListener != null) {
			scrollViewListener.onScrolled(this,l, t, oldl, oldt);
		}
	}
}

/*
 * Same scroll relay as ScrollWebView but built on the platform android.webkit.WebView: each
 * onScrollChanged call goes to one optional listener after the base handling.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Only the two attribute-taking constructors are declared, so it cannot be built from a bare
 * Context.
 */
public class ScrollWebViewNative extends WebView {
	public ScrollWebViewNative(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollWebViewNative(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface NativeScrollListener {

		void onScrolled(WebView scrollView, int x, int y, int oldx, int oldy);

	}

	private NativeScrollListener scrollListener = null;


	/**
	 * Passing null stops forwarding; a later call replaces the earlier listener.
	 */
	public void setScrollViewListener(NativeScrollListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrolled(this, l, t, oldl, oldt);
		}
	}
}

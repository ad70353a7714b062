/*
 * The WebViewClient that YouzanBrowser installs; it ties the bridge script to page loads and
 * forwards each callback to an optional delegate.
 */
package com.youzan.androidsdk.basic.web.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.basic.web.bridge.JsBridgeInjector;

/**
 * YouzanBrowser 的 WebViewClient：页面加载完后注入 JS 桥，其余交给接入方设置的 WebViewClient。
 */
public class BrowserPlugin extends WebViewClient {
    private final Context context;
    private WebViewClient delegate;

    public BrowserPlugin(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    public void setDelegate(WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With no delegate this returns false, so the WebView loads every URL itself.
        return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The injector is cleared at every page start, before the delegate runs, and injection
        // runs again at every finish.
        JsBridgeInjector.clear();
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Injection is called before the delegate hears about the finished page.
        JsBridgeInjector.inject(view, url, true);
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error is only forwarded; nothing happens here when there is no delegate.
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}

/*
 * A WebView that owns a WebViewBridge and keeps its own wrapper clients installed, so any clients
 * the app sets only become their delegates. Page scripts call JsReceiver, and its messages are
 * dispatched on the UI thread to subscribed listeners. sharePage dispatches through the same
 * bridge, receiveFile routes file chooser results to the wrapper, and sync stores the credentials
 * and then reloads.
 */
package com.youzan.androidsdk.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.CartSync;
import com.youzan.androidsdk.basic.web.bridge.JsBridgeMessage;
import com.youzan.androidsdk.basic.web.bridge.WebViewBridge;
import com.youzan.androidsdk.basic.web.plugin.BrowserPlugin;
import com.youzan.androidsdk.basic.web.plugin.ChromeClientWrapper;
import com.youzan.androidsdk.c.model.ShareData;
import com.youzan.androidsdk.event.EventListener;
import com.youzan.androidsdk.ui.YouzanClient;

/**
 * 显示店铺网页的 WebView：页面经 JS 桥（androidJS）发来的事件交给订阅的监听者，接入方的
 * WebViewClient 和 WebChromeClient 由 SDK 的客户端转交。
 */
public class YouzanBrowser extends WebView implements YouzanClient {

    private WebViewBridge bridge;
    private ChromeClientWrapper chromeClient;
    private BrowserPlugin webClient;

    public YouzanBrowser(Context context) {
        super(context);
        init(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The bridge is created before the interface is added, because JsReceiver dispatches
        // through it.
        bridge = new WebViewBridge(this);
        // The name AndroidJsRegistry gives the bridge in the injected script.
        addJavascriptInterface(new JsReceiver(), "androidJS");
        initClients(context, new ChromeClientWrapper(), new BrowserPlugin(context));
    }

    protected void initClients(Context context, ChromeClientWrapper chromeWrapper, BrowserPlugin plugin) {
        chromeClient = chromeWrapper;
        webClient = plugin;
        // super is called because this class's own setters only set a delegate; calling them here
        // would make each wrapper its own delegate instead of installing it.
        super.setWebChromeClient(chromeWrapper);
        super.setWebViewClient(plugin);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // The app's client never replaces the wrapper, and passing null just clears the delegate.
        chromeClient.setDelegate(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        webClient.setDelegate(client);
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public boolean pageCanGoBack() {
        return canGoBack();
    }

    @Override
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            // Returns true only when there was history to go back to; false tells the caller that
            // nothing happened.
            return true;
        }
        return false;
    }

    /** Shares the page shown: its title and address go to the share listener. */
    @Override
    public void sharePage() {
        ShareData shareData = new ShareData();
        // The page title fills both the title and the description, and the current URL fills both
        // link and url.
        shareData.setTitle(getTitle());
        shareData.setDesc(getTitle());
        shareData.setLink(getUrl());
        shareData.setUrl(getUrl());
        // Sent as "returnShareData", the event name that the d listener type reports.
        bridge.dispatch("returnShareData", shareData.toJson());
    }

    @Override
    public boolean receiveFile(int requestCode, Intent intent) {
        // Returns false unless a file chooser is pending under this same request code.
        return chromeClient.receiveFile(requestCode, intent);
    }

    /** The app's name for receiveFile: hands an activity result to the page's file chooser. */
    public void a(int requestCode, Intent data) {
        receiveFile(requestCode, data);
    }

    @Override
    public void sync(CartSync cartSync) {
        ClipboardUtil.sync(getContext(), cartSync);
        // The reload comes after sync, so the page loads again once the new cookie is set.
        reload();
    }

    @Override
    public void subscribe(EventListener eventListener) {
        bridge.subscribe(eventListener);
    }

    /** What the page's script calls: one JsBridgeMessage (JSON) per call. */
    private class JsReceiver {
        @JavascriptInterface
        public void call(String message) {
            // Called on a WebView background thread, not the UI thread; a message that fails to
            // parse is dropped.
            final JsBridgeMessage parsed = new JsBridgeMessage(message);
            if (parsed.isParsed()) {
                // post moves the dispatch onto the UI thread, where listeners may touch views.
                post(new Runnable() {
                    @Override
                    public void run() {
                        bridge.dispatch(parsed.getMethodName(), parsed.getArgument());
                    }
                });
            }
        }
    }
}

/*
 * Hosts a product detail page and can swap it for a web page at runtime. Every client call (share,
 * load, reload, title, file result, cart sync, router) goes to whichever child is active, chosen
 * by the usingWebView flag. The frame starts with the main detail view inflated from its layout.
 * Once reloadByWeb runs, that view is removed and dropped, a BlankPage takes its place, and the
 * flag stays true for the rest of the frame's life.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.youzan.androidsdk.CartSync;
import com.youzan.androidsdk.Logger;
import com.youzan.androidsdk.event.EventListener;
import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.business.detail.main.DetailMainView;
import com.youzan.androidsdk.ui.YouzanClient;

/**
 * 详情页，结构：
 * DetailMainView
 * BlankPage
 */

public class DetailFrameLayout extends FrameLayout implements PageRouterAware, YouzanClient {
    /**
     * Null once reloadByWeb has handed the page to the web view; from then on only webView is
     * used.
     */
    private DetailMainView mainView;
    private BlankPage webView;
    private String url;
    private String referer;
    /**
     * Picks the delegate for every client call; set true only in reloadByWeb and never cleared.
     */
    private boolean usingWebView = false;
    public DetailFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public DetailFrameLayout(Context context) {
        this(context, null);

    }

    private void initView(Context context) {
        // Attaches the layout directly to this frame, so the main view is a child here and
        // findViewById below can find it.
        LayoutInflater.from(context).inflate(R.layout.yzappsdk_frame_detail, this, true);
        setBackgroundColor(getResources().getColor(R.color.yzappsdk_window_bg));
        mainView = (DetailMainView) findViewById(R.id.detail_main_view);

        mainView.setDetailFrame(this);
    }

    /**
     * The url is only reported back by getUrl; the referer is passed along whenever the main view
     * loads a url.
     */
    public void setPageArgs(String url, String referer) {
        this.url = url;
        this.referer = referer;
    }

    @Override
    public int getPageType() {
        return 17;
    }

    @Override
    public boolean pageGoBack() {
        return false;
    }

    @Override
    public boolean pageCanGoBack() {
        return false;
    }

    @Override
    public void sharePage() {
        if (! usingWebView) {
            mainView.sendShareData();
        }  else {
            webView.sharePage();
        }
    }

    @Override
    public boolean receiveFile(int requestCode, Intent data) {
        // A file chooser result is offered to the active child, which returns whether it consumed
        // the request code.
        return ! usingWebView ?
                mainView.onFileChooserResult(requestCode, data) :
                webView.receiveFile(requestCode, data);
    }

    @Override
    public void loadUrl(String url) {
        if (! usingWebView) {
            // Only the main view receives the stored referer; the web page loads the bare url.
            mainView.loadUrl(url, referer);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public String getTitle() {
        return ! usingWebView ? mainView.getTitle() : webView.getTitle();
    }

    @Override
    public String getUrl() {
        // Returns the url given to setPageArgs, not any url loaded later through loadUrl.
        return this.url;
    }

    @Override
    public void sync(CartSync source) {
        if (! usingWebView) {
            mainView.onPageReady(source);
        } else {
            webView.sync(source);
        }
    }

    @Override
    public void reload() {
        if (! usingWebView) {
            mainView.reloadWeb();
        } else {
            webView.reload();
        }
    }

    @Override
    public void subscribe(EventListener listener) {

    }

    /**
     * 详情页交给BlankPage接管
     */
    public void reloadByWeb(String url) {
        Context context = getContext();
        if (context == null) { //如果上下文为空，仅仅打印日志，什么都不做
            Logger.log((Object) ("context has been released in reloadByWeb, url:" + url));
            return;
        }

        webView = new BlankPage(context);
        // The router is read before usingWebView flips, so getPageRouter still takes it from
        // mainView; moving this after mainView = null would read from a null view.
        webView.setPageRouter(getPageRouter());

        removeView(mainView);
        mainView = null;
        addView(webView);
        // Flipped only after the swap, so every later delegated call reaches the new web page.
        usingWebView = true;

        // With an empty url the swap still happens, but nothing is loaded and only a log line is
        // written.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            Logger.log((Object) "reloadByWeb, url should not be empty");
        }
    }

    @Override
    public void setPageRouter(PageNavigator router) {
        if (! usingWebView) {
            mainView.setPageRouter(router);
        } else {
            webView.setPageRouter(router);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports vertical scrollability from the scrollable children, so the active child decides
        // this frame's answer.
        return UiHelper.ViewUtils.hasScrollableChild(this, direction);
    }

    public PageNavigator getPageRouter() {
        return ! usingWebView ?  mainView.getPageRouter() : webView.getPageRouter();
    }
}

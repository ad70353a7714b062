/*
 * Container for the after-payment page that puts a PaidMainView behind the YouzanClient interface
 * used by the hosting screen. It inflates its layout, keeps the page and target URLs given to
 * setUrls, and forwards title, share, reload, cart sync and page-router calls to the main view.
 * Back navigation, file results and event subscription are not handled: those methods return false
 * or do nothing.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.youzan.androidsdk.CartSync;
import com.youzan.androidsdk.event.EventListener;
import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.business.paid.main.PaidMainView;
import com.youzan.androidsdk.ui.YouzanClient;

/**
 * 付款后点齐页面 Container
 */
public class PaidFrameView extends FrameLayout implements PageRouterAware, YouzanClient {

    private PaidMainView mainView;
    private String pageUrl;
    private String targetUrl;

    public PaidFrameView(Context context) {
        this(context, null);
    }

    public PaidFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.yzappsdk_frame_paid, this, true);
        setBackgroundColor(getResources().getColor(R.color.yzappsdk_window_bg));

        mainView = (PaidMainView) findViewById(R.id.paid_main_view);
    }

    /**
     * Call this before loadUrl: loadUrl loads targetUrl, while getUrl reports url.
     */
    public void setUrls(String url, String targetUrl){
        this.pageUrl = url;
        this.targetUrl = targetUrl;
    }

    @Override
    public int getPageType() {
        // Constant type code that this container reports for itself.
        return 19;
    }

    @Override
    public boolean pageGoBack() {
        // NOTE do nothing here.
        return false;
    }

    @Override
    public boolean pageCanGoBack() {
        return false;
    }

    @Override
    public void sharePage() {
        mainView.sendShareData();
    }

    @Override
    public boolean receiveFile(int requestCode, Intent data) {
        // NOTE not support yet.
        return false;
    }

    @Override
    public void loadUrl(String url) {
        // The argument is ignored; the main view always loads the target URL stored by setUrls.
        mainView.loadUrl(targetUrl);
    }

    @Override
    public String getTitle() {
        return mainView.getTitle();
    }

    @Override
    public String getUrl() {
        return pageUrl;
    }

    @Override
    public void sync(CartSync cartSync) {
        // Cart sync is treated as the signal that the page is ready.
        mainView.onPageReady(cartSync);
    }

    @Override
    public void reload() {
        mainView.reloadWeb();
    }

    @Override
    public void subscribe(EventListener listener) {
    }

    @Override
    public void setPageRouter(PageNavigator pageRouter) {
        mainView.setPageRouter(pageRouter);
    }

    /**
     * The router lives on the main view, so this returns whatever setPageRouter passed down to it.
     */
    public PageNavigator getPageRouter() {
        return mainView.getPageRouter();
    }
}

/*
 * Lists the operations that can be invoked on one shop page: title, URL and type, loading and
 * reload, back handling, sharing, handing an activity result back through receiveFile, cart
 * syncing, and event subscription.
 */
package com.youzan.androidsdk.ui;

import android.content.Intent;

import com.youzan.androidsdk.CartSync;
import com.youzan.androidsdk.event.EventListener;

/**
 * 一个店铺页面（网页或原生页）对外的操作。
 */
public interface YouzanClient {

    int getPageType();

    String getTitle();

    String getUrl();

    void loadUrl(String url);

    void reload();

    boolean pageCanGoBack();

    boolean pageGoBack();

    void sharePage();

    boolean receiveFile(int requestCode, Intent intent);

    void sync(CartSync cartSync);

    void subscribe(EventListener eventListener);
}

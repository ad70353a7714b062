/*
 * Listener for the page-ready event; handle ignores the data and calls the subclass's a with the
 * context only.
 */
package com.youzan.androidsdk.b;

import android.content.Context;

import com.youzan.androidsdk.event.EventListener;

/**
 * 页面就绪事件：页面加载完成时触发。
 */
public abstract class e implements EventListener {

    public abstract void a(Context context);

    @Override
    public String getEventName() {
        return "webReady";
    }

    @Override
    public void handle(Context context, String data) {
        a(context);
    }
}

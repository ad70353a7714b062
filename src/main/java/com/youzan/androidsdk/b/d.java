/*
 * Wraps the page's JSON in e, a ShareData, and passes it to the subclass's a.
 */
package com.youzan.androidsdk.b;

import android.content.Context;

import com.youzan.androidsdk.c.c.e;
import com.youzan.androidsdk.event.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享事件：页面给出分享信息时触发。
 */
public abstract class d implements EventListener {

    public abstract void a(Context context, e shareData);

    @Override
    public String getEventName() {
        return "returnShareData";
    }

    @Override
    public void handle(Context context, String data) {
        try {
            // Invalid JSON is only printed, so a is not called for that event;
            // YouzanBrowser.sharePage dispatches under this same event name.
            a(context, new e(new JSONObject(data)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Turns the page's JSON text into one flag and hands it, with the context, to the subclass's a.
 */
package com.youzan.androidsdk.b;

import android.content.Context;
import android.text.TextUtils;

import com.youzan.androidsdk.event.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录事件：页面要用户信息时触发，needLogin 为 true 表示页面要求用户登录。
 */
public abstract class a implements EventListener {

    public abstract void a(Context context, boolean needLogin);

    @Override
    public String getEventName() {
        return "getUserInfo";
    }

    @Override
    public void handle(Context context, String data) {
        // Empty or null data, invalid JSON and a missing need_login key all leave the flag false,
        // and a is called in every case.
        boolean needLogin = false;
        if (!TextUtils.isEmpty(data)) {
            try {
                needLogin = new JSONObject(data).optBoolean("need_login");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        a(context, needLogin);
    }
}

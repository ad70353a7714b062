/*
 * Adapts UserInfoHandler: handleUserInfo passes the JS callback unchanged to the subclass's a and
 * does nothing else.
 */
package com.youzan.androidsdk.basic.web.b;

import com.youzan.androidsdk.basic.web.bridge.JsCallback;
import com.youzan.androidsdk.basic.web.handler.UserInfoHandler;

/**
 * YouzanBrowser 的登录事件：页面要用户信息（需要登录）时触发。
 */
public abstract class b extends UserInfoHandler {

    public abstract void a(com.youzan.androidsdk.basic.web.a.a jsCallback);

    @Override
    public void handleUserInfo(JsCallback jsCallback) {
        a(jsCallback);
    }
}

/*
 * Adapts ShareDataHandler to the SDK's own callback type: handleShareData passes the callback and
 * the share data straight to the subclass's a without reading them.
 */
package com.youzan.androidsdk.basic.web.b;

import com.youzan.androidsdk.basic.web.bridge.JsCallback;
import com.youzan.androidsdk.basic.web.handler.ShareDataHandler;
import com.youzan.androidsdk.c.model.ShareData;
import com.youzan.androidsdk.c.model.e;

/**
 * YouzanBrowser 的分享事件：页面回传分享信息时触发。
 */
public abstract class a extends ShareDataHandler {

    public abstract void a(com.youzan.androidsdk.basic.web.a.a jsCallback, e shareData);

    @Override
    public void handleShareData(JsCallback jsCallback, ShareData shareData) {
        a(jsCallback, shareData);
    }
}

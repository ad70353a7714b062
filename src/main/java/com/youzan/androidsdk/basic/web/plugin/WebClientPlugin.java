/*
 * Adds nothing to BrowserPlugin; subclasses extend it, and YouzanBrowser.initClients accepts them.
 */
package com.youzan.androidsdk.basic.web.plugin;

import android.content.Context;

/**
 * 可替换 YouzanBrowser 默认客户端的插件基类（如页面路由插件）。
 */
public class WebClientPlugin extends BrowserPlugin {

    public WebClientPlugin(Context context) {
        super(context);
    }
}

/*
 * Subclasses implement route, which receives a Context and a PageRequest holding the target URL.
 */
package com.youzan.androidsdk.ui;

import android.content.Context;

/**
 * 由接入方设置的页面路由：返回 true 表示页面已由接入方打开，SDK 不再处理。
 */
public abstract class PageRouterClient {

    public abstract boolean route(Context context, PageRequest request);
}

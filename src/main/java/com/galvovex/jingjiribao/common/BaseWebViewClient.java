package com.galvovex.jingjiribao.common;

import android.content.Context;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * 应用里 X5 网页的页面客户端的基类：持有创建它的 Context，页面事件沿用 WebViewClient 的默认处理
 */
public class BaseWebViewClient extends WebViewClient {
    protected final Context context;

    public BaseWebViewClient(Context context) {
        this.context = context;
    }
}

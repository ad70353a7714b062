/*
 * Catches the app's share scheme before the WebView tries to load it and passes the query
 * parameters to ShareManager; every other URL takes the default path.
 */
package com.galvovex.jingjiribao.common;

import android.content.Context;

import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.util.StringUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

/**
 * 应用里 X5 网页的页面客户端的基类：持有创建它的 Context；网页的分享请求
 * xkyapp://appShare?title=&content=&imgUrl=&url= 在这里打开分享面板（结果由 ShareManager 经
 * xkyShareNotify 交回网页），其他页面事件沿用 WebViewClient 的默认处理
 */
public class BaseWebViewClient extends WebViewClient {
    protected final Context context;

    public BaseWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("xkyapp://appShare?")) {
            HashMap<String, String> params = StringUtils.parseUrlParams(url);
            // The third argument is always an empty string; only the four query parameters come
            // from the page.
            ShareManager.getInstance(context).showShare(params.get("content"), params.get("title"), "",
                    params.get("imgUrl"), params.get("url"), view);
            // Returning true stops the WebView from navigating to the custom scheme URL.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}

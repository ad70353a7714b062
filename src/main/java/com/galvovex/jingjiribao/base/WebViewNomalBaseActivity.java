/*
 * Base activity that holds a platform android.webkit WebView field and has isOpenCache return
 * true, which subclasses may override.
 */
package com.galvovex.jingjiribao.base;

import android.webkit.WebView;

/**
 * @ClassName: WebViewNomalBaseActivity
 * @Description: WebView基类
 */
public abstract class WebViewNomalBaseActivity extends BaseActivity {
    public WebView webView;

    public boolean isOpenCache(){
        return true;
    }

}

/*
 * Base activity that builds a Tencent SDK WebView in initView and configures it for showing pages.
 * initWebSettings turns on JavaScript and DOM storage, sets database and app cache in a folder
 * under the app's files directory, and turns on zoom with the controls hidden and a wide viewport.
 * It also appends a marker to the user agent. Remote debugging is turned on only for debuggable
 * builds.
 */
package com.galvovex.jingjiribao.base;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * @ClassName: WebViewBaseActivity
 * @Description: WebView基类
 */
public abstract class WebViewBaseActivity extends BaseActivity {
    public WebView webView;

    @Override
    protected void initView() {
        // The WebView is created in code, not inflated, and its settings are applied straight
        // away, before any page loads.
        webView=new WebView(this);
        webView.setScrollbarFadingEnabled(false);
        initWebSettings();
    }

    /**
     * 初始化WebView的配置
     * */
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    private void initWebSettings() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Remote debugging is turned on only when the application's FLAG_DEBUGGABLE bit is
            // set, and only on KitKat or later.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
                WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(
                com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setUseWideViewPort(true);
        // The X5 extension can be null, so it is checked before its scrollbar setting is changed.
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }

        // Picks a zoom density from the screen dpi. High maps to FAR, low to CLOSE, and medium or
        // any other value to MEDIUM. For example, DENSITY_HIGH gives FAR, while 480 dpi falls to
        // the default and keeps MEDIUM.
        int mDensity = getResources().getDisplayMetrics().densityDpi;
        android.webkit.WebSettings.ZoomDensity mode =
                android.webkit.WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_HIGH:
                mode = android.webkit.WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_LOW:
                mode = android.webkit.WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                mode = android.webkit.WebSettings.ZoomDensity.MEDIUM;
                break;
            default:
                break;
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        settings.setAllowFileAccess(true); // 设置允许访问文件数据

        settings.setAllowContentAccess(true);
        // Pages loaded from file URLs may not read other files or other origins, while general
        // file and content access stays on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setRenderPriority(com.tencent.smtt.sdk.WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDatabaseEnabled(true);
        // The database and app cache share one folder, <filesDir>/webcache, in the app's private
        // storage.
        final String cachePath = getFilesDir().getAbsolutePath()+"/webcache";
        Log.i("cachePath",cachePath);
        webView.getSettings().setDatabasePath(cachePath);
        webView.getSettings().setAppCachePath(cachePath);
        webView.getSettings().setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setScrollbarFadingEnabled(false);
        // This later call replaces the SINGLE_COLUMN layout set earlier, so NARROW_COLUMNS is the
        // layout that takes effect.
        settings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true); // wide viewport
        settings.setSaveFormData(true);

        // Appends " xkyApp" to the default user agent and leaves the rest unchanged.
        settings.setUserAgentString(settings.getUserAgentString() + " xkyApp");
    }

    /**
     * Returns true here; subclasses may override it.
     */
    public boolean isOpenCache(){
        return true;
    }

}

/*
 * Shows an HTML fragment in a WebView that wraps it into a full page, runs JavaScript and prefers
 * cached content. setup fixes the order of steps, so the host whitelist exists before the client
 * that reads it is installed. Navigation continues in the view only for youku.com, v.qq.com or
 * their subdomains. Content with video switches the view to hardware layers and is blanked on
 * detach so that playback stops.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class HtmlWebView extends WebView {

    private boolean hasVideo = false;
    private List<String> whitelistHosts;


    public HtmlWebView(Context context) {
        super(context);
        setup(context);
    }


    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }


    private void setup(Context context) {
        initHostWhitelist();
        configureView(context);
        configureSettings(context);
        setupClient(context);
    }


    private void configureView(Context context) {
        // Software layers are the default. loadHtml switches to hardware layers only when the
        // content has video.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings(Context context) {
        WebSettings settings = getSettings();

        // 可使用 JavaScript
        settings.setJavaScriptEnabled(true);

        // 不保存表单信息
        settings.setSavePassword(false);

        // 优先使用缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSaveFormData(false);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // Mixed content mode exists only from Lollipop on, so older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许HTTP 和 HTTPS 混合加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    private void setupClient(Context context) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //只允许白名单内的地址继续加载
                return !isWhitelistedUrl(url);
            }
        });
    }


    public void loadHtml(String data) {
        // Video is detected on the raw fragment, before it is wrapped into a page.
        if (HtmlPageBuilder.hasVideo(data)) {
            hasVideo = true;
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }

        data = HtmlPageBuilder.buildHtmlPage(getContext(), data);
        try {
            super.loadData(data, "text/html; charset=utf-8", "UTF-8");
        } catch (Exception e) {

        }
    }


    private void initHostWhitelist() {
        whitelistHosts = new ArrayList<String>();
        whitelistHosts.add("youku.com");
        whitelistHosts.add("v.qq.com");
    }


    private boolean isWhitelistedUrl(String url) {
        if (!TextUtils.isEmpty(url) && whitelistHosts != null && whitelistHosts.size() > 0) {
            String urlHost = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(urlHost)) {
                // URLs without a host, such as about:blank, are refused.
                return false;
            }
            urlHost = urlHost.toLowerCase(Locale.US);
            for (String host : whitelistHosts) {
                // Matches the host itself or any subdomain of it. For example, m.youku.com passes,
                // while notyouku.com fails because the suffix must start with a dot.
                if (urlHost.equals(host) || urlHost.endsWith("." + host)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 如果是正在播放视频时退出则加载一个空白页，用于停止播放
     */
    @Override
    protected void onDetachedFromWindow() {
        // Only views that loaded video are blanked; other views detach unchanged.
        if (hasVideo) {
            stopLoading();
            loadUrl("about:blank");
            reload();
        }
        super.onDetachedFromWindow();
    }
}

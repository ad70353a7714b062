/*
 * Shows the points mall web page in a full-screen WebView with its own title bar and back and
 * share buttons, loading the url from the launch extras. initData relies on the WebView created in
 * initView. The page calls back through a JavaScript object registered as duiba_app, and each call
 * is posted to the WebView and handed to the static creditsListener. The static IS_WAKEUP_LOGIN
 * flag links this screen to the login flow: once it is set, the next onResume reloads the page.
 */
package com.galvovex.jingjiribao.jifenMall;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.util.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 积分商城（兑吧）页面：打开 intent 里的 url。商城页通过 duiba_app 调用登录、复制兑换码、刷新积分，
 * 右上角分享；这些动作都交给打开它的页面设置的 creditsListener。
 */
public class CreditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 商城页面的回调，由打开商城的页面在启动前设置
     */
    public interface CreditsListener {

        void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle);

        void onLoginClick(WebView webView, String currentUrl);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String credits);
    }

    /**
     * Static, so one listener is shared by every instance and outlives this activity. Each use
     * checks for null and does nothing while it is unset.
     */
    public static CreditsListener creditsListener;

    /**
     * 登录页登录成功后置为 true，回到商城时重新加载当前页
     */
    public static boolean IS_WAKEUP_LOGIN = false;

    /**
     * Read from the "url" extra and loaded once in initData.
     */
    private String url;
    private WebView webView;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    protected boolean isToolbarVisible() {
        // The toolbar is hidden. The header text comes from titleView, which is set to the page
        // title after each load.
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.navigation_left_jifen);
    }

    @Override
    protected void initBundleExtras(Bundle extras) {
        url = extras.getString("url");
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.tv_credit_title);
        findViewById(R.id.img_credit_back).setOnClickListener(this);
        findViewById(R.id.img_credit_share).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview_credit);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches these methods under the name duiba_app, so renaming it breaks those
        // calls. JavaScript is switched on first so the page can call them.
        webView.addJavascriptInterface(new CreditJsInterface(), "duiba_app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                // Runs after every finished load, so the header follows navigation inside the
                // mall.
                titleView.setText(view.getTitle());
            }
        });
    }

    @Override
    protected void initData() {
        Logger.info("CreditActivity", "url " + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IS_WAKEUP_LOGIN) {
            // Cleared before the reload, so each login causes one reload instead of one on every
            // resume.
            IS_WAKEUP_LOGIN = false;
            webView.reload();
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_credit_back:
                // Steps back through the WebView's history and closes the screen only when there
                // is none left. onBackPressed does the same for the system back key.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_credit_share:
                if (creditsListener != null) {
                    // Passes the current url and page title. The thumbnail and subtitle arguments
                    // are always empty.
                    creditsListener.onShareClick(webView, webView.getUrl(), "", webView.getTitle(), "");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 商城页面调用的接口，回到主线程后交给 creditsListener
     */
    public class CreditJsInterface {

        @JavascriptInterface
        public void login() {
            // JavaScript interface methods are called off the UI thread. Each call is therefore
            // posted to the WebView before it reads the url or reaches the listener.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onLoginClick(webView, webView.getUrl());
                    }
                }
            });
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onCopyCode(webView, code);
                    }
                }
            });
        }

        @JavascriptInterface
        public void localRefresh(final String credits) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onLocalRefresh(webView, credits);
                    }
                }
            });
        }
    }
}

/*
 * Shows a web page from the "url" extra in a WebView placed inside a frame layout, with a close
 * button and an error panel that replaces the frame when loading fails. initBundleExtras stores
 * the URL and column name, initView sets up the view and its two clients, and initData loads the
 * page. WebPageClient routes links: supported file types go to a file viewer, "checkuserlogin"
 * links either open the login screen or post the account to the page, and http(s) links load in
 * place. The pageLoaded and hasLoadError flags are shared by the error callback, the page-finished
 * callback and the retry click, and together they decide whether the error panel stays up.
 * reloadOnResume carries a pending user-info post across a trip to the login screen.
 */
package com.galvovex.jingjiribao.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.WebViewBaseActivity;
import com.galvovex.jingjiribao.common.BaseWebViewClient;
import com.galvovex.jingjiribao.common.FileChooserClient;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.util.BitmapLoader;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeWebViewOutActivity extends WebViewBaseActivity {
    @Bind(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @Bind(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    /**
     * Filled from the "url" extra, loaded by initData, and compared by host against the current
     * page before user info is posted.
     */
    private String pageUrl;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    private String columnName;
    /**
     * Becomes true on the first onPageFinished with no recorded error, and stays true until a
     * retry click resets it.
     */
    private boolean pageLoaded = false;
    /**
     * Set only for error codes -6, -8 and -2, so other error codes show the panel but do not stop
     * pageLoaded from becoming true.
     */
    private boolean hasLoadError = false;
    /**
     * Set by a "checkuserlogin" link and cleared once onResume or the posting runnable has handled
     * it.
     */
    private boolean reloadOnResume = false;

    @OnClick({R.id.img_right_submit, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_submit:
                finish();
                break;
            case R.id.layout_error:
                // Fast clicks are ignored so one tap reloads once. Both flags are reset before the
                // reload so onPageFinished judges the new load from scratch.
                if (!FastClickUtil.isFastClick()) {
                    hasLoadError = false;
                    pageLoaded = false;
                    initData();
                    showError(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initBundleExtras(Bundle bd) {
        columnName = bd.getString("columnName");
        pageUrl = bd.getString("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_webview_activity;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return " ";
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        this.setSwipeBackEnable(false);
        // Pages are always fetched fresh rather than from the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.icon_close),
                ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        // App cache is turned off only for a non-null URL that lacks that substring.
        if (pageUrl != null && !pageUrl.contains("jingjiribao")) {
            webView.getSettings().setAppCacheEnabled(false);
        }
        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(new ProgressChromeClient());

        // The frame is what showError hides and shows, so the web view must sit inside it.
        flHomeWebviewActivity.addView(webView);
    }

    @Override
    protected void initData() {
        webView.loadUrl(pageUrl);
    }

    private class WebPageClient extends BaseWebViewClient {
        private WebPageClient() {
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isProcessed = true;
            // The base result is ignored, and the return value comes only from the branches below,
            // with true meaning this client handled the URL.
            super.shouldOverrideUrlLoading(view, url);
            Logger.verbose(TAG, TAG + "-" + "shouldOverrideUrlLoading-url-" + url);
            if (!StringUtils.isEmpty(url) && CommonUtils.isSupportedFileType(CommonUtils.getFileSuffix(url))) {
                CommonUtils.viewFile(HomeWebViewOutActivity.this, url);
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                // Set in both branches, so returning from the login screen, or any later resume,
                // posts the account to the page.
                reloadOnResume = true;
                Account cm = getAccountInfo();
                if (cm == null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewLoginActivity.class);
                    Bundle b = new Bundle();
                    b.putBoolean("isdetail", true);
                    intent.putExtras(b);
                    startActivity(intent);

                } else {
                    postUserInfoToWeb();
                }
            } else if (!StringUtils.isEmpty(url) && (URLUtil.isHttpUrl(url) || (URLUtil.isHttpsUrl(url)))) {
                // http and https links are loaded into this same view explicitly, and true is
                // returned.
                webView.loadUrl(url);
            } else {
                // Any other scheme returns false and is left to the web view itself.
                isProcessed = false;
            }
            return isProcessed;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The panel is shown for every error. For example, code -2 keeps pageLoaded false at
            // onPageFinished, so the panel stays, while code -1 lets onPageFinished set pageLoaded
            // and hide it.
            showError(true);
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                hasLoadError = true;
            }
            Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // When the page title is empty or rejected by StringUtils.isInvalidTitle, the column
            // name from the extras is shown instead.
            if (!StringUtils.isEmpty(view.getTitle()) && !StringUtils.isInvalidTitle(view.getTitle())) {
                setTitle(view.getTitle());
            } else {
                setTitle(columnName);
            }
            if (!pageLoaded) {
                if (!hasLoadError) {
                    pageLoaded = true;
                }
            }
            // Once one clean load has happened, later finishes always hide the panel, even after
            // an error.
            if (pageLoaded) {
                showError(false);
            } else {
                showError(true);
            }
        }
    }

    private class ProgressChromeClient extends FileChooserClient {
        private ProgressChromeClient() {
            super(HomeWebViewOutActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading indicator hides only at exactly 100 and reappears for any lower progress
            // value.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the pending post once, then clears the flag so a later resume does not post again.
        if (reloadOnResume) {
            postUserInfoToWeb();
            reloadOnResume = false;
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    private void postUserInfoToWeb() {
        final Account cm = getAccountInfo();
        if (cm != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reloadOnResume = false;
                    // The script is injected only while the view still shows the starting URL's
                    // host, so pages on other hosts never receive the account data.
                    if (webView == null || !CommonUtils.isSameHost(webView.getUrl(), pageUrl)) {
                        return;
                    }
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    // Falls back to "0" when no password is stored under "user_info".
                    String password = sharedPreferences.getString("password", "0");
                    webView.loadUrl(Account.getPostUserInfoScript(cm, password));
                }
            });
        }
    }

    //加载失败界面 显示 隐藏
    public void showError(boolean b) {
        // true shows the error panel and hides the web frame, and false does the reverse.
        if (b) {
            layoutError.setVisibility(View.VISIBLE);
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flHomeWebviewActivity != null) {
            // The view is detached from the frame before it is destroyed and nulled, and the null
            // checks elsewhere guard against later use.
            flHomeWebviewActivity.removeView(webView);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}

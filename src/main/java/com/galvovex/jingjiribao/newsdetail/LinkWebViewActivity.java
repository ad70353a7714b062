/*
 * Displays one given link in an embedded WebView held in a FrameLayout, with back, close and share
 * icons and an error panel that can retry the load. The launching extras supply the url, title,
 * share visibility and fileId, which initView and initData use to set up and load the page. The
 * inner web view client loads http/https links in the same view and hands supported file types to
 * a viewer. On a "checkuserlogin" link it either posts the signed-in account into the page or
 * opens the login screen, setting pendingUserInfoPost so that onResume posts the account on
 * return. pageLoaded and loadFailed are shared by the client callbacks and the retry click, and
 * they decide whether the page or the error panel is shown.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StatusBarUtil;
import com.galvovex.jingjiribao.util.StringUtils;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 展示内链外链
 */
public class LinkWebViewActivity extends WebViewBaseActivity {

    /**
     * Used both as the log tag and as the prefix of the logged messages.
     */
    private String TAG = "LinkWebViewActivity";

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.fl_web_view)
    FrameLayout flWebView;
    @Bind(R.id.progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    /**
     * Set by the first onPageFinished that runs with no network failure flagged; only the retry
     * click resets it to false.
     */
    private boolean pageLoaded = false;

    /**
     * Set only for the three network error codes checked in onReceivedError, and it keeps
     * onPageFinished from marking the page as loaded.
     */
    private boolean loadFailed = false;
    private boolean showShareButton = true;
    private String url;
    private String title;
    private String shareImageUrl;
    private int fileId;
    /**
     * Set when the page asks for the login state; onResume consumes it, and postUserInfo2 clears
     * it once it has a signed-in account.
     */
    private boolean pendingUserInfoPost = false;
    private String shareEnabledParam;

    /**
     * Back walks the web history before it closes the screen. The retry path is ignored on rapid
     * taps. It clears both flags first so that the next onPageFinished can mark success.
     */
    @OnClick({R.id.img_back, R.id.img_close, R.id.img_share, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.img_share:
                shareShow();
                break;
            case R.id.layout_error:
                if (!FastClickUtil.isFastClick()) {
                    loadFailed = false;
                    pageLoaded = false;
                    initData();
                }
                break;
        }
    }

    /**
     * Bundle getters fall back to defaults: a missing "isShowShare" hides the share icon, and a
     * missing "fileId" gives 0 in the share link.
     */
    @Override
    protected void initBundleExtras(Bundle arguments) {
        url = arguments.getString("url");
        title = arguments.getString("title");
        showShareButton = arguments.getBoolean("isShowShare");
        fileId = arguments.getInt("fileId");
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.link_webview_activity;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }


    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The status bar is tinted with the theme color at full alpha (255), but only on versions
     * above KitKat.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.theme_color),255);
        }
    }

    /**
     * The base class creates the web view. It is attached to flWebView here, before the clients
     * are set, so that showError can hide or show it through its container.
     */
    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);
        if (shareEnabledParam != null && shareEnabledParam.equals("false")) {
            imgShare.setVisibility(View.GONE);
        } else {
            imgShare.setVisibility(View.VISIBLE);
        }
        imgShare.setVisibility(showShareButton ? View.VISIBLE : View.GONE);
        flWebView.addView(webView);
        // The app cache is turned off for any url whose text lacks "jingjiribao".
        if (url != null && !url.contains("jingjiribao")) webView.getSettings().setAppCacheEnabled(false);
        webView.setWebViewClient(new LinkWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
    }


    /**
     * Runs at startup and again from the error-panel retry, each time reloading the original url.
     */
    @Override
    protected void initData() {
        Logger.verbose(TAG, TAG + "-url-:" + url);
        webView.loadUrl(url);
    }

    /**
     * Exactly one of the error panel and the web container is visible after each call.
     */
    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            flWebView.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when the screen returns from the login screen, so the post deferred by the
     * "checkuserlogin" link is sent here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingUserInfoPost) {
            postUserInfo2();
            pendingUserInfoPost = false;
        }
        imgShare.setClickable(true);
        webView.onResume();
    }

    /**
     * Does nothing when no account is stored, so the flag stays set for a later resume. On the UI
     * thread it injects the script only while the current page has the same host as the launched
     * url, and the stored password defaults to "0".
     */
    private void postUserInfo2() {
        final Account account = getAccountInfo();
        if (account != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pendingUserInfoPost = false;
                    if (webView == null || !CommonUtils.isSameHost(webView.getUrl(), url)) {
                        return;
                    }
                    String password = getSharedPreferences("user_info", 0).getString("password", "0");
                    Logger.verbose(TAG, TAG + ",postUserInfo");
                    webView.loadUrl(Account.getPostUserInfoScript(account, password));
                }
            });
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }


    /**
     * 分享
     */
    public void shareShow() {
        // Sharing needs a non-empty title and url. For fileId 123 the link becomes base url +
        // "/link_detail?newsid=123_" + the post_sid string.
        if (title == null || title.equals("")) return;
        if (url == null || url.equals("")) return;
        ShareManager.getInstance(this).setShareParams("", "", "0", "3");
        String shareUrl = BaseUrlManager.getInstance().getBaseUrl() + "/link_detail?newsid=" + fileId + "_" + getResources
                    ().getString(R.string.post_sid);

        ShareManager.getInstance(this).showShare(title, "","", shareImageUrl, shareUrl, webView);
    }


    /**
     * The back key is consumed while history exists. Otherwise the screen finishes and the key is
     * reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
        }
        return false;
    }

    /**
     * 加载webView进度条变化时调用
     */
    private class ProgressChromeClient extends FileChooserClient {

        /**
         * The activity is passed to FileChooserClient, which needs it to run file choosing for the
         * page.
         */
        ProgressChromeClient() {
            super(LinkWebViewActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The spinner shows for every progress value below 100 and hides only at 100.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Child views are removed from the container before the web view is destroyed.
     * clearCache(true) also deletes the cached files on disk.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != flWebView) {
            flWebView.removeAllViews();
            flWebView.destroyDrawingCache();
        }
        webView.destroyDrawingCache();
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        System.gc();
    }

    private class LinkWebViewClient extends BaseWebViewClient {
        LinkWebViewClient() {
            // The application context is used, not the activity.
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The method always returns true, so the view never navigates on its own. Web links
            // are loaded explicitly below, and other schemes are swallowed.
            super.shouldOverrideUrlLoading(webView, url);

            if (!StringUtils.isEmpty(url)) {
                String suffix = CommonUtils.getFileSuffix(url);
                // A supported file type is also opened in a viewer, and the checks below still run
                // for the same url.
                if (CommonUtils.isSupportedFileType(suffix)) {
                    CommonUtils.viewFile(LinkWebViewActivity.this, url);
                }
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                LinkWebViewActivity.this.webView.loadUrl(url);
            } else {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    // The match ignores case, so any non-web url containing this word triggers the
                    // login flow.
                    if (url.toLowerCase().contains("checkuserlogin")) {
                        // Without an account, the user is sent to login and the post waits for
                        // onResume; with an account, the post is sent at once.
                        if (getAccountInfo() == null) {
                            pendingUserInfoPost = true;
                            Intent intent = new Intent();
                            intent.setClass(LinkWebViewActivity.this, NewLoginActivity.class);
                            Bundle extras = new Bundle();
                            extras.putBoolean("isdetail", true);
                            intent.putExtras(extras);
                            startActivity(intent);
                        } else {
                            pendingUserInfoPost = true;
                            postUserInfo2();
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            showError(true);
            //-6=网络连接已断开
            //-8=客户端请求超时
            //-2=无法连接到服务器
            if (i == -6 || i == -8 || i == -2) {
                loadFailed = true;
            }
            Logger.info("onReceivedError1 ", i + " : " + s1);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // Example: after error -2, loadFailed is true, pageLoaded stays false and the panel
            // stays. After a retry that succeeds, both flags start false, so the page is shown.
            if (pageLoaded == false && loadFailed == false) {
                pageLoaded = true;
            }
            if (pageLoaded) {
                showError(false);
            } else {
                showError(true);
            }
            if (LinkWebViewActivity.this.webView.canGoBack()) {

            }
        }
    }
}

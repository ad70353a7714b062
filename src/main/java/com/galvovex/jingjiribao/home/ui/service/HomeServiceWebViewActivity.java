/*
 * Shows one web page, named by the intent extras, in an embedded X5 WebView with a toolbar title,
 * a close button, a loading spinner and a tappable error screen. initBundleExtras has to run
 * before initView and initData, because both read url and columnName. Two inner clients drive the
 * spinner, the title and the error view, and they intercept links. File links open in a viewer,
 * web links load in place, and a "checkuserlogin" link either opens the login screen or pushes the
 * stored account into the page by script. The flags pageLoaded, loadFailed and pendingLoginCheck
 * are shared between these callbacks, the retry click and onResume.
 */
package com.galvovex.jingjiribao.home.ui.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceWebViewActivity extends WebViewBaseActivity {

    @Bind(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @Bind(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;

    private String columnName;
    private String url;
    /**
     * Latches true on the first page finish that is not marked failed, and stays true until a
     * retry resets it.
     */
    private boolean pageLoaded = false;
    /**
     * Set only by the three error codes checked in onReceivedError.
     */
    private boolean loadFailed = false;
    /**
     * Set when the page asks for a login check, so that onResume can push the account once the
     * login screen returns.
     */
    private boolean pendingLoginCheck = false;

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected void initBundleExtras(Bundle bundle) {
        // Either extra is null when it is missing from the bundle.
        columnName = bundle.getString("columnName");
        url = bundle.getString("url");
        Logger.verbose(TAG, TAG + "-m_url-" + url);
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
        return  columnName;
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
    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);
        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setImageDrawable(
                BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.icon_close),
                        ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        // The app cache is turned off for any URL that does not contain "jingjiribao"; a null url
        // skips this branch.
        if (url != null && !url.contains("jingjiribao")) {
            webView.getSettings().setAppCacheEnabled(false);
        }

        webView.setWebViewClient(new NavigationWebViewClient(ReaderApplication.getInstace().getApplicationContext()));
        webView.setWebChromeClient(new TitleProgressChromeClient());
        // The WebView comes from the base class and lives inside this frame, so showError hides or
        // shows the page by toggling the frame.
        flHomeWebviewActivity.addView(webView);

        ImageView backButton = (ImageView)ButterKnife.findById(this, R.id.img_left_navagation_back);
        backButton.setImageDrawable(
                BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                        ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        // The back arrow steps back through the page history first and closes the screen only when
        // there is no history left.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
    }
    @OnClick({R.id.img_right_submit, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_submit:
                finish();
                break;
            case R.id.layout_error:
                // Rapid repeat taps are ignored. Both flags are reset so that onPageFinished
                // treats the reload as a first load, and the error view is hidden before the
                // result is known.
                if (!FastClickUtil.isFastClick()) {
                    loadFailed = false;
                    pageLoaded = false;
                    initData();
                    showError(false);
                }
                break;
            default:
                break;
        }

    }

    private class TitleProgressChromeClient extends FileChooserClient {
        private TitleProgressChromeClient() {
            super(HomeServiceWebViewActivity.this);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            // The page's own title is used only when no column name was passed in.
            if(StringUtils.isEmpty(columnName)) {
                HomeServiceWebViewActivity.this.setTitle(s);
            }
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The spinner is hidden only at 100 percent; onPageStarted also makes it visible.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private class NavigationWebViewClient extends BaseWebViewClient {

        private NavigationWebViewClient(Context context) {
            super(context);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Returns true for every case handled here; any other scheme falls through as false
            // and the WebView loads it itself.
            boolean isRedirect = false;
            super.shouldOverrideUrlLoading(view, url);
            Logger.verbose(HomeServiceWebViewActivity.TAG, HomeServiceWebViewActivity.TAG + "-shouldOverrideUrlLoading-url-" + url);
            // The file-type check comes first, so an http link whose suffix is a supported file
            // type opens in a viewer instead of loading in the page.
            if (!StringUtils.isEmpty(url) && CommonUtils.isSupportedFileType(CommonUtils.getFileSuffix(url))) {
                CommonUtils.viewFile(HomeServiceWebViewActivity.this, url);
                isRedirect = true;
            }else if(!StringUtils.isEmpty(url) && (url.startsWith("http")||url.startsWith("https"))) {
                webView.loadUrl(url);
                isRedirect = true;
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                isRedirect = true;

                // If the user is already logged in, syncAccountToPage runs now and its runnable
                // clears this flag. Otherwise the flag stays set until onResume after the login
                // screen.
                pendingLoginCheck = true;

                Account accountInfo = getAccountInfo();
                if (accountInfo == null) {

                    Intent intent = new Intent();
                    intent.setClass(HomeServiceWebViewActivity.this, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    syncAccountToPage();
                }
            }
            return isRedirect;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error view is shown for every error, but only these three codes mark the load as
            // failed. After any other error, the next onPageFinished can still set pageLoaded and
            // hide the error again.
            showError(true);
            if(errorCode==-6 || errorCode==-8 || errorCode==-2)
                loadFailed =true;
            Logger.info("onReceivedError1 ", errorCode + " : " +  failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Trace: after error -2, loadFailed is true, pageLoaded stays false and the error
            // stays visible. After a different code on a first load, pageLoaded becomes true and
            // the error is hidden.
            if(!pageLoaded && !loadFailed)
                pageLoaded =true;
            if(pageLoaded) {
                showError(false);
            } else {
                showError(true);
            }
            // A usable page title overrides any title already set, including the column name,
            // unless it is empty or rejected by isInvalidTitle.
            if(!StringUtils.isEmpty(view.getTitle()) && !StringUtils.isInvalidTitle(view.getTitle())) {
                HomeServiceWebViewActivity.this.setTitle(view.getTitle());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the user backed out of login without logging in, syncAccountToPage does nothing, but
        // the flag is still cleared.
        if (pendingLoginCheck) {
            syncAccountToPage();
            pendingLoginCheck = false;
        }
        webView.onResume();
    }

    private void syncAccountToPage() {
        final Account account = getAccountInfo();
        if (account != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    pendingLoginCheck = false;
                    // The script is injected only while the WebView still exists and its current
                    // page is on the same host as the starting url; otherwise the call returns
                    // early.
                    if (webView == null || !CommonUtils.isSameHost(url, webView.getUrl())) {
                        return;
                    }
                    SharedPreferences sp = mContext.getSharedPreferences(
                            "user_info", 0);
                    // Reads the value stored under "password" in the "user_info" preferences,
                    // falling back to the string "0" when it is absent.
                    String password = sp.getString("password", "0");

                    webView.loadUrl(Account.getPostUserInfoScript(account, password));
                }
            });
        }
    }

    /**
     * Exactly one of the error layout and the web container is visible after each call.
     */
    public void showError(boolean isError) {
        if (isError) {
            layoutError.setVisibility(View.VISIBLE);
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean isBack = false;
        // The back key follows the same rule as the toolbar arrow. It returns true only when it
        // moved back in history, and it finishes the screen when there is no history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {// 表示按返回键
            webView.goBack(); // 后退
            isBack = true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
            finish();
        }
        return isBack;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its container before it is destroyed. Setting webView to null
        // makes any later sync runnable return early.
        if (flHomeWebviewActivity != null) {
            flHomeWebviewActivity.removeView(webView);
        }
        if (webView != null) {
            webView.removeAllViews();

            webView.destroy();
            webView = null;
        }
    }
}

/*
 * Hosts a YouzanBrowser that shows the mall URL from resources inside a frame of the layout, with
 * a progress spinner and back handling within the page. initData creates and loads the browser,
 * subscribes its callbacks, then attaches it to the frame and sets the chrome client. One
 * subscription turns share data into a plain-text share intent. Another sends logged-out users to
 * NewLoginActivity for a result, and onActivityResult continues or steps back depending on that
 * result. currentUrl follows navigation through the web view client, and back presses go to the
 * browser's history first.
 */
package com.galvovex.jingjiribao.home.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.util.Logger;
import com.wang.avi.AVLoadingIndicatorView;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.c.model.e;

public class HomeYouZanWebViewActivity extends BaseActivity {
    private String currentUrl;
    private YouzanBrowser youzanBrowser;
    /**
     * Request code for the login screen; onActivityResult uses it to tell login results apart from
     * results passed to the browser.
     */
    public static final int REQUEST_LOGIN = 16;
    @Bind(R.id.fl_left_youzan)
    FrameLayout flLeftYouzan;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.youZanLeftName);
    }

    @Override
    protected void initBundleExtras(Bundle bundle) {

    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_youzan_webview;
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // The back area takes the same path as the system back key, so history inside the
                // page is walked before the activity closes.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // Only turns off swipe-back; the browser is created later in initData, so nothing here
        // touches it.
        this.setSwipeBackEnable(false);
    }

    @Override
    protected void initData() {
        currentUrl = getResources().getString(R.string.youZanMallUrl);
        // The browser is built in code with the activity context, so it exists only after initData
        // runs; onBackPressed and onActivityResult use it without a null check.
        youzanBrowser = new YouzanBrowser(mContext);
        youzanBrowser.loadUrl(currentUrl);
        // The callbacks are subscribed before the browser joins the frame, and the chrome client
        // is set last.
        subscribeYouzanEvents();
        flLeftYouzan.addView(youzanBrowser);
        youzanBrowser.setWebChromeClient(new YouzanChromeClient());
    }

    private void subscribeYouzanEvents() {
        youzanBrowser.subscribe(new com.youzan.androidsdk.basic.web.b.a() {

            @Override
            public void a(com.youzan.androidsdk.basic.web.a.a jsCallback, e shareData) {
                // The shared text is shareData.a() followed directly by shareData.e() with no
                // separator; the subject is shareData.g().
                String url = shareData.a() + shareData.e();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareData.g());
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ACTION_SEND with text/plain lets the system offer any app that accepts text;
                // FLAG_ACTIVITY_NEW_TASK is set on the intent.
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });
        youzanBrowser.subscribe(new com.youzan.androidsdk.basic.web.b.b() {
            @Override
            public void a(com.youzan.androidsdk.basic.web.a.a callback) {
                Logger.verbose(TAG, TAG + "-" + "dennglu-00-");
                // readApp.isLogins picks the branch. When it is set, ensureLoggedIn is called.
                // Otherwise the login screen opens with isYouzanLogin true, and its result arrives
                // in onActivityResult under REQUEST_LOGIN.
                if (readApp.isLogins) {
                    Logger.verbose(TAG, TAG + "-" + "dennglu-0-");
                    ensureLoggedIn();
                } else {
                    Logger.verbose(TAG, TAG + "-" + "dennglu-1-");
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    Bundle data = new Bundle();
                    data.putBoolean("isYouzanLogin", true);
                    intent.putExtras(data);
                    startActivityForResult(intent, REQUEST_LOGIN);
                }
            }
        });
        youzanBrowser.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // currentUrl records each requested URL and each finished URL; returning the
                // superclass result leaves loading to the web view.
                currentUrl = url;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                currentUrl = url;
                Logger.verbose(TAG, TAG + "-" + "youZanWebViewBrowser-onPageFinished-url-" + url);
                Logger.verbose(TAG, TAG + "-" + "youZanWebViewBrowser-shouldOverrideUrlLoading-url-" + url);
            }
        });
    }

    private void ensureLoggedIn() {
        Account cm = getAccountInfo();
        if (cm != null) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.verbose(TAG, TAG + "-youzan-onActivityResult-0-");
        // A login result continues through ensureLoggedIn on RESULT_OK; otherwise
        // onWebViewBackPressed steps back in the browser. Any other request code goes to
        // youzanBrowser.a together with its data.
        if (requestCode == REQUEST_LOGIN) {
            Logger.verbose(TAG, TAG + "-youzan-onActivityResult-1-");
            if (resultCode == RESULT_OK) {
                Logger.verbose(TAG, TAG + "-youzan-onActivityResult-2-");
                ensureLoggedIn();
            } else {
                Logger.verbose(TAG, TAG + "-youzan-onActivityResult-3-");
                onWebViewBackPressed();
            }
        } else {
            Logger.verbose(TAG, TAG + "-youzan-onActivityResult-4-");
            youzanBrowser.a(requestCode, data);
        }
    }

    /**
     * pageGoBack is tried first, and goBack is called only when it returns false. The return value
     * reports only whether pageGoBack succeeded, and onActivityResult ignores it.
     */
    public boolean onWebViewBackPressed() {
        boolean isCanGoBack = youzanBrowser.pageGoBack();
        Logger.verbose(TAG, TAG + "-onWebViewBackPressed-youzan-isCanGoBack-" + isCanGoBack);
        if (!isCanGoBack) {
            youzanBrowser.goBack();
        }
        return isCanGoBack;
    }

    @Override
    public void onBackPressed() {
        // Each back press is offered to pageGoBack first; super.onBackPressed, which leaves the
        // activity, runs only when that returns false.
        boolean isCanGoBac = youzanBrowser.pageGoBack();
        if (!isCanGoBac) {
            super.onBackPressed();
        }
    }

    private class YouzanChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The spinner hides only at 100; any lower progress shows it again.
            if (newProgress == 100) {
                avloadingprogressbar.setVisibility(View.GONE);
            } else {
                avloadingprogressbar.setVisibility(View.VISIBLE);
            }
        }
    }

}

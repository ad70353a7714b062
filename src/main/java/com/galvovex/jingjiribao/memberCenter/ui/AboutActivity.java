/*
 * Shows an about-us page in the inherited WebView. initView configures the view and adds it to the
 * container, then initData loads the page from readApp.configUrl. PageWebViewClient keeps every
 * navigation inside the same view and shows the loading indicator when a page starts.
 * ProgressChromeClient hides the indicator 700 ms after progress reaches 100. onDestroy detaches
 * and destroys the WebView.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.WebViewBaseActivity;
import com.galvovex.jingjiribao.common.BaseWebViewClient;
import com.galvovex.jingjiribao.util.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Timer;
import java.util.TimerTask;

public class AboutActivity extends WebViewBaseActivity {

    @Bind(R.id.fl_about_us)
    FrameLayout flAboutUs;
    @Bind(R.id.av_loading_indicator)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.member_about_us);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        // rightMoveEvent closes the screen, while leftMoveEvent is left empty.
        finish();
    }

    @Override
    protected void initBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.about;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();

        // No cache, so each visit fetches the page rather than a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        // The WebView is not declared in this layout, so it must be added to the container here
        // before it can be seen.
        flAboutUs.addView(webView);
    }

    @Override
    protected void initData() {
        webView.loadUrl(readApp.configUrl + "/aboutus.html");
    }
    private class PageWebViewClient extends BaseWebViewClient {

        private PageWebViewClient() {
            super(ReaderApplication.getInstace().
                    getApplicationContext());

        }

        /*重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边*/
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.verbose(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url);
            // Every URL, including those on other sites, is loaded into this same view, and
            // returning true marks the load as handled.
            webView.loadUrl(url);

            return true;
        }

        @Override
        public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
            // The indicator is only hidden by ProgressChromeClient, which is why onPageFinished
            // does nothing.
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }
        @Override
        public void onPageFinished(WebView view, String url) {

        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (newProgress == 100) {//进度到 100 后延时隐藏加载动画
                // A new Timer is made each time progress reaches 100; the 700 ms delay keeps the
                // indicator briefly visible after loading.
                Timer tt = new Timer();//设置定时器
                tt.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // A TimerTask runs on the timer's own thread, so the visibility change is
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                avLoadingIndicatorView.setVisibility(View.GONE);

                            }
                        });

                    }
                }, 700);

            } else {//进度不为 100 时显示加载动画

                avLoadingIndicatorView.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching first means the container does not keep a destroyed view. The null checks skip
        // fields that are already cleared.
        if(flAboutUs !=null)
            flAboutUs.removeView(webView);
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            // Nulling the field lets later code see that the view is gone.
            webView = null;
        }
    }
}

/*
 * Hosts a web page in a pull-to-refresh container, using either the Youzan SDK browser or the base
 * class's webView (whose clients take Tencent smtt WebView types), chosen once in initView.
 * initArguments runs first and supplies the URL and the Youzan flag. initView then picks the
 * browser, records the starting URL as homeUrl, and wires the refresh and scroll listeners. The
 * flags pageLoaded, loadError and refreshing are reset on every refresh or retry and set by the
 * active client's error and finish callbacks. Through toggleErrorView they decide whether the
 * error layout or the web container shows. Login requests from a page either open a login screen
 * or push account data into the page, with pendingUserInfo carrying that push to onResume.
 */
package com.galvovex.jingjiribao.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.WebViewBaseFragment;
import com.galvovex.jingjiribao.common.BaseWebViewClient;
import com.galvovex.jingjiribao.common.FileChooserClient;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.newsdetail.LinkWebViewActivity;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.widget.CustomYouzanBrowser;
import com.galvovex.jingjiribao.widget.ScrollWebView;
import com.galvovex.jingjiribao.widget.ScrollWebViewNative;
import com.wang.avi.AVLoadingIndicatorView;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.c.model.e;

import org.json.JSONObject;

public class HomeWebViewFragment extends WebViewBaseFragment {

    @Bind(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;

    @Bind(R.id.fl_home_webview)
    FrameLayout flHomeWebview;

    @Bind(R.id.pro_newslist)
    AVLoadingIndicatorView proNewslist;

    //请求网页的url
    private String currentUrl;
    //首页的url
    private String homeUrl;

    //网页是否加载完毕
    private boolean pageLoaded = false;
    //网页是否加载失败
    private boolean loadError = false;


    @Bind(R.id.imgbtn_webview_back)
    ImageButton imgbtnWebviewBack;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * Stays 0 when the arguments have no "thisAttID" key.
     */
    private int  attId = 0;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    private int maxProgress = 100;
    protected Boolean enableRefresh = true;
    /**
     * True while a user-started reload (pull or error-layout tap) is in progress. It keeps
     * showLoading from showing the centre spinner, lets the progress callbacks turn on the swipe
     * indicator, and is cleared when a page finishes without a network error.
     */
    private boolean refreshing = false;

    // 有赞SDK
    private CustomYouzanBrowser youzanBrowser;
    /**
     * Set only in initView when the Youzan browser is chosen; every later branch picks
     * youzanBrowser or webView by this flag.
     */
    private boolean useYouzan = false;
    /**
     * Taken from the arguments; when true it forces the Youzan browser even if the URL matches
     * neither host.
     */
    private boolean isYouZan = false;
    /**
     * Set when a page asks for login state. onResume then pushes account data and clears it, so a
     * login completed in another activity reaches the page when this fragment is shown again.
     */
    private boolean pendingUserInfo = false;

    @Override
    protected void initArguments(Bundle arguments) {
        currentUrl = arguments.getString("url");
        attId=arguments.containsKey("thisAttID")?arguments.getInt("thisAttID"):0;
        String isYouZanStr=arguments.getString("isYouZan");
        // The "isYouZan" argument is read as JSON. For example {"isYouZan":1} gives true and
        // {"isYouZan":0} gives false; a missing key or unparsable string lands in the catch and
        // gives false.
        try {
            JSONObject isYouZanjson = new JSONObject(isYouZanStr);
            isYouZan=(isYouZanjson.getInt("isYouZan")==1);
        }catch (Exception e){
            isYouZan= false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    @Override
    public void showLoading() {
        // During a user refresh the swipe layout shows its own indicator, so the centre spinner is
        // only used for other loads.
        if(!refreshing) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMsg) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked before resuming the web view so the account push queued by a login request runs
        // as soon as the fragment returns.
        if (pendingUserInfo) {
            syncUserInfoToWeb();
            pendingUserInfo = false;
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    private void syncUserInfoToWeb() {
        // With no account nothing is posted; the caller in onResume still clears pendingUserInfo
        // afterwards.
        final Account account = getAccountInfo();
        if (account == null) {
            return;
        }
        // Posted to the UI thread because loadUrl on the web view must run there, while this
        // method is also reached from web client callbacks.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pendingUserInfo = false;
                // Data is pushed only when the current page's host matches homeUrl according to
                // CommonUtils.isSameHost, and only for the webView path.
                if (webView == null || !CommonUtils.isSameHost(webView.getUrl(), homeUrl)) {
                    return;
                }
                // The stored password defaults to "0" when none is saved; the string built by
                // Account.getPostUserInfoScript is handed to loadUrl.
                String password = context.getSharedPreferences("user_info", 0).getString("password", "0");
                webView.loadUrl(Account.getPostUserInfoScript(account, password));
            }
        });
    }

    @Override
    protected void initView() {
        Logger.debug(TAG,TAG +"-initViewsAndEvents-m_url:" + currentUrl );
        // Any URL containing either of the two host names, or the isYouZan argument, selects the
        // Youzan browser; otherwise the base class builds webView.
        if (!StringUtils.isEmpty(currentUrl) && currentUrl.contains("koudaitong.com")
                || (!StringUtils.isEmpty(currentUrl) && currentUrl.contains("youzan.com"))
                || isYouZan) {
            // Rewrites the first host name to the second, so homeUrl below holds the rewritten
            // form.
            currentUrl = currentUrl.replace("koudaitong.com", "youzan.com");
            swipeRefreshWebview.setEnabled(true);
            youzanBrowser = new CustomYouzanBrowser(context);
            youzanBrowser.loadUrl(currentUrl);
            useYouzan = true;
            initYouzanBrowser();
            flHomeWebview.addView(youzanBrowser);
            youzanBrowser.setWebChromeClient(new ProgressChromeClient());
        }else {
            super.initView();
        }
        // homeUrl is fixed here to the starting URL and later compared by the Youzan
        // onPageFinished and by syncUserInfoToWeb.
        homeUrl=currentUrl;
        if(!useYouzan) {
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.requestFocus();
            webView.setWebViewClient(new PageWebViewClient());
            webView.setWebChromeClient(new BrowserChromeClient());
            flHomeWebview.addView(webView);
            webView.loadUrl(currentUrl);
        }

        // A pull resets both load flags and hides both layouts; the finish or error callbacks show
        // the right one again. In the Youzan path currentUrl follows each navigation, so the
        // current page reloads. In the webView path nothing else updates it, so the starting page
        // reloads.
        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                loadError = false;
                pageLoaded = false;
                layoutError.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutError.setVisibility(View.GONE);
                    }
                }, 0);

                flHomeWebview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flHomeWebview.setVisibility(View.GONE);
                    }
                }, 0);
                if (!useYouzan) {
                    webView.loadUrl(currentUrl);
                } else {
                    youzanBrowser.loadUrl(currentUrl);
                }
            }
        });

        // The tag caches whether refreshing is enabled, so setEnabled runs only on a change; it
        // starts true to match the enabled layout.
        swipeRefreshWebview.setTag(true);
        if (youzanBrowser!=null) {
            // Pull-to-refresh is allowed only at the top of the page. For example, scrollY 0
            // enables it, and scrollY 120 disables it once and leaves later scroll events alone
            // until the top is reached again.
            youzanBrowser.setScrollViewListener(new ScrollWebViewNative.NativeScrollListener() {
                @Override
                public void onScrolled(android.webkit.WebView view, int scrollX, int scrollY, int oldX, int oldY) {
                    if (scrollY == 0) {
                        if (!Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                            swipeRefreshWebview.setEnabled(true);
                            swipeRefreshWebview.setTag(true);
                        }
                    } else {
                        if (Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                            swipeRefreshWebview.setEnabled(false);
                            swipeRefreshWebview.setTag(false);
                        }
                    }
                }
            });
        }
        if (webView!=null) {
            // Same top-of-page rule as for the Youzan browser, applied to the base web view.
            webView.setScrollViewListener(new ScrollWebView.ScrollViewListener() {
                @Override
                public void onScrolled(com.tencent.smtt.sdk.WebView view, int scrollX, int scrollY, int oldX, int oldY) {
                    Logger.verbose(TAG,TAG +"-ScrollWebView-y-"+scrollY);
                    if (scrollY == 0) {
                        if (!Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                            swipeRefreshWebview.setEnabled(true);
                            swipeRefreshWebview.setTag(true);
                        }
                    } else {
                        if (Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                            swipeRefreshWebview.setEnabled(false);
                            swipeRefreshWebview.setTag(false);
                        }
                    }
                }
            });
        }
        swipeRefreshWebview.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary);
    }

    private void initYouzanBrowser() {
        youzanBrowser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        youzanBrowser.requestFocus();

        // Builds a plain-text ACTION_SEND intent whose text is shareData.a() followed directly by
        // shareData.e() and whose subject is shareData.g(). It starts the intent with
        // FLAG_ACTIVITY_NEW_TASK.
        youzanBrowser.subscribe(new com.youzan.androidsdk.basic.web.b.a() {
            @Override
            public void a(com.youzan.androidsdk.basic.web.a.a jsCallback, final e shareData) {
                String shareUrl = shareData.a() + shareData.e();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareData.g());
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });
        // If the application already marks the user as logged in, onLoginResult runs. Otherwise
        // NewLoginActivity starts with "isYouzanLogin" for request code 16, the code
        // onActivityResult matches.
        youzanBrowser.subscribe(new com.youzan.androidsdk.basic.web.b.b() {
            @Override
            public void a(com.youzan.androidsdk.basic.web.a.a jsCallback) {
                if(readApp.isLogins) {
                    Logger.verbose(TAG,TAG +"-dennglu-0-");
                    onLoginResult();
                }else {
                    Logger.verbose(TAG,TAG +"-dennglu-1-");
                    Intent intent = new Intent(activity,NewLoginActivity.class);
                    Bundle bl = new Bundle();
                    bl.putBoolean("isYouzanLogin", true);
                    intent.putExtras(bl);
                    startActivityForResult(intent,16);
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
                // Records each navigation target so refresh and the error-layout retry reload it,
                // and resets the flags for the new load.
                currentUrl = url;
                loadError = false;
                pageLoaded = false;
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                // The error layout is shown for every error. Only timeout, host lookup and connect
                // errors set loadError; after any other error onPageFinished can mark the page
                // loaded and hide the error again.
                layoutError.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutError.setVisibility(View.VISIBLE);
                    }
                }, 0);

                flHomeWebview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flHomeWebview.setVisibility(View.GONE);
                    }
                }, 0);
                if(errorCode==ERROR_TIMEOUT
                       ||errorCode==ERROR_HOST_LOOKUP
                        ||errorCode==ERROR_CONNECT) {
                    loadError = true;
                }
                Logger.info("onReceivedError1 ",errorCode + " : " + failingUrl);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                currentUrl = url;
                Logger.verbose(TAG,TAG +"-youZanWebViewBrowser-onPageFinished-homeUrl-"+homeUrl);
                Logger.verbose(TAG,TAG +"-youZanWebViewBrowser-onPageFinished-nowUrl-"+url);
                Logger.verbose(TAG,TAG +"-youZanWebViewBrowser-onPageFinished.pageCanGoBack()-"+youzanBrowser.pageCanGoBack());
                // Exact string comparison with homeUrl tells HomeActivity to hide its Youzan back
                // control only on the starting page. Any other URL string, even a redirect of the
                // same page, shows it.
                if(!StringUtils.isEmpty(url)&&homeUrl.equals(url)){
                    Logger.verbose(TAG,TAG +"-youZanWebViewBrowser-onPageFinished-0----");
                    ((HomeActivity) activity).setYouZanWebViewBack(false);
                }else{
                    Logger.verbose(TAG,TAG +"-youZanWebViewBrowser-onPageFinished-1----");
                    ((HomeActivity)activity).setYouZanWebViewBack(true);
                }

                // pageLoaded latches true on the first finish without a network error and stays
                // true until the next refresh or retry. For example, a timeout sets loadError,
                // pageLoaded stays false, and the error view remains.
                if (!pageLoaded && !loadError) {
                    pageLoaded = true;
                }
                if (pageLoaded) {
                    toggleErrorView(false);
                    refreshing = false;
                }else {
                    toggleErrorView(true);
                }
            }
        });
    }

    private void onLoginResult(){
        final Account account = getAccountInfo();
        if (account == null) {
            return;
        }
    }

    /**
     * At 100 it hides the spinner and stops the swipe indicator. Below 100 it shows the spinner
     * and, during a user refresh, starts the swipe indicator if it isn't already running.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
                swipeRefreshWebview.setRefreshing(false);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
                if (!swipeRefreshWebview.isRefreshing()&&refreshing) {
                    swipeRefreshWebview.setRefreshing(true);
                }
            }
        }
    }

    /**
     * Same progress handling for the base web view; the parent FileChooserClient is built with
     * this fragment.
     */
    private class BrowserChromeClient extends FileChooserClient {
        public BrowserChromeClient() {
            super(HomeWebViewFragment.this);
        }
        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
                swipeRefreshWebview.setRefreshing(false);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
                if (!swipeRefreshWebview.isRefreshing()&&refreshing) {
                    swipeRefreshWebview.setRefreshing(true);
                }
            }
        }
    }

    /**
     * Built on the application context rather than the activity.
     */
    private class PageWebViewClient extends BaseWebViewClient {
        private PageWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s,Bitmap b) {
            super.onPageStarted(webView, s, b);

        }

        /**
         * Checks run in order: empty URL, supported file suffix, a "checkuserlogin" prefix (any
         * case), then valid URLs. Returning true stops the web view from loading the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
            super.shouldOverrideUrlLoading(webView, s);
            Logger.verbose(HomeWebViewFragment.TAG,HomeWebViewFragment.TAG +"-shouldOverrideUrlLoading-url-"+s);
            if (StringUtils.isEmpty(s)){
                return true;
            }
            if (!StringUtils.isEmpty(s) && CommonUtils.isSupportedFileType(CommonUtils.getFileSuffix(s))) {
                // Files with a suffix CommonUtils accepts go to CommonUtils.viewFile instead of
                // the page.
                CommonUtils.viewFile(activity, s);
                return true;
            }else if(s.toLowerCase().startsWith("checkuserlogin")){
                // Set before either branch, so after a login screen onResume pushes the account.
                // When an account exists, the runnable in syncUserInfoToWeb clears it again.
                pendingUserInfo = true;
                if(getAccountInfo() == null) {
                    Intent intent = new Intent();
                    intent.setClass(HomeWebViewFragment.this.context, NewLoginActivity.class);
                    Bundle bd = new Bundle();
                    bd.putBoolean("isdetail", true);
                    intent.putExtras(bd);
                    startActivity(intent);
                }else{
                    syncUserInfoToWeb();
                }
                return true;
            }else if(StringUtils.isValidUrl(s)){
                // Links carrying "xky_newpage=0" stay in this fragment's web view instead of
                // opening a new screen.
                if(s.contains("xky_newpage=0")){
                    HomeWebViewFragment.this.webView.loadUrl(s);
                    return true;
                }
                if(!StringUtils.isEmpty(s)){
                    // Here webView is the callback parameter, not the fragment field; its hit test
                    // tells what was tapped.
                    com.tencent.smtt.sdk.WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    Logger.verbose(HomeWebViewFragment.TAG,HomeWebViewFragment.TAG +"-BaseFragment-hit-"+hitTestResult);
                    if(hitTestResult!=null) {
                        int hitType = hitTestResult.getType();
                        Logger.verbose(HomeWebViewFragment.TAG,HomeWebViewFragment.TAG +"-BaseFragment-hitType-"+hitType);
                        // 7: 链接, 8: 图片链接
                        if (hitType == 7
                                ||hitType == 8 ) {
                            // Link or image-link hits open LinkWebViewActivity only for http and
                            // https URLs; other schemes are consumed without loading.
                            if(!StringUtils.isEmpty(s)&&(s.startsWith("http://") || s.startsWith("https://"))) {
                                Intent intent = new Intent(HomeWebViewFragment.this.activity, LinkWebViewActivity.class);
                                Bundle bl = new Bundle();
                                bl.putString("url", s);
                                intent.putExtras(bl);
                                startActivity(intent);
                            }
                            return true;
                        } else if(hitType== 0){
                            webView.loadUrl(s);
                            return true;
                        }
                    }else{
                        webView.loadUrl(s);
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error layout shows for every error; only the three listed codes set loadError,
            // which keeps it shown when the page finishes.
            toggleErrorView(true);
            if(errorCode==-6
                    ||errorCode==-8
                    ||errorCode==-2) {
                loadError = true;
            }
            Logger.info("onReceivedError1 ",errorCode + " : " + failingUrl);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {

            // Same latch as the Youzan client, but this path updates neither currentUrl nor the
            // back control.
            if (!pageLoaded && !loadError) {
                pageLoaded = true;
            }
            if (pageLoaded) {
                toggleErrorView(false);
                refreshing = false;
            }else {
                toggleErrorView(true);
            }
        }
    }


    @Override
    public void onStop() {
        swipeRefreshWebview.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.verbose(TAG,TAG +"-youzan-onActivityResult-0-");
        // Code 16 is the login opened by the Youzan subscription. Success calls onLoginResult; any
        // other result steps the Youzan browser back off the page that asked for login.
        if(requestCode== 16){
            Logger.verbose(TAG,TAG +"-youzan-onActivityResult-1-");
            if(resultCode== Activity.RESULT_OK){
                Logger.verbose(TAG,TAG +"-youzan-onActivityResult-2-");
                onLoginResult();
            }else {
                Logger.verbose(TAG,TAG +"-youzan-onActivityResult-3-");
                onWebViewBackPressed();
            }
        }else{
            Logger.verbose(TAG,TAG +"-youzan-onActivityResult-4-");
            // Other request codes go to youzanBrowser.a, but only when the Youzan browser exists.
            if (youzanBrowser != null) {
                youzanBrowser.a(requestCode, data);
            }
        }
    }

    /**
     * Dereferences youzanBrowser, so it is only usable in the Youzan path. When pageGoBack returns
     * false, goBack is also called; the pageGoBack result is returned.
     */
    public boolean onWebViewBackPressed() {
        boolean isCanGoBack = youzanBrowser.pageGoBack();
        Logger.verbose(TAG,TAG +"-onWebViewBackPressed-youzan-isCanGoBack-"+isCanGoBack);
        if (!isCanGoBack) {
            youzanBrowser.goBack();
        }
        return isCanGoBack;
    }

    public YouzanBrowser getYouzanBrowser() {
        return youzanBrowser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the two views exclusive: error shown means container hidden, and the reverse. The
     * changes are posted to the view queues, so they apply on the UI thread after changes posted
     * earlier.
     */
    public void toggleErrorView(boolean isShowError){
        Logger.verbose(TAG,TAG +"-showError-isShowError-"+isShowError);
        if(isShowError) {
            layoutError.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(View.VISIBLE);
                }
            }, 0);

            flHomeWebview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flHomeWebview.setVisibility(View.GONE);
                }
            }, 0);
        } else {
            layoutError.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(View.GONE);
                }
            }, 0);

            flHomeWebview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flHomeWebview.setVisibility(View.VISIBLE);
                }
            }, 0);
        }
    }

    @OnClick({R.id.imgbtn_webview_back, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_webview_back:
                // Goes back in the active browser; with no history it only makes the back button
                // visible.
                if(!useYouzan) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }else{
                        imgbtnWebviewBack.setVisibility(View.VISIBLE);
                    }
                }else{
                    if (youzanBrowser.canGoBack()) {
                        youzanBrowser.goBack();
                    }else{
                        imgbtnWebviewBack.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.layout_error:
                // Taps that FastClickUtil reports as too fast are ignored.
                if (FastClickUtil.isFastClick()) {
                } else {
                    // toggleErrorView posts "error hidden, container shown" and the next two posts
                    // hide both. Since posts run in order, both end up hidden until the reload's
                    // finish or error callback picks one.
                    toggleErrorView(false);

                    loadError = false;
                    pageLoaded = false;
                    refreshing = true;
                    layoutError.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutError.setVisibility(View.GONE);
                        }
                    }, 0);

                    flHomeWebview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flHomeWebview.setVisibility(View.GONE);
                        }
                    }, 0);

                    if(!useYouzan) {
                        webView.loadUrl(currentUrl);
                    }else{
                        youzanBrowser.loadUrl(currentUrl);
                    }
                }
                break;
            default:
                break;
        }
    }
}

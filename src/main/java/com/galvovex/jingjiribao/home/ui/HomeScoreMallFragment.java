/*
 * Shows a points-mall web page inside the fragment's WebView, fetching its address from a
 * MallUrlPresenter. The page reloads on pull-to-refresh, on a sticky EventBus event, on resume
 * when a cache flag asks for it, and when the error layout is tapped. loadMallPage asks the
 * presenter for a URL, passing the logged-in user's uid or null, and the getHomeMallUrl callback
 * loads that URL and installs CreditActivity's static listener. The refreshPending flag ties the
 * swipe gesture to the loading UI: it keeps showLoading from showing the centre spinner, lets
 * ProgressWebChromeClient turn on the swipe indicator, and is cleared when a page finishes
 * successfully. pageLoaded and loadFailed let MallWebViewClient choose between the error layout
 * and the web content.
 */
package com.galvovex.jingjiribao.home.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.WebViewBaseFragment;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.common.FileChooserClient;
import com.galvovex.jingjiribao.common.StatisticsManager;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.jifenMall.CreditActivity;
import com.galvovex.jingjiribao.jifenMall.MallUrlCallback;
import com.galvovex.jingjiribao.jifenMall.MallUrlPresenter;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.widget.ScrollWebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeScoreMallFragment extends WebViewBaseFragment implements MallUrlCallback {

    @Bind(R.id.imgbtn_webview_back)
    ImageButton imgbtnWebviewBack;

    /**
     * Set by the first onPageFinished that is not preceded by a network failure, and reset only by
     * a retry from the error layout; while true, every page finish hides the error layout.
     */
    private boolean pageLoaded = false;//页面加载完成
    /**
     * Set only for connect, timeout or host-lookup errors; while set and pageLoaded is false,
     * onPageFinished keeps the error layout shown.
     */
    private boolean loadFailed = false;//页面出错
    private int attId = 0;
    /**
     * Request code passed to startActivityForResult when a marked link opens CreditActivity.
     */
    private int requestCode = 100;
    @Bind(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;

    @Bind(R.id.pro_newslist)
    AVLoadingIndicatorView proNewslist;
    @Bind(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    protected Boolean enabled = true;
    private String mallUrl;

    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    private MallUrlPresenter scoreMallPresenter;
    /**
     * True from a pull-to-refresh until a page finishes successfully, or until a non-swipe reload
     * path clears it.
     */
    private boolean refreshPending = false;

    @Override
    protected void initArguments(Bundle paramBundle) {
        // mallUrl is null when the bundle has no "url" key, and attId falls back to 0 when
        // "thisAttID" is absent; the bundle itself must not be null.
        this.mallUrl = paramBundle.getString("url");
        this.attId = (paramBundle.containsKey("thisAttID") ? paramBundle.getInt("thisAttID") : 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    @Override
    public void showLoading() {
        // During a swipe refresh the SwipeRefreshLayout indicator already shows progress, so the
        // centre spinner stays hidden.
        if (!refreshPending)
            proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        // Network and general errors only hide the spinner; the error layout is driven by
        // MallWebViewClient instead.
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msgId) {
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
    public void onResume() {
        super.onResume();

        // shouldRefreshWebView also deletes its cache flag, so a requested refresh happens on one
        // resume only.
        if(shouldRefreshWebView()) {
            refreshPending = false;
            loadMallPage();
        }
        // evaluateJavascript is used from API level 19 on, and older versions fall back to a
        // javascript: URL. Both run the page's onDBNewOpenBack only if the page defines it, and
        // the returned value is ignored.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 19) {
            Logger.verbose("HomeWebViewFragment", "HomeWebViewFragment-onResume-0");
            webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } else {
            Logger.verbose("HomeWebViewFragment", "HomeWebViewFragment-onResume-1");
            webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with unregister in onDestroy. Because both subscribers are sticky, an event
        // posted before this point is delivered as soon as registration happens.
        EventBus.getDefault().register(this);

        webView.setWebViewClient(new MallWebViewClient());
        // Page script reaches CreditJsInterface through the name duiba_app.
        webView.addJavascriptInterface(new CreditJsInterface(), "duiba_app");
        webView.setWebChromeClient(new ProgressWebChromeClient());
        flHomeWebview.addView(webView);

        // The presenter must exist before the loadMallPage call just below, which calls into it.
        scoreMallPresenter = new MallUrlPresenter(this);
        scoreMallPresenter.init();

        loadMallPage();

        this.swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loading so that showLoading and the chrome client treat
                // this load as a swipe refresh.
                refreshPending = true;
                loadMallPage();
            }
        });

        // pull-to-refresh is only enabled while the page is scrolled to the top
        swipeRefreshWebview.setTag(true);
        // The tag mirrors the refresh layout's enabled state, starting at true, so setEnabled runs
        // only on transitions. For example, scrolling from y=0 to y=40 disables it once, a later
        // scroll to y=80 changes nothing, and returning to y=0 re-enables it.
        webView.setScrollViewListener(new ScrollWebView.ScrollViewListener() {
            @Override
            public void onScrolled(WebView scrollView, int x, int y, int oldX, int oldY) {
                Logger.verbose(TAG, TAG + "-ScrollWebView-y-" + y);
                if (y == 0) {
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
        swipeRefreshWebview.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
    }

    @Override
    public void onStop() {
        swipeRefreshWebview.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onStop();
    }

    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Both the login flag and a non-null account are needed to send the uid, which is turned into
     * a String by concatenation; otherwise the mall URL is requested anonymously. The account is
     * also kept in a field that CreditJsInterface.login checks.
     */
    public void loadMallPage() {
        this.account = getAccountInfo();
        if (this.readApp.isLogins && account != null) {
            scoreMallPresenter.fetchHomeMallUrl(account.getUid() + "", null);
        } else {
            scoreMallPresenter.fetchHomeMallUrl(null, null);
        }

    }

    @Override
    public void getHomeMallUrl(String url) {
        // A null or empty URL is ignored, leaving the current page and listener as they are.
        if (!StringUtils.isEmpty(url)) {
            mallUrl = url;
            webView.loadUrl(null);
            webView.loadUrl(mallUrl);
            // Each successful fetch replaces CreditActivity's static listener with one bound to
            // this fragment.
            initCreditsListener();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void reload(AppSession.EnabledEvent event) {
        // The sticky event is removed whether or not it enables a reload, so it is not delivered
        // again on a later registration.
        if (event.enabled) {
            refreshPending = false;
            loadMallPage();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(AppSession.TextEvent event) {
        Logger.verbose(TAG, TAG + "-refreshLoginInfo-0:" + event.text);
        // The login redirect is loaded only into the WebView that onLoginClick stored; until that
        // view exists the event is not consumed and remains sticky.
        if (!StringUtils.isEmpty(event.text) && pendingWebView != null) {
            this.pendingWebView.loadUrl(event.text);
            EventBus.getDefault().removeStickyEvent(event);
        }

    }

    private boolean shouldRefreshWebView() {
        // The flag is read and removed in one step. Only the exact value "1" asks for a refresh,
        // and a missing or different value returns false.
        String isNeedRefresh = this.cacheManager.getAsString("score_mall_url_refresh");
        Logger.verbose(TAG, TAG + "-ifRefreshWebView-isRefresh-" + isNeedRefresh);
        this.cacheManager.remove("score_mall_url_refresh");
        if (!StringUtils.isEmpty(isNeedRefresh) && isNeedRefresh.equals("1")) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setErrorVisible(boolean error) {
        // Exactly one of the error layout and the web frame is visible at any time.
        if (error) {
            layoutError.setVisibility(LinearLayout.VISIBLE);
            flHomeWebview.setVisibility(LinearLayout.GONE);
        } else {
            layoutError.setVisibility(LinearLayout.GONE);
            flHomeWebview.setVisibility(LinearLayout.VISIBLE);
        }

    }

    private WebView pendingWebView;

    @OnClick({R.id.imgbtn_webview_back, R.id.layout_error})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_webview_back:
                // The back button steps back through the WebView's history when there is some;
                // otherwise it only sets the button visible.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_error:
                // FastClickUtil drops taps that come too close together. Both flags are reset
                // first, so the next onPageFinished can mark the page as loaded again.
                if (!FastClickUtil.isFastClick()) {
                    setErrorVisible(false);
                    loadFailed = false;
                    pageLoaded = false;
                    loadMallPage();
                }
                break;
        }

    }

    private void initCreditsListener() {
        // The listener is held in a static field of CreditActivity, so the most recently assigned
        // fragment receives every callback.
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onShareClick(WebView view, String url, String thumbnail, String title, String subtitle) {
                String shareText = ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc);
                // The share description is a format string whose placeholder is filled with the
                // app name.
                shareText = String.format(shareText, ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                ShareManager.getInstance(context).showShare(shareText, title, "", thumbnail, url, null);
            }

            @Override
            public void onLoginClick(WebView view, String url) {
                Logger.verbose("initCreditsListener", "-initCreditsListener-" + url);
                // The tapped WebView is remembered so that refreshLoginInfo can later load the
                // redirect URL into it.
                if (!readApp.isLogins) {
                    pendingWebView = view;
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onCopyCode(WebView view, String code) {
                // The clipboard gets the trimmed code, while the dialog shows the code untrimmed.
                copyToClipboard(code, context);
                new MaterialDialog.Builder(context).title(R.string.home_quan_title).content(getString(R.string.home_quan_already_title) + code).positiveText(R.string.base_yes).negativeText(R.string.base_no).show();
            }

            @Override
            public void onLocalRefresh(WebView view, String credits) {
                Toast.makeText(context, getString(R.string.home_jifen_total_title) + credits, Toast.LENGTH_SHORT).show();
                // After credits change, user base info is reloaded for the current account;
                // nothing is reloaded when no account is available.
                Account account = getAccountInfo();
                if (account != null) {
                    StatisticsManager.getInstance().loadUserBaseInfo(account.getUid() + "");
                }
            }

        };
    }


    public void copyToClipboard(String str, Context context) {
        // str must not be null, since it is trimmed before being copied.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(str.trim());
    }


    public class CreditJsInterface {

        @JavascriptInterface
        public void login() {
            Logger.info("CreditJsInterface", "login");
            // A missing login or a missing account opens the login screen with the isdetail flag
            // set. Otherwise the call goes to the shared credits listener with the page's current
            // URL.
            if (!readApp.isLogins || account == null) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            } else {
                if (CreditActivity.creditsListener != null) {
                    // The call is posted to the WebView's UI thread, where WebView calls such as
                    // getUrl belong; JavaScript interface methods are not invoked on that thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            CreditActivity.creditsListener.onLoginClick(webView, webView.getUrl());
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            Logger.info("CreditJsInterface", "copyCode");
        }

        @JavascriptInterface
        public void localRefresh(String credit) {
            Logger.info("CreditJsInterface", "localRefresh");
        }

    }

    private class MallWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defaults to consuming the url, which covers marked anchor and image-anchor clicks.
            // Other links and hit types fall back to normal loading.
            boolean isOverLoad = true;
            super.shouldOverrideUrlLoading(view, url);
            Logger.verbose(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url);
            WebView.HitTestResult hit = webView.getHitTestResult();
            Logger.verbose(TAG, TAG + "-shouldOverrideUrlLoading-hit-" + hit);
            if (hit != null) {
                int hitType = hit.getType();
                Logger.verbose(TAG, TAG + "-BaseFragment-hitType-" + hitType);
                switch (hitType) {
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        // links marked "dbnewopen" are opened in a separate credit page
                        if (url.contains("dbnewopen")){
                            Intent i = new Intent();
                            i.setClass(activity, CreditActivity.class);
                            i.putExtra("url", url.replace("dbnewopen","none"));
                            startActivityForResult(i, requestCode);
                        } else {
                            isOverLoad = false;
                        }
                        break;
                    default:
                        isOverLoad = false;
                        break;
                }
            } else {
                // With no hit result the URL is loaded directly into this view and false is
                // returned.
                isOverLoad = false;
                view.loadUrl(url);
            }
            return isOverLoad;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            setErrorVisible(true);
            // Other error codes show the error layout but leave loadFailed false, so a following
            // onPageFinished may set pageLoaded and hide the layout again.
            if (errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) {
                loadFailed = true;
            }
            Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Examples: a first finish without failure sets pageLoaded and shows the content; a
            // host-lookup error followed by a finish leaves pageLoaded false and keeps the error
            // layout; after a success, later finishes always show the content.
            if (!pageLoaded && !loadFailed) {
                pageLoaded = true;
            }
            if (pageLoaded) {
                setErrorVisible(false);
                refreshPending = false;
            } else {
                setErrorVisible(true);
            }
        }

    }

    private class ProgressWebChromeClient extends FileChooserClient {
        private ProgressWebChromeClient() {
            // FileChooserClient receives the fragment as its host.
            super(HomeScoreMallFragment.this);
        }

        @Override
        public void onProgressChanged(WebView webview, int newProgress) {
            // At 100 the spinner and the swipe indicator both stop. Below 100 the spinner shows,
            // and the swipe indicator is switched on only for a pending swipe refresh that is not
            // already spinning.
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
                swipeRefreshWebview.setRefreshing(false);
            } else {
                proNewslist.setVisibility(View.VISIBLE);//开始加载
                if (!swipeRefreshWebview.isRefreshing()) {
                    if (refreshPending) {
                        swipeRefreshWebview.setRefreshing(true);
                    }
                }
            }
        }
    }
}

/*
 * Shows one news column as a web page inside a fragment. The column and URL come from the fragment
 * arguments, and initView attaches the shared webView to a frame layout with a progress client and
 * a link-intercepting client, then loads the page. NewsWebClient sends supported file links to a
 * viewer and opens tapped http(s) anchors in HomeServiceWebViewActivity. It treats links starting
 * with checkuserlogin as a request for the login state. Without an account it opens
 * NewLoginActivity and leaves pendingLoginRefresh set, so onResume later pushes the account into
 * the page through postUserInfoToPage.
 */
package com.galvovex.jingjiribao.home.ui.newsFragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.WebViewBaseFragment;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.common.BaseWebViewClient;
import com.galvovex.jingjiribao.common.FileChooserClient;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.tencent.smtt.sdk.WebView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment extends WebViewBaseFragment {


    @Bind(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    private Column column = null;
    private String columnName = "";
    private String newsUrl ;

    /**
     * Set when the page asks for the login state; onResume checks it to send the account to the
     * page once the user comes back from the login screen.
     */
    private boolean pendingLoginRefresh = false;

    /**
     * Parent column id read from theParentColumnID; stays 0 when that argument is absent.
     */
    protected int parentColumnId = 0;

    @Override
    protected void initArguments(Bundle arguments) {

        // The column argument is required: getColumnName is called on it straight away, so a
        // bundle without column fails here.
        column = (Column) arguments.getSerializable("column");
        parentColumnId = arguments.containsKey("theParentColumnID")
                ? arguments.getInt("theParentColumnID") : 0;
        newsUrl = arguments.getString("URL");
        columnName = column.getColumnName();

    }



    @Override
    protected int getLayoutId() {
        return R.layout.news_webview_fragment;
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
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorEvent) {

    }

    @Override
    protected void initView() {
        super.initView();
        // Both clients are installed before the view is attached and the URL loaded, so the first
        // page load already drives the progress bar and the link handling.
        webView.setWebViewClient(new NewsWebClient());

        webView.setWebChromeClient(new ProgressChromeClient());

        flNewsWebview.addView(webView);

        webView.loadUrl(newsUrl);




    }



    /**
     * shows the page loading progress
     */
    private class ProgressChromeClient extends FileChooserClient {

        private ProgressChromeClient() {
            super(NewsWebViewFragment.this);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Without a bound progress bar there is nothing to update.
            if (proNewslist == null) {
                return;
            }
            // Only a full 100 hides the bar; any lower value, such as 40, keeps it visible.
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * use WebViewClient to intercept and then to handle URL
     */
    private class NewsWebClient extends BaseWebViewClient {

        private NewsWebClient() {
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the bar at each navigation start; onProgressChanged hides it again at 100,
            // since onPageFinished does nothing.
            proNewslist.setVisibility(View.VISIBLE);
        }



        /*
        * 所有的链接都通过此回调来进行拦截控制
        * */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            // Links whose suffix is a supported file type go to a file viewer instead of loading
            // in the page.
            if (!StringUtils.isEmpty(url) && CommonUtils.isSupportedFileType(CommonUtils.getFileSuffix(url))){//支持的文件类型
                CommonUtils.viewFile(activity, url);
            }else if(url.toLowerCase().startsWith("checkuserlogin")){
                pendingLoginRefresh = true;
                Account account = getAccountInfo();
                // Without a stored account the login screen opens with isdetail set, and the
                // pending flag makes onResume send the account once the user returns.
                if (account == null) {
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    postUserInfoToPage();
                }
            }
            else {//手动处理URL跳转
                // Handle the link ourselves
                WebView.HitTestResult result = webView.getHitTestResult();
                if (null == result) {
                    view.loadUrl(url);
                    return false;
                }
                int type = result.getType();
                Logger.verbose(TAG, TAG + "-BaseFragment-hitType-" + type);
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    view.loadUrl(url);
                    return false;
                }

                // http(s) 链接在新页面中打开
                if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    if (!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))){
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("url",url);
                        intent.putExtras(bundle);
                        intent.setClass(activity, HomeServiceWebViewActivity.class);
                        activity.startActivity(intent);
                    }
                    // True is returned for other schemes as well, so this view never navigates for
                    // a tapped anchor.
                    return true;
                }
                // Other hit types return false so the WebView follows the link itself.
                return false;

            }
            // File and login links end here and are reported as handled.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    }

    /**
     * Does nothing when no account is stored; otherwise the page update runs on the UI thread,
     * where the WebView is used.
     */
    private void postUserInfoToPage(){
        final Account account = getAccountInfo();
        if (account != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pendingLoginRefresh = false;
                    // The script is only injected while the WebView shows a page on the same host
                    // as newsUrl, so account data goes only to that host.
                    if (webView == null || !CommonUtils.isSameHost(webView.getUrl(), newsUrl)) {
                        return;
                    }
                    // The stored password is read from the private user_info preferences and
                    // combined with the account into a script that the page runs through loadUrl.
                    String password = context.getSharedPreferences("user_info",
                            context.MODE_PRIVATE).getString("password", "0");

                    webView.loadUrl(Account.getPostUserInfoScript(account, password));
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming after the login screen sends the account to the page; the flag is cleared so a
        // later resume does not send it again.
        if(pendingLoginRefresh){
            postUserInfoToPage();
            pendingLoginRefresh = false;
        }
        webView.onResume();

    }
}

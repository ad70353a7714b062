/*
 * Shows a web page in an embedded WebView, framed by a native toolbar and one of several bottom
 * bars: praise, collect, comment and share, or a follow-up question bar. initBundleExtras turns
 * the launch extras into fields and the page URL. initView picks which bars are visible and
 * installs a WebViewClient that treats certain page-initiated URLs as commands: invite-code
 * sharing, login check, points mall, rules page, saving the invite code and activation. initData
 * then loads the page. Login data and the invite code go back to the page as javascript: URLs from
 * syncUserInfoToWeb. Fields such as pageLoaded, loadFailed, qid and currentUrl are shared between
 * the web callbacks and the click handlers.
 */
package com.galvovex.jingjiribao.home.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.WebViewBaseActivity;
import com.galvovex.jingjiribao.comment.presenter.CommitCommentPresenter;
import com.galvovex.jingjiribao.comment.ui.CommentActivity;
import com.galvovex.jingjiribao.comment.view.CommentCommitView;
import com.galvovex.jingjiribao.common.AnalyticsManager;
import com.galvovex.jingjiribao.common.BaseWebViewClient;
import com.galvovex.jingjiribao.common.FileChooserClient;
import com.galvovex.jingjiribao.common.MapValues;
import com.galvovex.jingjiribao.common.StatisticsManager;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.jingjiribao.jifenMall.CreditActivity;
import com.galvovex.jingjiribao.jifenMall.MallUrlCallback;
import com.galvovex.jingjiribao.jifenMall.MallUrlPresenter;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jingjiribao.newsdetail.model.CollectManager;
import com.galvovex.jingjiribao.newsdetail.model.NewsImageEvent;
import com.galvovex.jingjiribao.newsdetail.model.PraiseManager;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.share.ShareManager2;
import com.galvovex.jingjiribao.util.BitmapLoader;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.SoftInputHelper;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The deep-link router maps the key newaircloud5 to this activity. Such a launch can carry
 * magic_window_id, which initBundleExtras uses in place of news_id.
 */
@MLinkRouter(keys = {"newaircloud5"})
public class HomeInviteCodeWebViewActivity extends WebViewBaseActivity implements CommentCommitView, MallUrlCallback {

    // Made visible and tinted in initView. Clicking it finishes the activity at once, without
    // stepping back through web history.
    @Bind(R.id.img_right_submit)ImageView imgRightSubmit;//右上角的close按钮
    // Holds the WebView from initView until onDestroy removes it. showError hides it while
    // layoutError is shown, and shows it again otherwise.
    @Bind(R.id.fl_home_webview_activity)FrameLayout flHomeWebviewActivity;
    // Made visible when a page starts loading; TitleProgressChromeClient hides it only once
    // progress reaches 100.
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;//进度条

    // showPriseBtn toggles this and praiseCancleBtn as a pair, so only one of the two is visible
    // at a time.
    @Bind(R.id.img_detail_praise)
    public ImageButton praiseBtn;//点赞按钮
    @Bind(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;//已点赞
    @Bind(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;//点赞数量显示
    // showCollectBtn toggles this and collectCancleBtn as a pair.
    @Bind(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;//收藏按钮
    @Bind(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;//已收藏按钮

    // Tapping this panel (ll_error) clears both load flags and calls initData again, which reloads
    // loadUrl.
    @Bind(R.id.ll_error)
    LinearLayout layoutError;
    // initView shows exactly one of content_botom and home_service_activity_toobar, depending on
    // whether isInviteCode is "1".
    @Bind(R.id.content_botom)
    LinearLayout content_botom;
    @Bind(R.id.home_service_activity_toobar)
    RelativeLayout home_service_activity_toobar;


    @Bind(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;//评论总数
    @Bind(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;//去评论按钮


    // initView chooses between llDetailBottom and layoutAskPlusDetailBottom from isAsk and
    // isAskPlus. The null checks allow layouts that lack either view.
    @Bind(R.id.ll_detail_bottom)
    View llDetailBottom;
    @Bind(R.id.layout_ask_plus_detail_bottom)
    View layoutAskPlusDetailBottom;
    @Bind(R.id.img_askplus_detail_back)
    ImageView imgAskPlusDetailBack;//追问的返回
    // Kept INVISIBLE on the first follow-up page. onPageFinished reveals it only when the WebView
    // has history, that is, once the user has moved into a question page.
    @Bind(R.id.edit_askplus_detail_comment)
    EditText editAskPlusDetailComment;//追问编辑框
    @Bind(R.id.img_askplus_detail_share)
    ImageView imgAskPlusDetailShare;//追问分享
    @Bind(R.id.img_askplus_detail_commit_comment)
    ImageView imgAskPlusDetailCommitComment;//追问提交


    private String columnName;
    // Both loadUrl and shareUrl start as the "url" extra and may be rebuilt together in
    // initBundleExtras. initData and the retry tap load loadUrl, not the current page.
    private String loadUrl;
    private String shareUrl;
    int newsId;
    private String newsAbstract;
    String newsTitle;
    private String leftImageUrl;
    // isPraised comes from PraiseManager's local record. praiseCount is the count passed in the
    // extras and serves as the base that local increments build on.
    private boolean isPraised = false;
    private int praiseCount = 0;
    // onReceivedError sets loadFailed for main-frame errors. onPageFinished latches pageLoaded
    // only while loadFailed is false, and only the ll_error tap resets both flags.
    private boolean pageLoaded = false;
    private boolean loadFailed = false;
    // When the extras set isMall, mallHelper is created up front; otherwise getMalllUrlInfo
    // creates it on first use.
    private boolean isMall=false;
    private MallUrlPresenter mallHelper;
    String articleType;
    String inviteCode;
    // Overwritten by the extras and null when the key is absent. initView compares it with
    // "1".equalsIgnoreCase, so null selects the normal bottom bar.
    private String isInviteCode = "0";
    private SoftInputHelper inputHelper;
    public CommitCommentPresenter commitCommentPresenterIml;

    private int isAsk;
    private int isAskPlus;
    // A value of 1 from the extras hides the comment button and the comment count.
    private int discussClosed=0;
    private int commentCount=0;
    // Question id parsed from the follow-up detail URL in onPageFinished. While it is 0,
    // commitAskPlusComment refuses to send and shows askplus_error.
    private int qid;
    // Starts as loadUrl. In follow-up mode it tracks each finished page, and isCommitCommentSucess
    // reloads it after a successful comment.
    private String currentUrl=null;

    public String columnFullName;//稿件来源栏目名称

    @Override
    public boolean canBackFinish() {
        return false;
    }

    // The loading and error callbacks here do nothing. A comment result reaches the user only
    // through isCommitCommentSucess, and only when it succeeds.
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String err) {

    }

    @Override
    protected void initBundleExtras(Bundle args) {
        // Reads the launch extras into the fields that initView, initData and the share methods
        // use. It also decides the final URL to load.
        columnName = args.getString(("columnName"));
        loadUrl = shareUrl = args.getString("url");
        isMall = args.getBoolean("isMall");
        // The mall presenter is created only for mall launches; getMalllUrlInfo covers the other
        // cases lazily.
        if (isMall){
            mallHelper = new MallUrlPresenter(this);
            mallHelper.init();
        }
        newsTitle = args.getString("news_title");
        newsId = args.getInt("news_id");
        articleType=args.getString("article_type");
        isAsk=args.getInt("isAsk");
        isAskPlus=args.getInt("isAskPlus");
        String magic_window_id = args.getString("magic_window_id");
        //魔窗跳转时使用其传入的稿件id
        if(magic_window_id!=null&&!magic_window_id.equalsIgnoreCase("null")&&magic_window_id.length()>0){
            newsId=Integer.parseInt(magic_window_id);
        }
        // isAsk takes priority over isAskPlus, and both replace any "url" extra. Only when neither
        // is 1 does a missing or empty url fall back to the link-detail page. For example, newsId
        // 123 yields link_detail?newsid=123_ followed by the post_sid string.
        if (isAsk==1){
            // Stripping "api/" from the base leaves the site root, so the detail page is requested
            // beside the API path rather than under it.
            String host="https://h5.newsapp.example/api/".replace("api/","");
            loadUrl = shareUrl = host+"link_detail?newsid="+newsId+"_"+ getResources().getString(R.string.post_sid);
        }else if (isAskPlus==1){
            String host="https://h5.newsapp.example/api/".replace("api/","");
            // The uid parameter is appended only when account info exists. Without it the
            // follow-up column opens anonymously.
            loadUrl = shareUrl = host +"askPlusColumn?newsid="+newsId+"_"+getResources().getString(R.string.post_sid)+(getAccountInfo()!=null?"&uid="+getAccountInfo().getUid():"");
        }else if(shareUrl == null || shareUrl.equals("")){
            String host="https://h5.newsapp.example/api/".replace("api/","");
            loadUrl = shareUrl = host +"link_detail?newsid="+newsId+"_"+ getResources().getString(R.string.post_sid);
        }

        currentUrl=loadUrl;
        Logger.info("HomeInviteCodeWebViewActivity ", ""+shareUrl);
        Logger.info("HomeInviteCodeWebViewActivity ", "m_url:" + loadUrl);
        newsAbstract = args.getString("news_abstract");
        leftImageUrl = args.getString("leftImageUrl");
        // The extras below default to null for strings and 0 for ints, so a bare launch has
        // discussion open and zero counts.
        isInviteCode=args.getString("isInviteCode");
        discussClosed=args.getInt("discussClosed");
        commentCount=args.getInt("countComment");
        praiseCount=args.getInt("countPraise");
        columnFullName=args.getString("columnFullName");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_invite_code;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return columnName;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }


    @Override
    protected void initView() {
        // The base class provides webView. This method configures it, attaches it and wires the
        // back arrow.
        super.initView();

        //隐藏或显示底部topBar
        if("1".equalsIgnoreCase(isInviteCode)){
            content_botom.setVisibility(View.GONE);
            home_service_activity_toobar.setVisibility(View.VISIBLE);
        }else{
            content_botom.setVisibility(View.VISIBLE);
            home_service_activity_toobar.setVisibility(View.GONE);
        }
        if(discussClosed==1){
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        }else{
            commontBtn.setVisibility(View.VISIBLE);

            // When discussion is open, the comment count is shown only if the isShowDiscussCount
            // resource is "1"; GONE removes its space entirely.
            if ("1".equals(getResources().getString(R.string.isShowDiscussCount))){
                commentNumTV.setVisibility(View.VISIBLE);
            }else{
                commentNumTV.setVisibility(View.GONE);
            }
        }

        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.icon_close),
                ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        // An ask page uses the normal detail bar; a follow-up page uses the follow-up bar; any
        // other page uses the normal bar too.
        if (isAsk==1){
            if (llDetailBottom!=null){
                llDetailBottom.setVisibility(View.VISIBLE);
            }
            if (layoutAskPlusDetailBottom!=null){
                layoutAskPlusDetailBottom.setVisibility(View.GONE);
            }
        }else if (isAskPlus==1){
            if (llDetailBottom!=null){
                llDetailBottom.setVisibility(View.GONE);
            }
            if (layoutAskPlusDetailBottom!=null){
                layoutAskPlusDetailBottom.setVisibility(View.VISIBLE);
            }
            if (editAskPlusDetailComment!=null){
                // INVISIBLE rather than GONE keeps the bar's layout fixed while onPageFinished
                // toggles the editor and the commit button.
                editAskPlusDetailComment.setVisibility(View.INVISIBLE);
            }
            // The presenter and inputHelper are created only in follow-up mode.
            // commitAskPlusComment uses both, and it is reached through the commit button that
            // only this mode reveals.
            commitCommentPresenterIml=new CommitCommentPresenter(this);
            imgAskPlusDetailCommitComment.setVisibility(View.GONE);
            imgAskPlusDetailShare.setVisibility(View.VISIBLE);
            inputHelper = SoftInputHelper.of(editAskPlusDetailComment);
        }else {
            if (llDetailBottom!=null){
                llDetailBottom.setVisibility(View.VISIBLE);
            }
            if (layoutAskPlusDetailBottom!=null){
                layoutAskPlusDetailBottom.setVisibility(View.GONE);
            }
        }

        // Registered so getData can receive NewsImageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        webView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()){
            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap bitmap) {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                // super runs for its side effects and its return value is ignored. Every path ends
                // in return true, so the WebView never navigates by itself, and plain URLs are
                // loaded explicitly in the last branch.
                super.shouldOverrideUrlLoading(view, url);
                Logger.info("shouldOverrideUrlLoading11111111111",url);
                if (isAskPlus==1){
                }
                // Commands are matched by substring, in this order. Any URL that merely contains
                // one of these words is treated as that command, and the first match wins.
                if (url.contains("userShare")){
                    // The invite code from the URL is written into the stored account as JSON
                    // before sharing, so later syncUserInfoToWeb calls send the new code.
                    HashMap<String, String> map = StringUtils.parseUrlParams(url);
                    String type = MapValues.getString(map, "type");
                    String shareInviteCode = MapValues.getString(map, "code");
                    String inviteImgUrl = MapValues.getString(map, "imgUrl");
                    Account accountInfo = getAccountInfo();
                    if(accountInfo != null){
                        accountInfo.inviteCode = shareInviteCode;
                        Gson gson = new Gson();
                        String userJson = gson.toJson(accountInfo);
                        updateAccountInfo(userJson);
                    }
                    Logger.info("contains-inviteImgUrl",inviteImgUrl);
                    Logger.info("contains",url+type);
                    // Sharing happens only when type is present and not "null". type goes through
                    // Integer.parseInt, so a non-numeric value throws.
                    if(type != null && !"".equals(type) && !type.equalsIgnoreCase("null")){
                            String description = String.format(ReaderApplication.getInstace().getResources().getString(R.string.share_code_desc),
                                    getResources().getString(R.string.app_name), shareInviteCode);
                            String sid_code = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                            String code_share_url;
                            // The share link is built from the base URL with the invite code, the
                            // post_sid value passed as both sid and sc, and app=1.
                            code_share_url = BaseUrlManager.getInstance().getBaseUrl() + "/invitecode_share?code="+shareInviteCode+"&sid=" + sid_code + "&sc=" + getResources().getString(R.string.post_sid) + "&app=1";

                            ShareManager2.getInstance(HomeInviteCodeWebViewActivity.this)
                                    .share("", description, "", inviteImgUrl,code_share_url, Integer.parseInt(type), webView);
                    }
                }else if (url.contains("checkUserLogin")||url.contains("checkuserlogin")){
                    // A logged-in user's data is pushed to the page. Otherwise the login screen
                    // opens with isdetail set, and the page gets nothing until a NewsImageEvent
                    // arrives later.
                    if (readApp.isLogins && getAccountInfo() != null) {
                        syncUserInfoToWeb();
                    } else {//用户未登录，提醒登录（默认提示）
                        Intent intent = new Intent();
                        intent.setClass(HomeInviteCodeWebViewActivity.this, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail",true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }else if (url.contains("webjifen")){
                    //积分
                    getMalllUrlInfo();
                }else if (url.contains("jifenrule")){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", BaseUrlManager.getInstance().getBaseUrl() + "/uc/ruleDefine?sc=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
                    bundle.putString("columnName", getString(R.string.home_jifen_rule_tips));
                    intent.putExtras(bundle);
                    intent.setClass(HomeInviteCodeWebViewActivity.this, HomeServiceWebViewActivity.class);
                    startActivity(intent);
                }else if (url.contains("sendCode")){
                    //保存网页传回的邀请码
                    HashMap<String, String> map = StringUtils.parseUrlParams(url);
                    String shareInviteCode = MapValues.getString(map, "code");
                    if(shareInviteCode != null && shareInviteCode.length() > 0){
                        Account accountInfo = getAccountInfo();
                        if(accountInfo != null){
                            accountInfo.inviteCode = shareInviteCode;
                            Gson gson = new Gson();
                            String userJson = gson.toJson(accountInfo);
                            updateAccountInfo(userJson);
                        }
                    }
                }else if (url.contains("activateInvite")){
                    //通知邀请码成功
                    Account accountInfo = getAccountInfo();
                    if(accountInfo != null){
                        // After an invite code is activated, the user's base info is reloaded so
                        // the stored account reflects the change.
                        StatisticsManager.getInstance().loadUserBaseInfo("" + accountInfo.getUid());
                    }
                } else {
                    // Any URL that matches no command is loaded in the same WebView, which keeps
                    // web history available for the back buttons.
                    webView.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView view, WebResourceRequest request, WebResourceError error) {
                Logger.verbose(TAG, TAG + "-" + "onReceivedError-");
                // Errors on sub-resources such as images are ignored. A main-frame error, or one
                // that comes with a null request, shows the error panel.
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                showError(true);
                loadFailed = true;
            }
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                Logger.info("onPageFinished11111111111",url);
                // In follow-up mode, having history means the user went from the column page into
                // a question. That state reveals the editor and commit button and hides share.
                if (isAskPlus==1){
                    if (webView.canGoBack()){
                        editAskPlusDetailComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailShare.setVisibility(View.GONE);
                        if (!StringUtils.isEmpty(url)&&url.contains("askPlusColumnInfo?")){
                            // Everything after "qid=" up to the end of the URL is taken. For
                            // "...askPlusColumnInfo?qid=42" this gives 42, while "qid=42&x=1"
                            // fails Integer.valueOf and falls back to 0.
                            String qid=url.substring(url.indexOf("qid=")+"qid=".length(),url.length());
                            if (!StringUtils.isEmpty(qid)){
                                try{
                                    HomeInviteCodeWebViewActivity.this.qid=Integer.valueOf(qid);
                                }catch (Exception e){
                                    HomeInviteCodeWebViewActivity.this.qid=0;
                                }
                            }
                        }else{
                            qid=0;
                        }
                    }else{
                        qid=0;
                        editAskPlusDetailComment.setVisibility(View.INVISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.GONE);
                        imgAskPlusDetailShare.setVisibility(View.VISIBLE);
                    }
                    // currentUrl follows finished pages only in follow-up mode; in other modes it
                    // stays at loadUrl.
                    currentUrl=url;
                    Logger.verbose(TAG, TAG + "-qid:" + qid);
                }
                // Once pageLoaded is true it stays true. If a later page fails, onReceivedError
                // shows the error panel, but the following onPageFinished shows the page again.
                if(!pageLoaded && !loadFailed){
                    pageLoaded = true;
                }
                if(pageLoaded){
                    showError(false);
                }else{
                    showError(true);
                }
            }
        });
        // The chrome client drives the title and the progress bar.
        webView.setWebChromeClient(new TitleProgressChromeClient());
        flHomeWebviewActivity.addView(webView);

        //返回上一页
        ImageView imageBack = (ImageView) ButterKnife.findById(this, R.id.imgbtn_detail_back);
        imageBack.setImageDrawable(BitmapLoader.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The praise state is read from the local PraiseManager record, not from the server.
        isPraised = PraiseManager.getInstance().isPraised(newsId+"");
        showPriseBtn(isPraised);
        //根据是否点过赞来设置点赞数
        praiseNumTV.setText(isPraised?""+(praiseCount + 1): "" + praiseCount);
        // When the count is zero or less, the comment label keeps whatever text it had.
        if(commentCount>0){
            commentNumTV.setText(""+commentCount);
        }
        // Also runs on an error-panel retry, so a retry reloads the initial URL and not the page
        // that failed.
        webView.loadUrl(loadUrl);
    }

    public void getMalllUrlInfo() {
        // The presenter is created lazily here when the activity was not launched with isMall.
        if (mallHelper == null) {
            mallHelper = new MallUrlPresenter(this);
            mallHelper.init();
        }
        Account account = getAccountInfo();
        // A uid is sent only when both the app's login flag and the stored account agree;
        // otherwise the mall URL is requested anonymously.
        if (readApp.isLogins && account != null){
            mallHelper.fetchHomeMallUrl(""+account.getUid(),null);
        }else{
            mallHelper.fetchHomeMallUrl(null,null);
        }
    }

    @Override
    public void getHomeMallUrl(String redirectUrl) {
        // An empty URL is ignored. Otherwise the mall screen opens and its listener is installed
        // right after startActivity.
        if (!StringUtils.isEmpty(redirectUrl)){
            Intent mallIntent = new Intent();
            mallIntent.setClass(this, CreditActivity.class);
            mallIntent.putExtra("url", redirectUrl);
            startActivity(mallIntent);
            initCreditsListener();
        }
    }

    /**
     * 设置积分商城页面的回调
     */
    private void initCreditsListener(){

        // CreditActivity.creditsListener is a static field, so each call replaces the listener set
        // by any earlier instance.
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onShareClick(com.tencent.smtt.sdk.WebView webView, String url, String imageUrl, String title, String name) {
                String description = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc),
                        ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                ShareManager.getInstance(mContext).showShare(description, title, "", imageUrl, url, webView);
            }
            @Override
            public void onLoginClick(com.tencent.smtt.sdk.WebView view, String param) {
                Logger.verbose("initCreditsListener", "-" + "initCreditsListener-" + param);
                // The login screen opens only when not logged in. The redirect parameter travels
                // with it so login can return to the mall page.
                if(!readApp.isLogins) {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit",true);
                    bundle.putString("redirect",param);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onCopyCode(com.tencent.smtt.sdk.WebView view, String coupon) {
                // The coupon is copied before the dialog opens, so the clipboard holds it whatever
                // button the user picks.
                copy(coupon, mContext);
                new MaterialDialog.Builder(mContext)
                        .title(getString(R.string.home_quan_title))
                        .content(getString(R.string.home_quan_already_title) + coupon)
                        .positiveText(getString(R.string.base_yes))
                        .negativeText(getString(R.string.base_no)).show();

            }

            @Override
            public void onLocalRefresh(com.tencent.smtt.sdk.WebView view, String credits) {
                // The new credit total is shown in a toast, and the base info is reloaded so the
                // stored account reflects it.
                String showText = getString(R.string.home_jifen_total_title) + credits;
                Toast.makeText(mContext, showText, Toast.LENGTH_SHORT).show();
                Account account = getAccountInfo();
                if (account != null) {
                    StatisticsManager.getInstance().loadUserBaseInfo("" + account.getUid());
                }
            }
        };
    }

    /**
     * 复制到粘贴板
     * @param text
     * @param context
     */
    public void copy(String text, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed before it is placed on the clipboard. A null coupon would throw at
        // trim().
        cmb.setText(text.trim());
    }

    public void showError(boolean isError){
        // The error panel and the web container are shown one at a time.
        if(isError){
            layoutError.setVisibility(View.VISIBLE);
            flHomeWebviewActivity.setVisibility(View.GONE);
        }else{
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.img_askplus_detail_back,R.id.ll_error,R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_comment_publish,R.id.img_btn_commont_viewer,R.id.img_detail_praise,R.id.img_detail_praise_cancle,R.id.img_btn_detail_collect,R.id.img_btn_detail_collect_cancle,R.id.img_right_submit,R.id.img_askplus_detail_share,R.id.img_askplus_detail_commit_comment})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_askplus_detail_back:
                // FastClickUtil debounces most buttons. The follow-up commit and the close button
                // are not debounced.
                if (!FastClickUtil.isFastClick()) {
                    finish();
                }
                break;
            case R.id.img_askplus_detail_share:
                if (!FastClickUtil.isFastClick()) {
                    shareShowAskPlus();
                }
                break;
            case R.id.img_askplus_detail_commit_comment:
                commitAskPlusComment();
                break;
            case R.id.lldetail_back:
                if (!FastClickUtil.isFastClick()) {{
                        // Steps back in web history when possible and otherwise finishes; the
                        // second condition is the complement of the first.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else if (!webView.canGoBack()) {
                            finish();
                        }
                    }
                }
                break;
            case R.id.img_btn_detail_share:
                if (!FastClickUtil.isFastClick()) {
                    shareShow();
                }
                break;

            case R.id.img_btn_comment_publish://去评论
                if (!FastClickUtil.isFastClick()) {
                    gotoCommentActivity(true);
                }
                break;
            case R.id.img_btn_commont_viewer://去看评论
                if (!FastClickUtil.isFastClick()) {
                    gotoCommentActivity(false);
                }
                break;
            case R.id.img_detail_praise:
                if (!FastClickUtil.isFastClick()) {
                    // The praise button acts only when not already praised. The cancel button
                    // calls priseOperator(false), which only shows a toast.
                    if (isPraised == false) {
                        priseOperator(true);
                    }
                }
                break;
            case R.id.img_detail_praise_cancle:
                if (!FastClickUtil.isFastClick()) {
                    priseOperator(false);
                }
                break;
            case R.id.img_btn_detail_collect:
                if (!FastClickUtil.isFastClick()) {
                    collectOperator(true);
                }
                break;
            case R.id.img_btn_detail_collect_cancle:
                if (!FastClickUtil.isFastClick()) {
                    collectOperator(false);
                }
                break;
            case R.id.img_right_submit:
                finish();
                break;
            case R.id.ll_error:
                if(!FastClickUtil.isFastClick()){
                    // Both flags are cleared before reloading, so onPageFinished can latch
                    // pageLoaded again.
                    loadFailed = false;
                    pageLoaded = false;
                    initData();
                    showError(false);
                }
                break;
        }
    }

    public void collectOperator(boolean collectFlag) {
        if (collectFlag) {
            // insertCollect's result decides the button state and which toast appears. The
            // analytics call is made whether or not the insert succeeded.
            boolean flag = CollectManager.getInstance().insertCollect(newsTitle, leftImageUrl, newsId + "",articleType);
            showCollectBtn(flag);

            // 弹出提示
            String showText = flag ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail);
            ToastUtils.showShort(mContext, showText);
            AnalyticsManager.getInstance().commitCollectAnalysis(columnFullName, newsId + "");
        } else {
            // The result is negated: a successful delete gives false, which shows the plain
            // collect button again. The toast text is the same either way.
            boolean flag = !CollectManager.getInstance().deleteCollect(newsId + "");
            showCollectBtn(flag);
            String showText = getResources().getString(R.string.collect_cancle);
            ToastUtils.showShort(mContext, showText);
        }
    }
    public void showCollectBtn(boolean collectFlag) {
        // collectFlag true shows the "collected" button and hides the collect button.
        collectBtn.setVisibility(collectFlag ? View.GONE : View.VISIBLE);
        collectCancleBtn.setVisibility(collectFlag ? View.VISIBLE : View.GONE);
    }

    public void shareShow() {
        Logger.info("LinkAdnAdvShareShow",newsTitle + shareUrl);
        // The shared link is rebuilt from the base URL and newsId, not from loadUrl. For example,
        // newsId 123 shares /link_detail?newsid=123_ followed by the sid, with sc and app=1
        // appended later.
        String host=BaseUrlManager.getInstance().getBaseUrl();
        String shareContentUrl=host+"/link_detail?"+"newsid="+newsId+"_"+getResources().getString(R.string.post_sid);
        // When the extras gave no usable title, the page's current title is used and stored back
        // into newsTitle.
        if (newsTitle == null || "".equals(newsTitle)||newsTitle.equalsIgnoreCase("null")) {
            newsTitle = webView.getTitle();
        }
        String shareTitle=newsTitle;

        if (newsAbstract == null || newsAbstract.toString().equals("")) {
            newsAbstract = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
        }
        newsAbstract="";
        // Nothing is shared while the title is still empty.
        if(shareTitle != null && !shareTitle.equals("") && !StringUtils.isEmpty(shareContentUrl)){
            // The share parameters are set before showShare.
            ShareManager.getInstance(this).setShareParams(columnFullName,newsId + "", "0", "3");
            shareContentUrl=shareContentUrl+"&sc="+getResources().getString(R.string.post_sid)+"&app=1";

            ShareManager.getInstance(this).showShare(newsAbstract, shareTitle, "", leftImageUrl, shareContentUrl, webView);
        }
    }

    public void shareShowAskPlus() {
        Logger.info("LinkAdnAdvShareShow",newsTitle + shareUrl);
        String host=BaseUrlManager.getInstance().getBaseUrl();
        // The follow-up share adds no sc or app parameters and has no title fallback, so an empty
        // newsTitle shares nothing.
        String shareContentUrl=host+"/askPlusColumn?"+"newsid="+newsId+"_"+getResources().getString(R.string.post_sid);

        String shareTitle=newsTitle;

        String shareContent=newsAbstract;

        if(!StringUtils.isEmpty(shareTitle)) {
            if (!StringUtils.isEmpty(shareContentUrl)) {
                ShareManager.getInstance(this).setShareParams(columnFullName,newsId + "", "0", "3");

                    ShareManager.getInstance(this).showShare(shareContent, shareTitle, "", leftImageUrl, shareContentUrl, webView);

            }
        }
    }

    /**
     * 初始化设置点赞的view
     *
     * @param prise
     */
    public void showPriseBtn(boolean prise) {
        // prise true means already praised, so the "already praised" button is shown instead of
        // the praise button.
        praiseBtn.setVisibility(prise ? View.GONE : View.VISIBLE);
        praiseCancleBtn.setVisibility(prise ? View.VISIBLE : View.GONE);
    }



    /**
     * 点赞操作
     *
     * @param prise
     */
    public void priseOperator(boolean prise) {
        if (prise) {
            // Sends a PUT to the event endpoint. Both the success and the failure handler record
            // the praise locally and show the success toast.
            RequestHelper.getInstance().putWithParams(getEventUrl(), buildEventParams(newsId + ""), new ResponseCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(Object doc) {
                    handleSuccess((String) doc);
                }

                @Override
                public void onFail(Object errString) {
                    handleFail((String) errString);
                }


                public void handleSuccess(String doc) {
                    Logger.verbose("AAA", "prise-onSuccess:" + doc);
                    isPraised = PraiseManager.getInstance().savePraise(newsId + "");
                    showPriseBtn(isPraised);
                    String showText = getResources().getString(R.string.prise_sucess);
                    ToastUtils.showShort(mContext, showText);
                    if (doc == null || doc.equals("")) {
                        praiseNumTV.setText(""+(++praiseCount));
                    } else {
                        try {
                            // When the response carries countPraise, that server value is
                            // displayed. For example, {"countPraise":12} shows 12 but leaves
                            // praiseCount unchanged.
                            JSONObject jsonObject = new JSONObject(doc);
                            int num = jsonObject.getInt("countPraise");
                            praiseNumTV.setText(""+num);
                        } catch (JSONException e) {
                            // An empty or unparsable response falls back to incrementing the local
                            // base count.
                            praiseNumTV.setText(""+(++praiseCount));
                        }
                    }
                }

                public void handleFail(String errString) {
                    Logger.verbose(TAG, TAG + "-" + "dealPrise-onFail:" + errString);

                    // On failure the praise is still saved locally and counted, so the UI matches
                    // the success path.
                    isPraised = PraiseManager.getInstance().savePraise(newsId + "");
                    showPriseBtn(isPraised);
                    String showText = getResources().getString(R.string.prise_sucess);
                    ToastUtils.showShort(mContext, showText);
                    praiseNumTV.setText(""+(++praiseCount));
                }
            });
        } else {
            // Reached from the cancel button: no request is sent, and the user only gets a toast.
            String showText = "您已经点过赞了";
            ToastUtils.showShort(mContext, showText);
        }
    }

    private static String getEventUrl() {
        String urlStr;
        // The event endpoint sits under the API base.
        urlStr = "https://h5.newsapp.example/api/" + "event";
        return urlStr;
    }

    private static HashMap buildEventParams(String postId) {
        // Carries the post_sid, the news id and fixed type and eventType values, all as strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("id", postId);
        params.put("type", "0");
        params.put("eventType", "2");
        return params;
    }

    /**
     * 打开评论页，isInput为true时直接进入输入评论
     */
    public void gotoCommentActivity(boolean isInput) {

        Intent intent = new Intent();
        // A logged-in account with getuType() above 0 and no mobile number is sent to phone
        // binding when isMustBingPhone is "1". Otherwise the comment screen opens. A logged-out
        // user goes to login with no extras.
        if (readApp.isLogins) {
            if (getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                intent.putExtras(bundle);
                intent.setClass(mContext, NewRegisterActivity2.class);
                ToastUtils.showShort(mContext, getResources().getString(R.string.please_bing_phone_msg));
            } else {
                intent.setClass(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", isInput);
                bundle.putInt("newsid", newsId);
                bundle.putString("topic", newsTitle);
                bundle.putInt("sourceType", 0);
                try {
                    // If articleType is missing or not numeric, the key is left out rather than
                    // failing the launch.
                    bundle.putInt("articleType", Integer.parseInt(articleType));
                }catch (Exception e){

                }
                intent.putExtras(bundle);
            }
        } else {
            intent.setClass(mContext, NewLoginActivity.class);
        }
        startActivity(intent);
    }

    private class TitleProgressChromeClient extends FileChooserClient {
        private TitleProgressChromeClient() {
            super(HomeInviteCodeWebViewActivity.this);
        }

        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView tencentWebView, String title) {
            // The page title is used only when no columnName was passed; otherwise the toolbar
            // keeps the column name.
            if(StringUtils.isEmpty(columnName)) {
                HomeInviteCodeWebViewActivity.this.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int progress) {
            // The bar disappears only at exactly 100 and reappears for any lower progress value.
            if(progress == 100){
                contentInitProgressbar.setVisibility(View.GONE);
            }else{
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isCallTrue = false;
        // Back is consumed when web history exists. With no history the activity finishes and
        // false is returned. Other keys also return false, and super.onKeyDown is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            isCallTrue = true;
        } else if( keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()){
            finish();
            isCallTrue = false;
        }
        return isCallTrue ;
    }

    // Delivered on the main thread. Only events whose isLoaded flag is set push user data to the
    // page.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void getData(NewsImageEvent event) {
        if (event != null && event.isLoaded == true) {
            syncUserInfoToWeb();
        }
    }

    private void syncUserInfoToWeb() {
        Account account = getAccountInfo();
        if (account != null) {
            // userID is filled as the uid's string form before the account is used for the scripts
            // below.
            account.userID = account.getUid()+"";
        }
        Logger.info("loadHtmlActiveAlertDialog", "loadHtmlActiveAlertDialog : " + account);
        if (account != null) {
            Logger.info("newsdetail loadHtmlActiveAlertDialog:", account.toString());
            final int uid = account.getUid();
            inviteCode = account.inviteCode;
            // A null or "null" invite code becomes an empty string, so the page gets '' rather
            // than the word null.
            if (inviteCode == null || "null".equalsIgnoreCase(inviteCode)){
                inviteCode = "";
            }

            //把用户id和邀请码传给网页
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.info("newsdetail runOnUiThread:", inviteCode + " : " + uid);
                    // 转义后放入js字符串，避免拼出可执行脚本
                    String safeInviteCode = inviteCode.replace("\\", "\\\\").replace("'", "\\'");
                    webView.loadUrl("javascript: userCodeFromClient('" + uid + "','" + safeInviteCode + "')");
                }
            });

            //活动页面同步用户信息
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.info("newsdetail runOnUiThread:", inviteCode + " : " + uid);

                    SharedPreferences preferences = getSharedPreferences("user_info",MODE_PRIVATE);
                    // The stored password is passed only when CommonUtils.isSameHost reports that
                    // loadUrl and the current page share a host; otherwise "0" is sent.
                    String pswd = CommonUtils.isSameHost(loadUrl, webView.getUrl()) ? preferences.getString("password","0") : "0";

                    webView.loadUrl(Account.getPostUserInfoScript(account, pswd));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The back analytics event is sent with the column name and news id after the base
        // teardown.
        commitDataBackAnalysis(columnFullName,newsId+"");
        EventBus.getDefault().unregister(this);

        // The WebView is detached from its container before being destroyed. webView is then
        // nulled, and the other handlers here do not check it for null.
        if(flHomeWebviewActivity != null){
            flHomeWebviewActivity.removeView(webView);
        }
        if(webView != null){
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean isOpenCache() {
        return false;
    }

    private void commitAskPlusComment() {
        // Blank input gets the no_comment toast. With qid 0 the askplus_error toast appears
        // instead.
        String content=editAskPlusDetailComment.getText().toString().trim();
       if (!StringUtils.isEmpty(content)){
           if (qid>0){
               String userId="";
               String userName="";
               if (getAccountInfo()!=null){
                   userId=getAccountInfo().getUid()+"";
                   userName=getAccountInfo().getNickName();
               }else{
                   // Without an account the comment is sent as uid "-1" under the generic
                   // mobile-user name.
                   userId="-1";
                   userName=getString(R.string.base_mobile_user);
               }
               inputHelper.hide();
               // sourceType 4 and the question id as root are sent. articleType goes through
               // Integer.valueOf, so a null or non-numeric value throws here.
               HashMap<String, String> commintMap = getCommintCommentMap(qid,newsTitle,content,4,Integer.valueOf(articleType), userId, userName);
               commitCommentPresenterIml.commitComment(commintMap);
           }else{
               ToastUtils.showShort(mContext, getResources().getString(R.string.askplus_error));
           }
       }else{
           ToastUtils.showShort(mContext, getResources().getString(R.string.no_comment));
       }
    }
    /**
     * 评论参数map封装
     */
    public HashMap getCommintCommentMap(int rootId, String topic, String content,int sourceType,int articleType, String userId, String userName){

        // Every value is stored as a string. rootId becomes rootID, the question the comment
        // attaches to.
        HashMap<String, String> commintCommentMap = new HashMap<>();
        commintCommentMap.put("sid",getResources().getString(R.string.post_sid));
        commintCommentMap.put("rootID", rootId+"");
        commintCommentMap.put("sourceType", sourceType+"");
        commintCommentMap.put("articleType", articleType+"");
        commintCommentMap.put("topic", topic);
        commintCommentMap.put("content", content);
        commintCommentMap.put("userID", userId);
        commintCommentMap.put("userName", userName);
        return commintCommentMap;
    }

    @Override
    public void isCommitCommentSucess(boolean isSucess, int isOrNotRequiredAudit) {
        if (isSucess) {
            String value = "";
            // A value of exactly 1 selects the no-audit message; any other value gets the general
            // success message.
            if (isOrNotRequiredAudit != -1 && isOrNotRequiredAudit == 1) {
                value = getResources().getString(R.string.commit_success_noAudit);
            } else {
                value = getResources().getString(R.string.commit_success);
            }
            ToastUtils.showShort(mContext, value);
            // After success the last finished follow-up page is reloaded so the new comment can
            // appear, and the editor is cleared. A failed commit changes nothing.
            webView.loadUrl(currentUrl);
            editAskPlusDetailComment.setText("");
        }
    }
}

/*
 * Runs the member login screen: phone-and-password login, third-party platform authorization, and
 * hand-offs to registration, password recovery, country selection and the user agreement. Phone
 * login validates input in doLogin, builds signed parameters and passes them to LoginPresenter.
 * Platform login goes from authorize to onComplete, then thirdPartyLogin and
 * loginPresenter.loginOthers. Both paths end in loginComplete, which caches the account and picks
 * the next screen from the entry flags read in initBundleExtras. Feedback mostly travels as
 * AppSession codes posted over EventBus and shown by registLoginToast, so the activity stays
 * registered from initView until onDestroy. The isLoggingIn and per-platform authorizing flags,
 * shared by every path, gate the progress dialog, the back key and repeated taps.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.common.MapValues;
import com.galvovex.jingjiribao.common.StatisticsManager;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.jifenMall.CreditActivity;
import com.galvovex.jingjiribao.jifenMall.MallUrlCallback;
import com.galvovex.jingjiribao.jifenMall.MallUrlPresenter;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.presenter.LoginPresenter;
import com.galvovex.jingjiribao.memberCenter.view.LoginView;
import com.galvovex.jingjiribao.newsdetail.LinkWebViewActivity;
import com.galvovex.jingjiribao.newsdetail.model.NewsImageEvent;
import com.galvovex.jingjiribao.util.CryptoUtil;
import com.galvovex.jingjiribao.util.FullWidthConverter;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLoginActivity extends BaseActivity implements TextView.OnEditorActionListener, PlatformActionListener, MallUrlCallback,LoginView {
    /**
     * This progress dialog is shared by phone and platform login. showLoginDialog replaces it on
     * each call, and it is closed only through dismissLoginDialog.
     */
    private MaterialDialog loginDialog;

    @Bind(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;//手机号
    @Bind(R.id.edt_login_password)
    TypefaceEditText edtLoginPassword;//密码
    @Bind(R.id.newlogin_forget_password)
    ImageView newloginForgetPassword;//忘记密码按钮
    @Bind(R.id.newlogin_forget_password_tv)
    TextView newLoginForgetPasswordTv;//忘记密码按钮
    @Bind(R.id.tv_thrid_login_top_msg)
    TextView tvThridLoginTopMsg;//第三方登录界面上方提示信息
    @Bind(R.id.img_checkbox)
    CheckBox imgCheckbox;//同意用户协议
    @Bind(R.id.tv_login_userprotocol_text)
    TypefaceTextView tvLoginUserprotocolText;//我已阅读并同意
    @Bind(R.id.tv_protocol_html)
    TypefaceTextView tvProtocolHtml;//用户使用协议
    @Bind(R.id.btn_regist)
    TextView btnRegist;//注册按钮
    @Bind(R.id.btn_login)
    TextView btnLogin;//登录按钮
    @Bind(R.id.ll_newlogin_qq)
    LinearLayout llNewloginQq;//qq登录
    @Bind(R.id.ll_newlogin_wx)
    LinearLayout llNewloginWx;//微信登录
    @Bind(R.id.ll_newlogin_wb)
    LinearLayout llNewloginWb;//微博登录

    @Bind(R.id.ll_newlogin_facebook)
    LinearLayout ll_newlogin_facebook;//facebook登录
    @Bind(R.id.tv_login_country_code)
    TextView tvLoginCountryCode;

    private String serverErrorInfo;//服务器错误提示
    private String netErrorInfo;//网络错误提示
    private String mobileInputHint;//电话输入框提示信息
    private String pwdInputHint;//密码输入框提示信息
    private String emailFormatError;//电子邮件格式错误
    private String agreeHint;//未同意用户协议提示信息
    private String pwdNotHint;//密码必须为数字字母组合

    private final String TAG = "NewLoginActivity";
    /**
     * Holds the phone text as typed. buildLoginParams captures it, and it is written to
     * preferences only after a successful phone login, so initData can prefill it next time.
     */
    private String mobileNumber;

    /**
     * Read from the "isdetail" extra. When set, a successful login posts a NewsImageEvent and
     * closes this screen instead of opening the profile page.
     */
    private boolean isFromDetail;//是否是从新闻详情里登录

    @OnClick({R.id.tv_login_country_code,R.id.btn_regist, R.id.newlogin_forget_password_tv, R.id.newlogin_forget_password, R.id.img_checkbox, R.id.tv_protocol_html, R.id.btn_login, R.id.ll_newlogin_qq, R.id.ll_newlogin_wx, R.id.ll_newlogin_wb,R.id.ll_newlogin_facebook})
    public void onClick(View v) {
        // Every bound click arrives here from the generated binder, and the case is chosen by view
        // id.
        switch (v.getId()) {
            case R.id.tv_login_country_code:
                // The current code is passed so the picker can start from it. The choice comes
                // back as a sticky TextPair handled by getCountryCode, not as an activity result.
                Intent intent = new Intent(mContext,CountryCodeChoiceActivity.class);
                Bundle b = new Bundle();
                b.putString("currentCode",countryCode);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.btn_regist://注册
                goToRegister();
                break;
            case R.id.newlogin_forget_password_tv:
                //新的忘记密码按钮
                goToForgetPassword();
                break;
            case R.id.newlogin_forget_password:
                goToForgetPassword();
                break;
            case R.id.img_checkbox:
                //是否同意用户协议
                if (!agreeProtocol) {
                    agreeProtocol = true;
                    imgCheckbox.setChecked(true);

                }
                else {
                    agreeProtocol = false;
                    imgCheckbox.setChecked(false);

                }
                break;

            case R.id.tv_protocol_html:
                Intent userProtocol = new Intent(this, LinkWebViewActivity.class);
                Bundle b1 = new Bundle();
                // The page address is configUrl followed by "/protocol.html", and it is opened
                // with the share action turned off.
                b1.putString("url", readApp.configUrl+"/protocol" +
                        ".html");
                b1.putString("title", getResources().getString(R.string.user_rule));
                b1.putBoolean("isShowShare", false);
                userProtocol.putExtras(b1);
                startActivity(userProtocol);
                break;

            case R.id.btn_login:
                doLogin();
                break;

            case R.id.ll_newlogin_qq:
                // The dialog is shown before the authorizing check. A second tap while a QZone
                // request is pending therefore shows another dialog and the waiting toast, without
                // starting a new request.
                showLoginDialog(getResources().getString(R.string.login_shouquanzhong));
                if (isQqAuthorizing) {
                    Toast.makeText(mContext, getResources().getString(R.string.login_waiting), Toast.LENGTH_SHORT).show();
                } else {
                    authorize(new QZone(), "isAuthorizeQQ");
                }
                break;

            case R.id.ll_newlogin_wx:
                showLoginDialog(getResources().getString(R.string.login_shouquanzhong));
                if (isWechatAuthorizing) {
                    Toast.makeText(mContext,getResources().getString(R.string.login_waiting), Toast.LENGTH_SHORT).show();
                } else {
                    // Wechat is looked up in the ShareSDK registry by name, while the other
                    // platforms are constructed directly.
                    authorize(ShareSDK.getPlatform(Wechat.NAME),"isAuthorizeWechat");
                }
                break;
            case R.id.ll_newlogin_wb:
                showLoginDialog(getResources().getString(R.string.login_shouquanzhong));
                if (isWeiboAuthorizing) {
                    Toast.makeText(mContext, getResources().getString(R.string.login_waiting), Toast.LENGTH_SHORT).show();
                } else {
                    authorize(new SinaWeibo(),"isAuthorizeSina");
                }
                break;
            case R.id.ll_newlogin_facebook:
                showLoginDialog(getResources().getString(R.string.login_shouquanzhong));
                if (isFacebookAuthorizing) {
                    Toast.makeText(mContext, getResources().getString(R.string.login_waiting), Toast.LENGTH_SHORT).show();
                } else {
                    authorize(new Facebook(),"isAuthorizeFacebook");
                }
                break;
        }
    }

    @Override
    protected void initBundleExtras(Bundle savedInstanceState) {
        // Bundle.getBoolean returns false for a missing key, so every entry flag is off when the
        // caller omits it.
        isMallCredit = savedInstanceState.getBoolean("isMallCredit");
        isYouzanLogin = savedInstanceState.getBoolean("isYouzanLogin");
        // isYouzanFrom is read only when the key exists; otherwise it keeps its false initializer.
        if(savedInstanceState.containsKey("isYouzanFrom")){
            isYouzanFrom = savedInstanceState.getBoolean("isYouzanFrom");
        }

        isAskBarLogin = savedInstanceState.getBoolean("isAskBarLogin");
        isTopicLogin = savedInstanceState.getBoolean("isTopicLogin");
        isRedirectLogin=savedInstanceState.getBoolean("isRedirectLogin");
        // redirectUrl may be null. It is passed unchanged to the mall URL request in
        // getMalllUrlInfo.
        redirectUrl=savedInstanceState.getString("redirect");
        isFromDetail=savedInstanceState.getBoolean("isdetail");
        needLoginIntoApp=savedInstanceState.getBoolean("need_login_into_app",false);
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.login_left_login_name);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_login_activity;
    }

    @Override
    protected void initView() {
        // Registration here pairs with the unregister call in onDestroy. The subscribers below,
        // including the sticky ones, only receive events while the activity is registered.
        EventBus.getDefault().register(this);
        // initData reads this same preferences file, and loginComplete writes the mobile number
        // and encrypted password into it after a successful phone login.
        userInfoPrefs=getSharedPreferences("user_info", MODE_PRIVATE);
        //用于监听编辑框的回车键
        edtLoginPassword.setOnEditorActionListener(this);
        //用于判断第三方登录显示开关
        //FB登录按钮显示开关
        if("1".equals(getResources().getString(R.string.isShowFacebook))){
            ll_newlogin_facebook.setVisibility(View.VISIBLE);
        }else{
            ll_newlogin_facebook.setVisibility(View.GONE);
        }

        if("1".equals(getResources().getString(R.string.isShowQQLogin))){
            llNewloginQq.setVisibility(View.VISIBLE);
        }else{
            llNewloginQq.setVisibility(View.GONE);
        }

        if("1".equals(getResources().getString(R.string.isShowWeiXinLogin))){
            llNewloginWx.setVisibility(View.VISIBLE);
        }else{
            llNewloginWx.setVisibility(View.GONE);
        }

        if("1".equals(getResources().getString(R.string.isShowWeiBoLogin))){
            llNewloginWb.setVisibility(View.VISIBLE);
        }else{
            llNewloginWb.setVisibility(View.GONE);
        }

        // The hint above the platform buttons is hidden only when the QQ, WeChat and Weibo flags
        // are all "0". The Facebook flag is not part of this test.
        if("0".equals(getResources().getString(R.string.isShowQQLogin)) && "0".equals(getResources().getString(R.string.isShowWeiXinLogin)) && "0".equals(getResources().getString(R.string.isShowWeiBoLogin))){
            tvThridLoginTopMsg.setVisibility(View.GONE);
        }else{
            tvThridLoginTopMsg.setVisibility(View.VISIBLE);
        }

        //设置默认国家
        String defaultContry = FullWidthConverter.toHalfWidth(getResources().getString(R.string.selected_default_contry));
        // Example: a resource value of "Name,0044" splits into name "Name" and code "0044". A
        // value with more or fewer commas falls back to the built-in name and code "0086". An
        // empty resource leaves countryCode null, and buildLoginParams then sends the phone number
        // without a prefix.
        if(!StringUtils.isEmpty(defaultContry)){
            String[] defaultContryNamePair = defaultContry.split(",");
            if(defaultContryNamePair.length == 2){
                countryName = defaultContryNamePair[0];
                countryCode = defaultContryNamePair[1];
            }else{
                countryName = "中国大陆";
                countryCode = "0086";
            }
            tvLoginCountryCode.setText(countryName);
        }

    }

    @Override
    protected void initData() {
        // These messages are loaded once here so registLoginToast can show them by event code.
        serverErrorInfo = getResources().getString(R.string.SERVER_ERROR_INFO);
        netErrorInfo = getResources().getString(R.string.NET_ERROR_INFO);
        mobileInputHint = getResources().getString(R.string.login_input_mobile);
        pwdInputHint = getResources().getString(R.string.login_input_pwd);
        emailFormatError = getResources().getString(R.string.EMAIL_FORMATE_ERROR_INFO);
        agreeHint = getResources().getString(R.string.login_input_agree);
        pwdNotHint = getResources().getString(R.string.login_input_pwd_not);
        // This prefills the number from the last successful phone login; it is empty if none has
        // happened yet.
        String phone = userInfoPrefs.getString("mobile", "");
        if (!StringUtils.isEmpty(phone)) {
            edtLoginPhone.setText(phone);
        }

        // The presenter has to exist before any click reaches doLogin or thirdPartyLogin, because
        // both call it without a null check.
        loginPresenter=new LoginPresenter(this,this);
        loginPresenter.init();
    }

    @Override
    public void showLoading(){

    }
    @Override
    public void hideLoading(){

    }
    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected boolean isBackArrowShown() {
        return true;
    }

    @Override
    public void showNetError() {
        // isLoggingIn is cleared before dismissLoginDialog, because that method keeps the dialog
        // up while the flag is true. showError and showException keep the same order.
        readApp.isLogins = false;
        ReaderApplication.isThirdParyLogin = false;
        isLoggingIn=false;
        dismissLoginDialog();
        ToastUtils.showShort(mContext,getResources().getString(R.string.login_neterror));
    }

    @Override
    public void showError(String errorEvent) {
        readApp.isLogins = false;
        isLoggingIn=false;
        ReaderApplication.isThirdParyLogin = false;
        dismissLoginDialog();
        ToastUtils.showShort(mContext,errorEvent);
    }

    public void showException(String msge) {
        readApp.isLogins = false;
        ReaderApplication.isThirdParyLogin = false;
        isLoggingIn=false;
        dismissLoginDialog();
        ToastUtils.showShort(mContext, msge);
    }

    /**
     * Holds the last account reported to loginComplete. registLoginToast reads its message for
     * code 13, and getMalllUrlInfo replaces it with the result of getAccountInfo.
     */
    private Account loginAccount;

    @Override
    public void loginComplete(Account account, boolean isLoginOthers) {
        if (account!=null){
            Logger.verbose(TAG, TAG + "-loginComplete-" + new Gson().toJson(account));
            loginAccount = account;
            readApp.isLoginOthers = isLoginOthers;
            if (!isLoginOthers) {
                if (account.isSuccess()) {
                    mCache.remove("login");
                    mCache.put("login", new Gson().toJson(account));

                    // registLoginToast handles code 12: it posts the account as a sticky
                    // AccountEvent and closes this screen unless isMallCredit is set.
                    EventBus.getDefault().post(new AppSession(12, account.getMsg()));
                    // buildLoginParams set encryptedPassword and mobileNumber for this same
                    // request.
                    userInfoPrefs.edit().putString("password", encryptedPassword).apply();
                    userInfoPrefs.edit().putString("mobile", mobileNumber).apply();

                    // Destinations are checked in this order. needLoginIntoApp leads home. Outside
                    // the Youzan entries, a plain login goes to the detail or mall flow, or to the
                    // profile page when neither flag is set. The ask-bar, topic and redirect
                    // entries post a sticky FlagOnly and finish.
                    if(needLoginIntoApp){
                        //登录成功之后跳到首页，不再跳转到个人信息页
                        Intent intent = new Intent();
                        intent.setClass(getApplication().getApplicationContext(),HomeActivity.class);
                        startActivity(intent);
                        showToast(getResources().getString(R.string.login_success));
                        finish();
                    }else if (!isYouzanLogin && !isYouzanFrom) {
                        if(!isAskBarLogin && !isTopicLogin && !isRedirectLogin){
                            if(isMallCredit || isFromDetail){
                                if(isFromDetail){
                                    EventBus.getDefault().post(new NewsImageEvent(0, 0, true, "", 0, null));
                                    finish();
                                }else {
                                    CreditActivity.IS_WAKEUP_LOGIN = true;
                                    // getHomeMallUrl closes the screen later, once a non-empty
                                    // mall URL arrives.
                                    getMalllUrlInfo();
                                }
                            }else {
                                Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                                Bundle isFirstRegister = new Bundle();
                                isFirstRegister.putBoolean("isRegistLogin", true);
                                startActivity(intent);
                            }
                        }else {
                            showToast(getResources().getString(R.string.login_success));
                            EventBus.getDefault().postSticky(new AppSession.FlagOnly(true));
                            finish();
                        }
                    } else {
                        showToast(getResources().getString(R.string.login_success));
                        EventBus.getDefault().postSticky(new AppSession.FlagOnly(true));
                        // Result code 17 is set for the Youzan entries. Closing the screen is left
                        // to the code-12 handler, unless isMallCredit is set.
                        setResult(17,new Intent());
                    }

                    Account accountInfo = getAccountInfo();
                    if (accountInfo != null) {
                        StatisticsManager.getInstance().loadUserBaseInfo(accountInfo.getUid() + "");
                    }
                } else {
                    // A failure keeps the screen open. Code 13 makes registLoginToast show
                    // loginAccount's message, and loginAccount is this account.
                    isLoggingIn=false;
                    readApp.isLogins=false;
                    EventBus.getDefault().post(new AppSession(13, account.getMsg()));
                }

            } else if (account.isSuccess()) {
                mCache.remove("login");
                mCache.put("login", new Gson().toJson(account));
                AppSession.AccountEvent ss = new AppSession.AccountEvent(account);
                EventBus.getDefault().postSticky(ss);
                showToast(getResources().getString(R.string.login_success));
                // Score event "1" is sent for a first registration and "2" for a returning
                // platform user, both only after success.
                if (account.isFirstRegister()) {
                    // 成功之后才能提交积分统计事件
                    StatisticsManager.getInstance().commitScoreEvent("1", account.getUid() + "");
                } else {
                    StatisticsManager.getInstance().commitScoreEvent("2", account.getUid() + "");
                }
                if(needLoginIntoApp){
                    //登录成功之后跳到首页，不再跳转到个人信息页
                    Intent intent = new Intent();
                    intent.setClass(getApplication().getApplicationContext(),HomeActivity.class);
                    startActivity(intent);
                    showToast(getResources().getString(R.string.login_success));
                }else if (!isYouzanLogin && !isAskBarLogin && !isTopicLogin && !isRedirectLogin) {
                    if (isMallCredit) {//从积分返回登录
                        CreditActivity.IS_WAKEUP_LOGIN = true;
                        getMalllUrlInfo();
                    } else if (isFromDetail) {
                        EventBus.getDefault().post(new NewsImageEvent(0, 0, true, "", 0, null));
                    } else {
                        Account accountInfo = getAccountInfo();
                        if (accountInfo != null) {
                            // Example: uType 2 with the isMustBingPhone flag "1" and an empty
                            // mobile opens NewRegisterActivity2 in bind-phone mode. With a mobile
                            // on record it opens PersonalInfoActivity instead. A uType of 0 opens
                            // neither screen.
                            if (accountInfo.getuType() > 0) {
                                Intent intent = new Intent();
                                if (getResources().getString(R.string.isMustBingPhone).equals("1") && StringUtils.isEmpty(accountInfo.getMobile())) {
                                    //必须绑定手机号时跳转到绑定页
                                    intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isBingPhone", true);
                                    bundle.putBoolean("isChangePhone", false);
                                    intent.putExtras(bundle);
                                    intent.setClass(mContext, NewRegisterActivity2.class);
                                    showToast(getResources().getString(R.string.please_bing_phone_msg));
                                } else {
                                    intent.setClass(mContext, PersonalInfoActivity.class);
                                }
                                startActivity(intent);
                            }
                            StatisticsManager.getInstance().loadUserBaseInfo(accountInfo.getUid() + "");
                        }
                    }
                } else {
                    showToast(getResources().getString(R.string.login_success));
                }
                // Unlike phone login, a successful platform login always finishes here, whatever
                // the entry flags are.
                finish();
            } else {
                // Clearing every authorizing flag lets the user tap any platform again.
                isAuthorizing = false;
                isQqAuthorizing = false;
                isWeiboAuthorizing = false;
                isWechatAuthorizing = false;
                this.isFacebookAuthorizing = false;
                readApp.isLogins = false;
                ReaderApplication.isThirdParyLogin = false;
                isLoggingIn = false;
                dismissLoginDialog();
                showToast(account.getMsg());
            }
            // This is posted sticky for any non-null account, whether it succeeded or failed.
            AppSession.EnabledEvent ss = new AppSession.EnabledEvent(true);
            EventBus.getDefault().postSticky(ss);
        }else {
            isQqAuthorizing = false;
            isWeiboAuthorizing = false;
            isWechatAuthorizing = false;
            this.isFacebookAuthorizing = false;
            isLoggingIn = false;
            readApp.isLogins = false;
            dismissLoginDialog();
            ToastUtils.showShort(mContext, getResources().getString(R.string.login_fail));
        }
        // The flag is cleared on every path, so later dismissLoginDialog calls can close the
        // dialog.
        isLoggingIn = false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSmsSdk();
    }

    private EventHandler smsEventHandler;
    private void initSmsSdk() {
        // The SMS SDK is initialized with the app key and secret from resources before its event
        // handler is registered.
        MobSDK.init(mContext, getResources().getString(R.string.login_appkey), getResources().getString(R.string.login_appsecret));
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Each SMS result is wrapped unchanged, with its event, result and data, and
                // posted on EventBus for whichever subscriber handles CodePayloadMessage.
                AppSession.CodePayloadMessage ss = new AppSession.CodePayloadMessage(event,result,data);
                EventBus.getDefault().post(ss);
            }
        };
        SMSSDK.registerEventHandler(smsEventHandler); //注册短信回调
    }
    private void showLoginDialog(String message) {
        // The dialog is non-cancelable and shows indeterminate progress. Each call builds a fresh
        // one and overwrites loginDialog, so only the most recent dialog can later be dismissed.
        loginDialog = new MaterialDialog.Builder(this)
                .content(message)
                .cancelable(false)
                .progress(true, 0).show();
    }
    private void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            // While isLoggingIn is true the dialog stays open, so callers that end a login clear
            // the flag before calling this method.
            if (!isLoggingIn) {
                loginDialog.dismiss();
            }
        }
    }
    /**
     * Holds the last platform name matched in onComplete. It keeps its previous value when the
     * platform string matches none of the four names.
     */
    private String platformName = "";
    private HashMap<String, String> extraParams = new HashMap<>();


    public static String passWord;
    public static String userName;
    /**
     * These constants match the sessionUid values this activity posts as AppSession events and
     * switches on in registLoginToast.
     */
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final int codeFour = 4;
    private final int codeFive = 5;
    private final int codeSix = 6;
    private final int codeSeven = 7;
    private final int codeEight = 8;
    private final int codeNine = 9;
    private final int codeTen = 10;
    private final int codeEleven = 11;
    private final int codeTwelve = 12;
    private final int codeThirteen = 13;
    private final int codeFourteen = 14;
    private final int codeFifteen = 15;
    private final int codeSixteen = 16;
    /**
     * True from doLogin's request until a result arrives. It blocks key handling in onKeyDown and
     * keeps the progress dialog open.
     */
    private boolean isLoggingIn = false;
    /**
     * authorize sets this; a cancel, an error or a failed platform login clears it. onClick checks
     * it to refuse a second request for the same platform.
     */
    private boolean isQqAuthorizing = false;
    private boolean isWeiboAuthorizing = false;
    private boolean isWechatAuthorizing = false;
    private boolean isFacebookAuthorizing = false;
    /**
     * Gates onComplete, so results that arrive after a cancel, an error or a key press that
     * cleared the flag are ignored.
     */
    private boolean isAuthorizing = false;
    private boolean isLoginEnabled = true;
    private boolean isRegisterEnabled = true;
    private boolean isForgetEnabled = true;
    private Account cachedAccount = null;

    private boolean isForgetFlow = false;//是否是忘记密码流程
    private boolean isRegisterFlow = false;//是否是注册流程

    private LoginPresenter loginPresenter;
    private SharedPreferences userInfoPrefs = null;
    /**
     * Starts true, so the agreement counts as accepted until the checkbox is tapped.
     */
    private boolean agreeProtocol=true;
    /**
     * Holds the encrypted form of the typed password. It is stored to preferences after a
     * successful phone login and is part of the login signature.
     */
    private String encryptedPassword=null;
    private Boolean isMallCredit = false;//为积分进入
    private Boolean isYouzanLogin = false;//有赞进入
    private Boolean isYouzanFrom = false;//有赞进入
    private Boolean isAskBarLogin = false;//爆料进入
    private Boolean isTopicLogin = false;//专题进入
    private Boolean isRedirectLogin = false;//重定向登录
    private boolean needLoginIntoApp=false;//是否直接登录app
    private String redirectUrl;//重定向到url地址

    /**
     * The tag decides which per-platform flag is set; a null or unknown tag sets only
     * isAuthorizing. removeAccount(true) drops any stored authorization so the platform asks
     * again. showUser(null) requests the signed-in user's profile, and the result comes back to
     * this listener through onComplete, onError or onCancel.
     */
    private void authorize(Platform plat,String tag) {
        isAuthorizing = true;
        Logger.verbose(TAG, "authorize执行了");
        Logger.verbose(TAG, "plat==" + plat + "-authorize-" + tag);
        if (tag != null && tag.equals("isAuthorizeQQ")) {
            isQqAuthorizing = true;
        } else if (tag != null && tag.equals("isAuthorizeSina")) {
            isWeiboAuthorizing = true;
        } else if (tag != null && tag.equals("isAuthorizeWechat")) {
            isWechatAuthorizing = true;
        } else if (tag != null && tag.equalsIgnoreCase("isAuthorizeFacebook")) {
            isFacebookAuthorizing = true;
        }
        plat.removeAccount(true);
        plat.setPlatformActionListener(this);
        //关闭SSO授权
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> res) {
        if (isAuthorizing) {
            // 8: 获取用户信息
            if (i == 8) {
                EventBus.getDefault().post(new AppSession(5, getResources().getString(R.string.auth_complete)));
                String temp = "";
                if (QZone.NAME.equals(platform.getName())) {
                    temp = "QQ";
                } else if (SinaWeibo.NAME.equals(platform.getName())) {
                    temp = getResources().getString(R.string.ssdk_sinaweibo);
                } else if (Wechat.NAME.equals(platform.getName())) {
                    temp = getResources().getString(R.string.weixin);
                } else {
                    temp = platform.getName();
                }
                String toastMsg = getResources().getString(R.string.logining, temp);
                EventBus.getDefault().post(new AppSession(2, toastMsg));
            }

            Logger.verbose(TAG, "res===" + res);
            String dbUserName = platform.getDb().getUserName();
            Logger.verbose(TAG, "User Name===" + dbUserName);
            String userId2 = platform.getDb().getUserId();
            Logger.verbose(TAG, "User ID===" + userId2);
            // Matching uses platform.toString() and is case-sensitive, so "facebook" must appear
            // in lowercase for that branch to run.
            if (platform.toString().contains("SinaWeibo")) {
                platformName = "SinaWeibo";
            } else if (platform.toString().contains("QZone")) {
                platformName = "QZone";
            } else if (platform.toString().contains("Wechat")) {
                platformName = "Wechat";
            }else if(platform.toString().contains("facebook")){
                platformName = "facebook";
            }
            thirdPartyLogin(platformName, res, platform.getDb().getUserId());
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Only the user-info action resets the flags, and errors on other actions are just
        // printed. Code 4 makes registLoginToast show the error toast and close the dialog.
        if (i == 8) {
            isAuthorizing = false;
            isQqAuthorizing = false;
            isWeiboAuthorizing = false;
            isWechatAuthorizing = false;
            this.isFacebookAuthorizing = false;
            EventBus.getDefault().post(new AppSession(4, getResources().getString(R.string.auth_error)));
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A cancel on the user-info action resets the flags, and code 3 shows the cancel toast and
        // closes the dialog.
        if (i == 8) {
            isAuthorizing = false;
            isQqAuthorizing = false;
            isWeiboAuthorizing = false;
            isWechatAuthorizing = false;
            this.isFacebookAuthorizing = false;
            EventBus.getDefault().post(new AppSession(3, getResources().getString(R.string.auth_cancel)));
        }
    }
    /**
     * Platform type codes are sent as uType: QZone "2", SinaWeibo "1", Wechat "3", facebook "4". A
     * name outside these leaves type empty. With a null or empty profile map, no request is sent.
     */
    private void thirdPartyLogin(String platformName2, HashMap<String, Object> obj, String userId2) {
        readApp.isLogins = true;
        ReaderApplication.isThirdParyLogin = true;
        String type = "";
        String NICKNAME = "";
        String userPhoto = "";
        if (obj != null && obj.size() > 0) {
            if (platformName2.equals("QZone")) {
                type = "2";
                NICKNAME = MapValues.getString(obj, "nickname");
                userPhoto = MapValues.getString(obj, "figureurl_qq_2");
            } else if (platformName2.equals("SinaWeibo")) {
                type = "1";
                NICKNAME = MapValues.getString(obj, "name");
                userPhoto = MapValues.getString(obj, "avatar_large");
            }else if(platformName2.equals("Wechat")){
                type = "3";
                NICKNAME = MapValues.getString(obj, "nickname");
                userPhoto = MapValues.getString(obj, "headimgurl");
            }else if(platformName2.equals("facebook")){
                type = "4";
                NICKNAME = MapValues.getString(obj, "nickname");
                userPhoto = MapValues.getString(obj, "headimgurl");
            }
            Logger.verbose(TAG, "NICKNAME===" + NICKNAME + ",userPhoto===" + userPhoto + ",userId===" + userId2);
            //缓存第三方用户ID
            mCache.put("thirdPartyUserId", userId2);
            loginPresenter.loginOthers(buildThirdPartyParams(type,NICKNAME,userId2),userPhoto);
        }
    }

    private String signKey = "YOUR_SIGN_KEY";

    /**
     * The signature input is the sid, then the platform user id, then the nickname, joined without
     * separators. For example, sid "S", id "42" and nickname "Bo" sign "S42Bo". If signing throws,
     * the map is returned without "sign".
     */
    private HashMap buildThirdPartyParams(String type,String NICKNAME,String userId2){
        HashMap params = new HashMap<>();
        params.put("sid", getResources().getString(R.string.post_sid));
        params.put("code", userId2);
        mCache.put("thirdCode", userId2);
        params.put("uType", type);
        params.put("nickName", NICKNAME);

        //加入推送入参指定用户设备
        try {
            // A missing or failing push client id only leaves out "deviceID"; the request still
            // goes out.
            if(!StringUtils.isEmpty(PushManager.getInstance().getClientid(this))){
                params.put("deviceID",PushManager.getInstance().getClientid(this));//添加检查deviceID
            }
        }catch (Exception e){
        }

        try {
            String strToSign = getResources().getString(R.string.post_sid) + userId2 + NICKNAME;
            params.put("sign", SignUtils.sign(signKey, strToSign));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } return  params;
    }

    private void showToast(String msg) {
        ToastUtils.showShort(mContext, msg);
    }

    private String countryCode;
    private String countryName;
    private HashMap<String, String> buildLoginParams(){
        // This also stores encryptedPassword and mobileNumber for loginComplete to save after
        // success.
        encryptedPassword = CryptoUtil.encrypt(edtLoginPassword.getText().toString());
        mobileNumber = edtLoginPhone.getText().toString();
        String PhoneNumber;
        HashMap<String, String> params = new HashMap<>();
        // Example: countryCode "0044" with phone "123" sends mobile "0044123", while a code of
        // "0086" or an empty code sends "123". The number as sent is what goes into the signature.
        if(!StringUtils.isEmpty(countryCode) && !countryCode.equals("0086")){
            //国际手机号，加上国家区号
            PhoneNumber = countryCode+edtLoginPhone.getText().toString();
            params.put("mobile", PhoneNumber);
        }else {
            PhoneNumber = edtLoginPhone.getText().toString();
            params.put("mobile", PhoneNumber);
        }
        params.put("password", CryptoUtil.encrypt(edtLoginPassword.getText().toString()));
        params.put("sid", getResources().getString(R.string.post_sid));

        //加入推送入参指定用户设备
        try {
            if(!StringUtils.isEmpty(PushManager.getInstance().getClientid(this))){
                Logger.verbose(TAG, TAG + "-Clientid-client:" + PushManager.getInstance().getClientid(this));
                params.put("deviceID",PushManager.getInstance().getClientid(this));//添加检查deviceID
            }
        }catch (Exception e){
        }

        //签名
        try {
            // The signature input is the sid + mobile as sent + encryptedPassword, joined without
            // separators. If signing fails, the map has no "sign" entry.
            String strToSign =  getResources().getString(R.string.post_sid) + PhoneNumber + encryptedPassword;
            params.put("sign", SignUtils.sign(signKey, strToSign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  params;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // This parses as the Go action, or an Enter key event. A null event can only pass through
        // the Go action.
        if (actionId == EditorInfo.IME_ACTION_GO
                || event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            doLogin();
            handled = true;
        }
        return handled;
    }

    /**
     * 登录过程中拦截按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default key handling, so the back key
        // does not leave the screen while a phone login is running.
        if (isLoggingIn) {
                return false;
        } else {
            if (isAuthorizing) {
                // Any other key press clears isAuthorizing, so onComplete ignores a platform
                // result that arrives later.
                isAuthorizing = false;
            }
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This closes the dialog only when isLoggingIn is false.
        dismissLoginDialog();
        isAuthorizing = false;
        EventBus.getDefault().unregister(this);
    }

    private MallUrlPresenter mallUrlLoader;
    public  void getMalllUrlInfo(){
        // Without an active login flag or an account, the request is sent with a null uid;
        // otherwise it uses the uid as a string. The answer comes back through getHomeMallUrl.
        loginAccount = getAccountInfo();
        mallUrlLoader=new MallUrlPresenter(this);
        mallUrlLoader.init();
        if(!readApp.isLogins || loginAccount==null){
            mallUrlLoader.fetchHomeMallUrl(null,redirectUrl);
        }else {
            mallUrlLoader.fetchHomeMallUrl("" + loginAccount.getUid(),redirectUrl);
        }
    }
    @Override
    public void getHomeMallUrl(String url) {
        // An empty URL leaves the screen open and the dialog showing.
        if(!StringUtils.isEmpty(url)){
            AppSession.TextEvent ss2 = new AppSession.TextEvent(url);
            EventBus.getDefault().postSticky(ss2);
            dismissLoginDialog();
            finish();
        }
    }




    //    进行登录操作
    private void doLogin(){
        // Each failed check posts its code to registLoginToast instead of showing a toast
        // directly. Code 10 carries an empty text because its handler shows pwdInputHint.
        if (edtLoginPhone.getText().toString().equals("")) {
            EventBus.getDefault().post(new AppSession(codeEight, mobileInputHint));
        } else {
            if (edtLoginPhone.getText().toString().length() <= 0) {
                EventBus.getDefault().post(new AppSession(codeNine, emailFormatError));
            } else {
                if (edtLoginPassword.getText().toString().equals("")) {
                    EventBus.getDefault().post(new AppSession(codeTen, ""));
                } else {
                    if(!agreeProtocol){
                        EventBus.getDefault().post(new AppSession(codeEleven, agreeHint));
                    } else {
                        //登录账号操作
                        isLoggingIn = true;
                        showLoginDialog(getResources().getString(R.string.ssdk_instapaper_logining));
                        loginPresenter.login(buildLoginParams());
                    }
                }

            }
        }
    }
    //    忘记密码
    private void goToForgetPassword(){
        // FastClickUtil.isFastClick filters repeated taps. This screen passes "isForgetOrRegist"
        // as 2 for password recovery and as 0 for registration.
        if (!FastClickUtil.isFastClick()) {
            isRegisterFlow = false;
            isForgetFlow = false;
            ReaderApplication.isForget = true;
            Intent intent = new Intent(mContext, NewRegisterActivity2.class);
            Bundle b = new Bundle();
            b.putInt("isForgetOrRegist", 2);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    private void goToRegister(){
        if(!FastClickUtil.isFastClick()){
            isRegisterFlow = true;
            isForgetFlow = false;
            ReaderApplication.isForget = false;
            Intent intent = new Intent(mContext, NewRegisterActivity2.class);
            Bundle b = new Bundle();
            b.putInt("isForgetOrRegist", 0);
            // needLoginIntoApp is forwarded unchanged to the registration screen.
            b.putBoolean("need_login_into_app", needLoginIntoApp);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(AppSession event) {
        switch (event.sessionUid) {
            case codeTwo:
                showToast(event.sessionSid);
                break;
            case codeThree:
                showToast(getResources().getString(R.string.auth_cancel));
                dismissLoginDialog();
                break;
            case codeFour:
                showToast(getResources().getString(R.string.auth_error));
                dismissLoginDialog();
                break;
            case codeSix:
                showToast(serverErrorInfo);
                break;
            case codeSeven:
                showToast(netErrorInfo);
                break;
            case codeEight:
                showToast(mobileInputHint);
                break;
            case codeNine:
                showToast(emailFormatError);
                break;
            case codeTen:
                showToast(pwdInputHint);
                break;
            case codeEleven://提示同意协议
                showToast(agreeHint);
                break;

            case codeTwelve://登录成功
                AppSession.AccountEvent ss2 = new AppSession.AccountEvent(loginAccount);
                EventBus.getDefault().postSticky(ss2);

                showToast(getResources().getString(R.string.login_success));
                dismissLoginDialog();
                // With isMallCredit set, the screen stays open for getHomeMallUrl to close;
                // isFromDetail still forces finish here.
                if (!isMallCredit) {
                    finish();
                }
                if(isFromDetail){//从新闻详情进入登录，登录成功后返回详情页
                    finish();//销毁界面
                }
                break;

            case codeThirteen://登录失败
                // This depends on loginComplete having stored loginAccount before it posts code
                // 13.
                showToast(loginAccount.getMsg());
                dismissLoginDialog();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void RegistToLogin(AppSession.BoolEvent event){//判断是否登陆成功
        // The event is removed first so the same sticky event is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.enabled) {
            finish();//销毁界面
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getCountryCode (AppSession.TextPair called) {
        // The picked name and code arrive as first and second. Removing the sticky event keeps it
        // from reaching the next registration of this subscriber.
        countryName = called.first;
        countryCode = called.second;
        tvLoginCountryCode.setText(countryName);
        EventBus.getDefault().removeStickyEvent(called);
    }
}

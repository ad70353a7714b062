/*
 * Verifies a phone number by SMS code and then, depending on launch extras, registers an account,
 * resets a password, or binds or changes the phone of the logged-in account. A code comes either
 * from the SMS SDK, whose callbacks are re-posted on EventBus to registSucessCallBack, or from the
 * server through RegistPresenter, whose reply reaches loadvalidateCode and is checked locally on
 * submit. A verified code leads to doRegister, which validates the form and calls the presenter
 * for the active flow. Results return through registComplete, registInvitedCode, loginComplete,
 * forgetPwd and modifyInfo, while countdownSeconds and mHandler throttle repeat code requests.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.common.StatisticsManager;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.beans.ValidateCodeResponse;
import com.galvovex.jingjiribao.memberCenter.presenter.LoginPresenter;
import com.galvovex.jingjiribao.memberCenter.presenter.ModifyInfoPresenter;
import com.galvovex.jingjiribao.memberCenter.presenter.RegistPresenter;
import com.galvovex.jingjiribao.memberCenter.view.LoginView;
import com.galvovex.jingjiribao.memberCenter.view.ModifyInfoView;
import com.galvovex.jingjiribao.memberCenter.view.RegisterView;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.CryptoUtil;
import com.galvovex.jingjiribao.util.FullWidthConverter;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.youzan.androidsdk.c_2;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements three presenter View interfaces so one instance receives login, profile-change and
 * registration results. Their loading and error hooks are left empty, and feedback is given
 * through toasts and mLoadingDialog instead.
 */
public class NewRegisterActivity2 extends BaseActivity implements LoginView,
        ModifyInfoView, RegisterView {
    private final String TAG = "NewRegisterActivity2";
    public String shareToCode;
    public Account account = null;
    public String PASSWORD;
    public String PASSWORD_CONFIRM;
    /**
     * Ids carried in AppSession.sessionUid. doRegister and loginComplete post them on EventBus,
     * and receivedRegistEvent on this same instance switches on them.
     */
    private final int eventServerError = 3;
    private final int eventNetError = 4;
    private final int eventUsernameNull = 5;
    private final int eventEmailError = 6;
    private final int eventPasswordLength = 7;
    private final int eventPasswordConfirm = 8;
    private final int eventRegistSuccess = 9;
    private final int eventLoginEmptyLayout = 10;
    private final int eventLoginSuccess = 11;
    private final int eventLoginSuccessAlt = 12;
    private final int eventLoginFail = 13;
    private SharedPreferences userInfoPrefs = null;
    private String serverErrorInfo;
    private String netErrorInfo;
    private String usernameOrPasswordNullInfo;
    private String emailFormatErrorInfo;
    private String passwordLengthError;
    private String passwordConfirmError;
    private String registSuccessInfo;
    private String registFailInfo;
    private String loginSuccessInfo;
    private String loginFailInfo;
    private LoginPresenter loginPresenter;
    private RegistPresenter registPresenter;
    private ModifyInfoPresenter modifyInfoPresenter = null;
    /**
     * Key used by SignUtils for every request signature built here and for decrypting
     * serverVerifyCode in onClick, so both uses share one key.
     */
    private String signKey = "SIGN_KEY_PLACEHOLDER";
    /**
     * SDK form of the country code, set only in sendPhoneCode by dropping the first two characters
     * of countryCode. onClick reuses it for submitVerificationCode, so it stays null until an SDK
     * code has been requested.
     */
    private String smsCountryCode;
    private int defaultCountdownSeconds = 60;// 验证码倒计时时长
    private int registeredCountdownSeconds = 300;// 服务端发送验证码时的倒计时时长
    private int countdownSeconds;// 当前剩余倒计时秒数
    /**
     * Chooses the code source. When false, the next request goes through the SMS SDK and then sets
     * this to true, so later requests from this screen go to the server. initSmsSdk seeds it from
     * a bool resource, and an SDK error with status 468 also sets it. When true and
     * serverVerifyCode is non-empty, submit checks the code locally.
     */
    private boolean smsFirstUse = false;
    /**
     * From the isForgetOrRegist extra: 0 takes the register branch of doRegister and 2 the
     * password branch. When not binding or changing the phone, it also picks the toolbar title and
     * the button text.
     */
    private int flowType = -1;

    private Bundle mExtras;
    /**
     * Phone text captured by checkPhoneNum when a code is requested, and re-read by
     * buildBindPhoneParams. The register, login and password builders prefix this value rather
     * than reading the field again.
     */
    private String mPhoneNum;
    /**
     * Static, so the value is shared by every instance of this screen and outlives a finished one.
     * It holds the code as the server returned it and is decrypted with signKey only at comparison
     * time in onClick.
     */
    private static String serverVerifyCode = "";// 服务端验证码

    @Bind(R.id.tv_login_country_code)
    TextView tvLoginCountryCode;
    private String countryName;
    /**
     * Digits such as 0086 from the default resource or from getCountryCode. 0086 is treated as the
     * home code: numbers with it are sent bare, while any other code is prefixed.
     */
    private String countryCode;

    /**
     * From need_login_into_app. After a successful login, true opens HomeActivity and false opens
     * PersonalInfoActivity.
     */
    private boolean needLoginIntoApp;

    @Bind(R.id.btn_regist)
    Button btnRegist;

    @Bind(R.id.layout_get_code)
    LinearLayout layoutGetCode;

    @Bind(R.id.edit_phone_num)
    TypefaceEditText editPhoneNum;

    @Bind(R.id.edt_regist_code)
    TypefaceEditText edtRegistCode;

    @Bind(R.id.tv_get_code)
    TypefaceTextViewInCircle tvGetGode;

    @Bind(R.id.lay_regist_pwd_one)
    LinearLayout layRegistPwdOne;

    @Bind(R.id.lay_regist_pwd_two)
    LinearLayout layRegistPwdTwo;

    @Bind(R.id.lay_regist_shareto_code)
    LinearLayout layRegistSharetoCode;

    @Bind(R.id.edt_regist_pwd_one)
    TypefaceEditText edtRegistPwdOne;

    @Bind(R.id.edt_regist_pwd_two)
    TypefaceEditText edtRegistPwdTwo;

    @Bind(R.id.edt_regist_shareto_code)
    TypefaceEditText edtRegistShareTToCode;

    @Bind(R.id.imgLeftNavagationBack)
    ImageView imgLeftNavagationBack;

    /**
     * Mode flags from the isBingPhone and isChangePhone extras. When either is set, the password
     * and invite rows are hidden, doRegister skips most password checks, and the submit goes
     * through ModifyInfoPresenter.
     */
    private boolean isBindPhone = false;
    private boolean isChangePhone = false;
    /**
     * Phone as sent in the bind request, prefixed with the country code unless it is 0086.
     * modifyInfo posts it as a sticky TextOnly event after success.
     */
    private String otherPhone;

    @Override
    public boolean canBackFinish() {
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SMS callback is registered when the activity is created so SDK results can reach
        // registSucessCallBack; onDestroy unregisters it.
        initSmsSdk();
    }
    @Override
    protected void initBundleExtras(Bundle extras) {
        mExtras = extras;
        // Bundle.getInt returns 0 for a missing key, so an absent extra selects the register flow.
        // extras is dereferenced directly and must not be null.
        flowType = mExtras.getInt("isForgetOrRegist");
        needLoginIntoApp = mExtras.getBoolean("need_login_into_app", false);
        isBindPhone = mExtras.getBoolean("isBingPhone", false);
        isChangePhone = mExtras.getBoolean("isChangePhone", false);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.newregister2;
    }
    @Override
    protected boolean isToolbarVisible() {
        return true;
    }
    @Override
    protected String getToolbarTitle() {
        // Bind takes precedence over change, and change over flowType. Any flowType other than 0,
        // including 2, shows the modify-password title.
        return isBindPhone ? getResources().getString(
                R.string.other_bing_phone_title)
                : (isChangePhone ? getResources().getString(
                R.string.other_bing_phone_again_title)
                : (flowType == 0 ? getResources().getString(
                R.string.login_create_user) : getString(R.string.modify_password)));
    }
    @Override
    public void leftMoveEvent() {}
    @Override
    public void rightMoveEvent() {
        finish();
    }
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
    @Override
    public void showLoading() {}
    @Override
    public void hideLoading() {}
    @Override
    public void showNetError() {}
    @Override
    public void showError(String message) {}

    public void showException(String message) {}
    @Override
    protected boolean isFullScreen() {
        return false;
    }
    @Override
    protected void initView() {
        // Messages are resolved once here so that receivedRegistEvent can toast them without
        // looking up resources each time.
        serverErrorInfo = getResources().getString(R.string.SERVER_ERROR_INFO);
        netErrorInfo = getResources().getString(R.string.NET_ERROR_INFO);
        usernameOrPasswordNullInfo = getResources().getString(
                R.string.USERNAME_OR_PASSWORD_ISNULL_INFO);
        emailFormatErrorInfo = getResources().getString(
                R.string.EMAIL_FORMATE_ERROR_INFO);
        passwordLengthError = getResources().getString(
                R.string.PASSWORD_LENTH_ERROR_INFO);
        passwordConfirmError = getResources().getString(
                R.string.PASSWORD_CONFIRM_ERROR_INFO);
        registSuccessInfo = getResources().getString(
                R.string.login_register_success);
        registFailInfo = getResources()
                .getString(R.string.login_register_fail);
        loginSuccessInfo = getResources().getString(R.string.login_success);
        loginFailInfo = getResources().getString(R.string.login_fail);
        // Registration must come before any AppSession post aimed at this instance, because
        // doRegister and loginComplete rely on receivedRegistEvent. It is balanced by unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        loginPresenter = new LoginPresenter(this, this);
        loginPresenter.init();

        registPresenter = new RegistPresenter(this);
        modifyInfoPresenter = new ModifyInfoPresenter(this);
        modifyInfoPresenter.init();

        // In bind or change mode only the phone and code inputs stay visible. If both flags were
        // set, the change text is applied last and wins.
        if (isBindPhone || isChangePhone) {// 绑定手机号
            if (isBindPhone) {
                btnRegist.setText(getResources().getString(
                        R.string.other_bing_phone_text));
            }
            if (isChangePhone) {
                btnRegist.setText(getResources().getString(
                        R.string.other_bing_phone_again_text));
            }
            layRegistPwdOne.setVisibility(View.GONE);
            layRegistPwdTwo.setVisibility(View.GONE);
            layRegistSharetoCode.setVisibility(View.GONE);
        } else {
            // 注册或忘记密码
            if (flowType == 0) {
                btnRegist.setText(getResources()
                        .getString(R.string.str_register));
            } else {
                btnRegist.setText(getResources().getString(R.string.base_sure1));
            }
        }

    }
    @Override
    protected void initData() {
        // The default-country resource is expected as name,code and goes through
        // FullWidthConverter.toHalfWidth before being split on an ASCII comma. For example,
        // 中国大陆,0086 gives name 中国大陆 and code 0086. Any other number of parts falls back to the
        // same pair, and an empty result leaves the label and code untouched.
        String result = FullWidthConverter.toHalfWidth(getResources()
                .getString(R.string.selected_default_contry));
        if (!StringUtils.isEmpty(result)) {
            String arrCountry[] = result.split(",");
            if (arrCountry.length == 2) {
                countryName = arrCountry[0];
                countryCode = arrCountry[1];
            } else {
                countryName = "中国大陆";
                countryCode = "0086";
            }
            tvLoginCountryCode.setText(countryName);
        }
        // user_info receives the encrypted password written by registComplete, registInvitedCode
        // and loginComplete.
        userInfoPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
    }
    @Override
    public void registComplete(Account account) {// 注册完成
        dismissLoadingDialog();

        // A null account means no usable reply, so the submit button that doRegister disabled is
        // re-enabled with a generic failure toast. A failed account adds the server message to the
        // toast.
        if (account != null) {
            // shareToCode was read in doRegister, so it is non-null here, and whitespace alone
            // counts as no invite code. With a code, the invite request runs first and
            // registInvitedCode performs the login.
            if (account.isSuccess()) {
                // 注册成功！登录中……
                if (StringUtils.isEmpty(shareToCode.trim())) {
                    userInfoPrefs.edit()
                            .putString("password", CryptoUtil.encrypt(PASSWORD))
                            .apply();
                    ToastUtils.showShort(
                            mContext,
                            getResources().getString(
                                    R.string.login_register_success_andlogin));
                    loginPresenter.login(buildLoginParams(
                            mPhoneNum,
                            PASSWORD));
                } else {
                    registPresenter.getInvitedCode(account.getUid() + "",
                            shareToCode);
                }
            } else {
                // 注册失败
                btnRegist.setClickable(true);
                btnRegist.setFocusable(true);

                // For example, a server msg of X produces the fail text followed by ,X, while an
                // empty msg leaves just the fail text.
                StringBuilder sb = new StringBuilder();
                sb.append(getResources().getString(
                        R.string.login_register_fail_simple));
                if (!StringUtils.isEmpty(account.getMsg())) {
                    sb.append("," + account.getMsg());
                }
                ToastUtils.showShort(mContext, sb.toString());
            }
        } else {
            btnRegist.setClickable(true);
            btnRegist.setFocusable(true);
            ToastUtils.showShort(mContext, registFailInfo);
        }
    }
    @Override
    public void registInvitedCode(String json) {
        // The invite result only decides a toast. A reply without success true, or text that is
        // not JSON, shows the invite error, and login proceeds in every case.
        try {
            JSONObject jobject = new JSONObject(json);
            if (!jobject.optBoolean("success")) {
                ToastUtils
                        .showShort(mContext, getResources().getString(
                                R.string.shareto_code_error));
            }
            Logger.verbose(TAG, TAG + "-registInvitedCode-0-");
        } catch (Exception e) {
            Logger.verbose(TAG, TAG + "-registInvitedCode-1-");
            ToastUtils.showShort(mContext, getResources().getString(
                    R.string.shareto_code_error));
        }

        // new Handler() binds to the current thread's looper and delays the login by 2000 ms.
        // runOnUiThread then makes the toast, login and dialog dismissal run on the UI thread; the
        // loading dialog stays up until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.verbose(TAG, TAG + "-registInvitedCode-2-");
                        userInfoPrefs
                                .edit()
                                .putString("password",
                                        CryptoUtil.encrypt(PASSWORD)).apply();
                        ToastUtils
                                .showShort(mContext, getResources().getString(
                                        R.string.login_register_success_andlogin));
                        loginPresenter.login(buildLoginParams(
                                mPhoneNum,
                                PASSWORD));
                        dismissLoadingDialog();
                    }
                });
            }
        }, 2000);

    }
    @Override
    public void loginComplete(Account account, boolean isLoginOthers) {
        if (account != null) {//登录完成
            Logger.verbose(TAG, TAG + "-loginComplete-"
                    + new Gson().toJson(account));
            // Stored before the success event is posted, because receivedRegistEvent reads this
            // field to post the AccountEvent for that event.
            this.account = account;
            readApp.isLoginOthers = isLoginOthers;
            // When isLoginOthers is true, only the flag on readApp is recorded and nothing else
            // happens here.
            if (!isLoginOthers) {
                if (account.isSuccess()) {  //登陆成功
                    // receivedRegistEvent on this instance handles this id by posting the account
                    // sticky, toasting and finishing.
                    EventBus.getDefault().post(new AppSession(eventLoginSuccess, getResources().getString(R.string.login_success)));
                    userInfoPrefs.edit().putString("password", CryptoUtil.encrypt(PASSWORD)).apply();
                    // 用户登录成功
                    StatisticsManager.getInstance().commitScoreEvent("1", account.getUid() + "");

                    // Sticky, so subscribers registering later still receive it; the local
                    // RegistToLogin subscriber has an empty body.
                    EventBus.getDefault().postSticky(new AppSession.BoolEvent(true));

                    if (!needLoginIntoApp) {//不用重新进入主界面
                        Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                        Bundle extras = new Bundle();
                        extras.putBoolean("isRegistLogin", true);
                        intent.putExtras(extras);
                        startActivity(intent);
                    } else {//进入主界面
                        Intent intent = new Intent();
                        intent.setClass(this.getApplication().getApplicationContext(), com.galvovex.jingjiribao.home.ui.HomeActivity.class);
                        startActivity(intent);
                        ToastUtils.showShort(mContext, getResources().getString(R.string.login_success));
                    }
                    finish();
                    // 去掉页面切换动画
                    overridePendingTransition(0, 0);
                } else {
                    // receivedRegistEvent has no case for eventLoginFail, so this class shows
                    // nothing for it.
                    EventBus.getDefault().post(new AppSession(eventLoginFail, account.getMsg()));
                }
            }
        } else {
            // In this class login only starts after a successful registration, so a null account
            // closes the screen with a registered-but-not-logged-in message.
            ToastUtils.showShort(mContext, getResources().getString(R.string.login_register_success_notlogin));
            finish();
        }
    }
    @Override
    public void loadvalidateCode(String response) {// 获取验证码成功后开始倒计时
        // Both buttons are re-enabled first, so every outcome, including a network error, leaves
        // the form usable.
        layoutGetCode.setClickable(true);
        layoutGetCode.setFocusable(true);
        btnRegist.setClickable(true);
        btnRegist.setFocusable(true);

        dismissLoadingDialog();
        if (!StringUtils.isEmpty(response)) {// 手机网络可用
            ValidateCodeResponse validateCodeResponse = ValidateCodeResponse
                    .objectFromData(response);
            if (validateCodeResponse != null) {
                if (validateCodeResponse.success) {
                    // The encrypted code is kept both in the static field and in the cache under
                    // the phone number. A later failed request for the same number can then
                    // restore it in the else branch.
                    serverVerifyCode = validateCodeResponse.code;
                    if (mCache == null) {
                        mCache = CacheManager.getInstance(this);
                    }
                    mCache.put(mPhoneNum, serverVerifyCode);

                    // The countdown starts from the value set before the request, normally
                    // registeredCountdownSeconds (300).
                    Message msg0 = mHandler.obtainMessage(1);
                    mHandler.sendMessageDelayed(msg0, 1000); // 发出消息
                } else {
                    // Resetting to 0 lets checkPhoneNum accept the next tap at once.
                    // serverVerifyCode is then whatever the cache holds for this number from an
                    // earlier success.
                    countdownSeconds = 0;
                    if (mCache == null) {
                        mCache = CacheManager.getInstance(this);
                    }
                    serverVerifyCode = mCache.getAsString(mPhoneNum);
                    try {
                        // msg may itself be a JSON object whose msg field holds the text; if
                        // parsing fails, the raw msg is shown instead.
                        JSONObject jsonObject = new JSONObject(
                                validateCodeResponse.msg);
                        String msg = jsonObject.optString("msg");
                        Logger.verbose(TAG, TAG + ",response.msg,+"
                                + validateCodeResponse.msg);
                        ToastUtils.showShort(mContext, msg);
                    } catch (Exception e) {
                        ToastUtils.showShort(mContext, validateCodeResponse.msg);
                    }
                }
            }
        } else {
            ToastUtils.showShort(mContext, getResources().getString(
                    R.string.base_check_net_error));
        }
    }
    @Override
    public void forgetPwd(String response) {// 修改登录密码
        // The screen closes after either outcome. Only a parsed account with success set counts as
        // success.
        dismissLoadingDialog();
        Account account = Account.objectFromData(response);
        if (account != null && account.isSuccess()) {
            ToastUtils.showShort(mContext, getResources().getString(R.string.FORGETPW_SUCCESS_INFO));
        } else {
            ToastUtils.showShort(mContext, getResources().getString(R.string.RORGETPW_FAIL_INFO));
        }
        finish();
    }
    /**
     * 创建修改登录密码参数
     */
    private HashMap<String, String> buildModifyPasswordParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            String mobile = "";
            // A 0086 number is sent bare and any other is prefixed; for example, 0044 with 7700900
            // gives 00447700900, and that same string goes into the signature.
            if (!StringUtils.isEmpty(countryCode)
                    && !countryCode.equals("0086")) {
                mobile = countryCode + mPhoneNum;
                params.put("mobile", mobile);
            } else {
                mobile = mPhoneNum;
                params.put("mobile", mPhoneNum);
            }
            params.put("password",
                    CryptoUtil.encrypt(edtRegistPwdOne.getText().toString()));
            params.put("sid",
                    getResources().getString(R.string.post_sid));
            // The signature source is sid, mobile and encrypted password joined with '|', using
            // the same values that were put in the map.
            String b_sign = getResources().getString(R.string.post_sid) + "|"
                    + mobile + "|"
                    + CryptoUtil.encrypt(edtRegistPwdOne.getText().toString());
            String sign = SignUtils.encrypt(signKey, b_sign);
            Logger.verbose(TAG, TAG + "a_sign:" + sign);
            params.put("sign", sign);
        } catch (Exception e) {
            // Any failure, including one from signing, makes this return null instead of a partial
            // map, and forgetPwdCode receives that null.
            params = null;
        }
        return params;
    }
    /**
     * 事件处理函数
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void RegistToLogin(AppSession.BoolEvent event) {

    }
    /**
     * 创建登录参数
     */

    private HashMap<String, String> buildLoginParams(String userName,
                                                     String password) {
        String name = userName;
        String pwd = password;
        HashMap<String, String> map = new HashMap<String, String>();
        // The password is encrypted once, and that value goes into both the map and the signature
        // source.
        String enCrypted = CryptoUtil.encrypt(pwd);
        if (!StringUtils.isEmpty(countryCode) && !countryCode.equals("0086")) {
            name = countryCode + name;
            map.put("mobile", name);
        } else {
            map.put("mobile", name);
        }
        map.put("password", enCrypted);
        map.put("sid", getResources().getString(R.string.post_sid));
        try {
            String deviceID = "";
            // 推送获取设备号
            if (!StringUtils.isEmpty(PushManager.getInstance().getClientid(
                    this))) {
                // deviceID is added only when the push client id is non-empty. Any exception from
                // the push SDK is ignored and the map is built without it.
                deviceID = PushManager.getInstance().getClientid(this);
                map.put("deviceID", deviceID);
            }
        } catch (Exception e) {

        }
        try {
            // The signature source here is sid + mobile + encrypted password with no separators,
            // unlike the '|' form used for password reset. On GeneralSecurityException the map is
            // returned without sign.
            String pwd_sign = getResources().getString(R.string.post_sid)
                    + name + enCrypted;
            String sign = SignUtils.encrypt(signKey, pwd_sign);
            map.put("sign", sign);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return map;

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRegistEvent(AppSession event) {
        // Maps each event id to a cached message and ignores the payload text. Ids without a case
        // do nothing.
        switch (event.sessionUid) {
            case eventServerError:
                ToastUtils.showShort(mContext, serverErrorInfo);
                break;
            case eventNetError:
                ToastUtils.showShort(mContext, netErrorInfo);
                break;
            case eventUsernameNull:
                ToastUtils.showShort(mContext, usernameOrPasswordNullInfo);
                break;
            case eventEmailError:
                ToastUtils.showShort(mContext, emailFormatErrorInfo);
                break;
            case eventPasswordLength:
                ToastUtils.showShort(mContext, passwordLengthError);
                break;
            case eventPasswordConfirm:
                ToastUtils.showShort(mContext, passwordConfirmError);
                break;
            case eventRegistSuccess:
                ToastUtils.showShort(mContext, registSuccessInfo);
                break;
            // Both success ids post the current account sticky and close the screen; loginComplete
            // sets account before posting.
            case eventLoginSuccess:
            case eventLoginSuccessAlt:
                EventBus.getDefault().postSticky(new AppSession.AccountEvent(account));
                ToastUtils.showShort(mContext, getResources().getString(R.string.login_success));
                finish();
                break;
        }
    }
    private MaterialDialog mLoadingDialog;

    /**
     * Each call builds a new non-cancelable dialog and overwrites mLoadingDialog, so only the
     * latest one can be closed by dismissLoadingDialog.
     */
    private void showLoadingDialog(String text) {
        mLoadingDialog = new MaterialDialog.Builder(this).content(text).cancelable(false)
                .progress(true, 0).show();
    }

    private void dismissLoadingDialog() {
        // Does nothing when no dialog exists or it is already closed, so callbacks can call it
        // unconditionally.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registSucessCallBack(AppSession.CodePayloadEvent event) {
        // SDK results arrive here on the main thread through the post in initSmsSdk: code is the
        // SDK event, type the result and payload the data.
        int iEvent = event.code;
        int result = event.type;
        Object data = event.payload;

        Logger.verbose(TAG, "event===" + iEvent + ",result===" + result
                + ",data===" + data);
        if (result == SMSSDK.RESULT_COMPLETE) {
            boolean submitted;
            // A completed submit means the SDK accepted the code, so the flow continues in
            // doRegister without a countdown. Any other completed event starts the countdown whose
            // length sendPhoneCode set.
            if (iEvent == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                // 短信验证码校验通过，继续注册或绑定
                doRegister();
                submitted = true;
            } else if (iEvent == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                ToastUtils.showShort(mContext, "验证码已发送");
                submitted = false;
            } else {
                submitted = false;
            }
            if (!submitted) {
                // 开始验证码倒计时
                Message msg0 = mHandler.obtainMessage(1);
                mHandler.sendMessageDelayed(msg0, 1000);
            }
            dismissLoadingDialog();
        } else if (result == SMSSDK.RESULT_ERROR) {
            if (data != null) {
                try {
                    // The payload is cast to a Throwable whose message is parsed as JSON with
                    // status and detail. A cast or parse failure is swallowed.
                    Throwable throwable = (Throwable) data;
                    JSONObject object = new JSONObject(
                            throwable.getMessage());
                    String des = object.optString("detail");
                    int status = object.optInt("status");
                    // Status 468 switches later requests on this screen to server codes and
                    // re-enables both buttons. A non-empty detail is toasted and the method
                    // returns at that point.
                    if (status == 468) {
                        // 之后改用服务端验证码
                        smsFirstUse = true;
                        layoutGetCode.setClickable(true);
                        layoutGetCode.setFocusable(true);
                        btnRegist.setClickable(true);
                        btnRegist.setFocusable(true);
                        if (!TextUtils.isEmpty(des)) {
                            ToastUtils.showShort(mContext, des);
                            return;
                        }
                    } else if (status == 477) {
                        // 改从服务端获取验证码
                        countdownSeconds = registeredCountdownSeconds;
                        // Status 477 requests a server code at once with the 300-second countdown.
                        // Here countryCode is always prefixed; for example, 0086 with 13800000000
                        // gives 008613800000000.
                        registPresenter
                                .getValidateCode(buildSmsParams(countryCode
                                        + editPhoneNum.getText().toString()));
                    }
                } catch (Exception e) {

                }
            } else {
                // A null payload takes the same server fallback as status 477.
                countdownSeconds = registeredCountdownSeconds;
                registPresenter
                        .getValidateCode(buildSmsParams(countryCode
                                + editPhoneNum.getText().toString()));
            }
        }
        dismissLoadingDialog();

    }
    @OnClick({R.id.imgLeftNavagationBack, R.id.btn_regist, R.id.layout_get_code,
            R.id.tv_login_country_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeftNavagationBack:
                onBackPressed();
                break;
            case R.id.tv_login_country_code:
                // 切换国家或地区
                Intent intent = new Intent(mContext,
                        CountryCodeChoiceActivity.class);
                Bundle bundle = new Bundle();
                // Passes the current code as currentCode. This screen takes a newly chosen country
                // from EventBus in getCountryCode.
                bundle.putString("currentCode", countryCode);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_get_code:
                // FastClickUtil adds its own throttle on top of the binder's debouncing. While the
                // countdown runs, checkPhoneNum returns without sending anything.
                if (!FastClickUtil.isFastClick()) {
                    checkPhoneNum();
                }
                break;
            case R.id.btn_regist:
                if (!FastClickUtil.isFastClick()) {

                    String vafCode = "";
                    if (StringUtils.isEmpty(editPhoneNum.getText().toString())) {
                        ToastUtils.showShort(
                                mContext,
                                getResources().getString(
                                        R.string.please_input_phone));
                        break;
                    }
                    // Validation runs phone first, then code; each failure toasts and leaves the
                    // switch through break.
                    if (!StringUtils.isEmpty(edtRegistCode.getText().toString())) {
                        vafCode = edtRegistCode.getText().toString();
                    } else {
                        ToastUtils.showShort(mContext, getResources().getString(
                                R.string.please_input_mm_code));
                        break;
                    }
                    String sign = "";
                    if (vafCode.length() > 0) {
                    } else {
                        ToastUtils.showShort(mContext, getResources().getString(
                                R.string.please_input_mm_code));
                        break;
                    }
                    // Local path: the stored server code is decrypted with signKey and compared
                    // with the typed code, ignoring case. If decryption throws, sign stays empty,
                    // the comparison fails and the wrong-code toast appears.
                    if (smsFirstUse && serverVerifyCode.length() > 0) {
                        try {
                            sign = SignUtils.decrypt(
                                    signKey,
                                    serverVerifyCode);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        if (sign.equalsIgnoreCase(vafCode.toLowerCase())) {
                            doRegister();
                        } else {
                            ToastUtils
                                    .showShort(
                                            mContext,
                                            getResources()
                                                    .getString(
                                                            R.string.verificationed_error_mm_code));
                        }
                    } else {
                        // SDK path: the result comes back asynchronously through
                        // registSucessCallBack, which calls doRegister on success. mPhoneNum and
                        // smsCountryCode come from the last code request, not from the field's
                        // current text.
                        SMSSDK.submitVerificationCode(smsCountryCode,
                                mPhoneNum, vafCode);
                    }
                }
                break;
        }
    }

    /**
     * 点击确定获取验证码
     */
    public void checkPhoneNum() {
        if (countdownSeconds > 0) {// 正在验证倒计时中，直接返回
            return;
        }

        // Empty input shows the hint. The number is captured into mPhoneNum only after this check
        // passes.
        if (editPhoneNum.getText() == null
                || editPhoneNum.getText().toString() == null
                || editPhoneNum.getText().toString().length() <= 0) {

            ToastUtils.showShort(mContext, getResources().getString(R.string.register_phone_hint));
            return;
        }

        mPhoneNum = editPhoneNum.getText().toString();
        sendPhoneCode();// 直接发送获取验证码信息
    }

    public void sendPhoneCode() {
        // The dialog shows the number for confirmation, and nothing is sent until the positive
        // button is pressed.
        String phoneNum = String.format(
                ReaderApplication.getInstace().getResources()
                        .getString(R.string.redister_dialog_alert),
                editPhoneNum.getText().toString());
        new MaterialDialog.Builder(mContext)
                .content(phoneNum)
                .positiveText(getString(R.string.base_sure))
                .negativeText(getString(R.string.base_cancle))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        // 正确获取验证码倒计时时长和样式
                        showLoadingDialog("发送验证码中...");
                        // countdownSeconds is set before the request, so a second tap while the
                        // request is pending is already blocked by checkPhoneNum.
                        if (smsFirstUse) {
                            countdownSeconds = registeredCountdownSeconds;
                            Logger.info(
                                    "======showTime======",
                                    smsFirstUse + ""
                                            + countdownSeconds);
                            registPresenter
                                    .getValidateCode(buildSmsParams(countryCode
                                            + editPhoneNum.getText()
                                            .toString()));
                        } else {
                            countdownSeconds = defaultCountdownSeconds;
                            Logger.info(
                                    "======showTime======",
                                    smsFirstUse + ""
                                            + countdownSeconds);
                            // The first request goes through the SDK and flips this flag, so any
                            // later request from this screen goes to the server with the
                            // 300-second countdown.
                            smsFirstUse = true;
                            // Drops the first two characters for the SDK; for example, 0086
                            // becomes 86 and 00852 becomes 852.
                            smsCountryCode = countryCode.substring(2,
                                    countryCode.length());
                            Logger.verbose(TAG, TAG
                                    + ",countryCodeForSMSSDK:"
                                    + smsCountryCode);
                            SMSSDK.getVerificationCode(smsCountryCode,
                                    editPhoneNum.getText().toString()
                                            .trim());
                        }
                    }
                }).show();
    }
    // 初始化SMS SDK
    private void initSmsSdk() {
        // 初始化短信SDK
        MobSDK.init(mContext, getResources().getString(R.string.login_appkey),
                getResources().getString(R.string.login_appsecret));
        // Forwards every SDK result to EventBus. registSucessCallBack subscribes on the main
        // thread, so it can touch views whatever thread the SDK calls from.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // 将event和data封装到CodePayloadEvent对象中
                AppSession.CodePayloadEvent codePayloadEvent = new AppSession.CodePayloadEvent(
                        event, result, data);
                // 使用EventBus发送事件，用于处理页面逻辑
                EventBus.getDefault().post(codePayloadEvent);
            }
        };
        // 注册短信接口回调
        SMSSDK.registerEventHandler(eventHandler); // 注册短信回调

        // The resource decides whether the screen starts with server codes (true) or with the SDK
        // (false).
        boolean object = mContext.getResources().getBoolean(R.bool.sms_first_use);
        smsFirstUse = object;
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getCountryCode(AppSession.TextPair event) {
        // Sticky, so a country posted while this screen was not subscribed is still delivered.
        // Removing it keeps it from being delivered again on the next registration.
        countryName = event.first;
        countryCode = event.second;
        tvLoginCountryCode.setText(countryName);
        EventBus.getDefault().removeStickyEvent(event);
    }
    /**
     * 参数校验和处理.
     */
    private void doRegister() {
        // The button is disabled up front to block a second submit and re-enabled on every
        // validation failure. Once a request is sent it stays disabled until a callback re-enables
        // it or the screen closes.
        btnRegist.setClickable(false);
        btnRegist.setFocusable(false);
        PASSWORD = edtRegistPwdOne.getText().toString();
        PASSWORD_CONFIRM = edtRegistPwdTwo.getText().toString();
        shareToCode = edtRegistShareTToCode.getText().toString();

        if (!isBindPhone && !isChangePhone && PASSWORD.equals("")) {
            // 	当前输入密码不能为空
            EventBus.getDefault().post(
                    new AppSession(eventUsernameNull,
                            usernameOrPasswordNullInfo));
            btnRegist.setClickable(true);
            btnRegist.setFocusable(true);
            return;
        }
        // Rejects passwords shorter than 6 outside bind and change, and any longer than 15. For
        // example, abc12 fails and abc123 passes.
        if (!isBindPhone && !isChangePhone && PASSWORD.length() < 6
                || PASSWORD.length() > 15) {
            // 	密码长度错误
            EventBus.getDefault().post(
                    new AppSession(eventPasswordLength, passwordLengthError));
            btnRegist.setClickable(true);
            btnRegist.setFocusable(true);
            return;
        }

        if (!isBindPhone && !isChangePhone && !PASSWORD.equals(PASSWORD_CONFIRM)) {
            // 	对不起, 密码和确认密码不一致, 请重新输入!
            EventBus.getDefault().post(
                    new AppSession(eventPasswordConfirm, passwordConfirmError));
            btnRegist.setClickable(true);
            btnRegist.setFocusable(true);
            return;
        }

        // Bind and change take precedence over flowType. A flowType other than 0 or 2 sends no
        // request.
        if (isBindPhone) {// 绑定手机号
            // 	开始绑定时会打开对话框
            showLoadingDialog(getResources().getString(
                    R.string.other_binging_phone));
            submitBindPhone();
        } else if (isChangePhone) {// 更改手机号
            showLoadingDialog(getResources().getString(
                    R.string.other_changing_phone));
            submitBindPhone();
        } else if (flowType == 0) {// 注册
            // 	开始注册时会打开对话框
            showLoadingDialog(getResources().getString(
                    R.string.login_registering));
            registPresenter.regist(buildRegisterParams());
        } else if (flowType == 2) {// 找回密码
            // 	开始修改密码时会打开对话框
            showLoadingDialog(getResources().getString(
                    R.string.login_pwd_modifying));
            registPresenter.forgetPwdCode(buildModifyPasswordParams());
        }
    }

    /**
     * 提交绑定手机
     */
    private void submitBindPhone() {
        // Builds the request for the logged-in account from getAccountInfo; the reply arrives in
        // modifyInfo.
        HashMap params = buildBindPhoneParams(getAccountInfo());
        modifyInfoPresenter.modifyInfo(params);
    }
    private HashMap buildBindPhoneParams(Account account) {
        // The password sent in a bind request is read from the cache under thirdCode, because the
        // password rows are hidden in these modes.
        String password = mCache.getAsString("thirdCode");

        HashMap<String, String> map = new HashMap<String, String>();
        // Re-reads the phone from the field, so the bind uses the current text even if it changed
        // after the code was sent.
        mPhoneNum = editPhoneNum.getText().toString();
        if (!StringUtils.isEmpty(countryCode)
                && !countryCode.equals("0086")) {
            otherPhone = countryCode + mPhoneNum;
        } else {
            otherPhone = mPhoneNum;
        }

        map.put("sid", getResources().getString(R.string.post_sid));
        map.put("uid", String.valueOf(account.getUid()));
        map.put("password", password);

        map.put("otherPhone", otherPhone);
        Logger.info("getModifyInfo ", "modifyBingInfo : uid=" + map.get("uid")
                + ",otherPhone=" + otherPhone);
        return map;
    }
    public void setLayoutErrorShow(boolean islayoutShow) {
    }
    @Override
    public void modifyInfo(String response) {
        // Only a non-empty response is acted on, and the log line below runs in every case. Bad
        // JSON is treated the same as success false.
        if (!StringUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean flag = jsonObject.optBoolean("success");
                if (flag) {
                    String tips = "";
                    if (isBindPhone) {
                        tips = getResources().getString(
                                R.string.other_binging_phone_succes);
                    } else if (isChangePhone) {
                        tips = getResources().getString(
                                R.string.other_changing_phone_succes);
                    }
                    if (!StringUtils.isEmpty(tips)) {
                        ToastUtils.showShort(mContext, tips);
                    }
                    dismissLoadingDialog();
                    if (!StringUtils.isEmpty(otherPhone)) {
                        EventBus.getDefault().postSticky(new AppSession.TextOnly(otherPhone));
                    }
                    // When isMustBingPhone is 1, a first-time bind goes on to
                    // PersonalInfoActivity, while a phone change just closes the screen.
                    if (getResources().getString(R.string.isMustBingPhone)
                            .equals("1")
                            && !isChangePhone) {
                        // 强制绑定手机号成功后登录进入程序
                        Intent intent = new Intent();
                        intent.setClass(mContext,
                                PersonalInfoActivity.class);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    showModifyFail();
                }
            } catch (Exception e) {
                showModifyFail();
            }
        }
        Logger.verbose(TAG, TAG + ",modifyInfo:" + response);

    }

    /**
     * A failed bind or change of the phone closes the loading dialog, lets the button be tapped
     * again and says so.
     */
    private void showModifyFail() {
        dismissLoadingDialog();
        btnRegist.setClickable(true);
        btnRegist.setFocusable(true);
        // tips stays empty outside bind and change modes, so no toast is shown there.
        String tips = "";
        if (isBindPhone) {
            tips = getResources().getString(
                    R.string.other_binging_phone_fail);
        } else if (isChangePhone) {
            tips = getResources().getString(
                    R.string.other_changing_phone_fail);
        }
        if (!StringUtils.isEmpty(tips)) {
            ToastUtils.showShort(mContext, tips);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press calls onBackPressed, and key repeats are ignored
        // here. Every event still reaches super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The condition is a logged-in account with uType above 0, no mobile on record, and
        // isMustBingPhone set to 1. Leaving then clears the cached login, posts sticky logout
        // events and opens NewLoginActivity.
        if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                && StringUtils.isEmpty(getAccountInfo().getMobile())
                && getResources().getString(R.string.isMustBingPhone).equals("1")) {
            // 如果用户使用第三方账号登录，而且手机号为空，那么清空账号密码等数据并退出登录
            boolean isDelete = mCache.remove("login");
            Logger.verbose(TAG, TAG + "-personal_info_confirm-is delete-"
                    + isDelete);
            EventBus.getDefault().postSticky(new AppSession.EnabledEvent(true));
            EventBus.getDefault().postSticky(
                    new AppSession.TokenEvent("LoginOut"));
            c_2.a(mContext);
            Intent intent = new Intent();
            intent.setClass(mContext, NewLoginActivity.class);
            startActivity(intent);
            ToastUtils
                    .showShort(mContext, getResources().getString(
                            R.string.other_phone_sign_out_msg));
        }
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from both EventBus and the SMS SDK, so their callbacks no longer reach this
        // destroyed instance.
        EventBus.getDefault().unregister(this);
        // 销毁回调监听接口
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
        }
    }
    int mState = -1;
    private EventHandler eventHandler;
    /**
     * 创建验证码参数
     */
    private HashMap<String, String> buildSmsParams(String phoneNum) {
        // phoneNum arrives already prefixed by the caller. The signature source is sid + appName +
        // mobile with no separators, and the map has no sign if signing throws.
        String phone = phoneNum;
        HashMap<String, String> map = new HashMap<String, String>();
        String sid = getResources().getString(R.string.post_sid);
        String title = getResources().getString(R.string.app_name);
        map.put("sid", sid);
        map.put("appName", title);
        map.put("mobile", phone);
        String sign_source = sid + title + phone;
        try {
            String sign = SignUtils.encrypt(
                    signKey, sign_source);
            map.put("sign", sign);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return map;
    }
    private HashMap<String, String> buildRegisterParams() {
        String mobile = "";
        String pwd = edtRegistPwdOne.getText().toString();
        String enCrypted = CryptoUtil.encrypt(pwd);
        HashMap<String, String> map = new HashMap<String, String>();
        // The signature source is sid + masked phone + mobile + encrypted password, in that order.
        // The password is read from the form again rather than from PASSWORD.
        map.put("nickName", CommonUtils.maskPhoneNumber(mPhoneNum));
        if (!StringUtils.isEmpty(countryCode) && !countryCode.equals("0086")) {
            mobile = countryCode + mPhoneNum;
            map.put("mobile", mobile);
        } else {
            mobile = mPhoneNum;
            map.put("mobile", mobile);
        }
        map.put("password", enCrypted);
        map.put("sid", getResources().getString(R.string.post_sid));
        try {
            String sign_source = getResources().getString(R.string.post_sid)
                    + CommonUtils.maskPhoneNumber(mPhoneNum) + mobile + enCrypted;
            String sign = SignUtils.encrypt(
                    signKey, sign_source);
            map.put("sign", sign);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * Created along with the activity on the main thread, so it runs on the main looper and may
     * update tvGetGode directly. Each what=1 message decrements once and reschedules itself a
     * second later while time remains. For example, from 60 the label reads 59秒 after one second
     * and shows the retry text after sixty.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    countdownSeconds--;// 每秒减一
                    tvGetGode.setText(countdownSeconds + "秒");
                    if (countdownSeconds > 0) {
                        Message msg1 = mHandler.obtainMessage(1);
                        mHandler.sendMessageDelayed(msg1, 1000); // 1秒一次
                    } else {// 倒计时结束
                        // Clamps to 0 so checkPhoneNum accepts the next request even if a message
                        // arrived with the count already at 0.
                        countdownSeconds = 0;
                        tvGetGode.setText(getResources().getString(
                                R.string.redister_vercode_again));
                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }

    };

}

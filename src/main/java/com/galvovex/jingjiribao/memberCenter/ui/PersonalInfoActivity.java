/*
 * Lets a signed-in user edit nickname, address, password and avatar, bind or change a phone
 * number, or log out. initView reads the stored account to choose between the password-login
 * layout and a third-party layout, marked by loginType "1"; initData fills the form from the same
 * account. Submitting snapshots the form and validates it. It then builds a map holding only the
 * changed values and hands it to ModifyInfoPresenter. modifyInfo then either rewrites the stored
 * account directly (third-party) or logs in again with the stored password, which ends in
 * loginComplete. An avatar change goes through camera or gallery, the SelectPictureActivity crop,
 * an OSS upload, and then the same modifyInfo request with headUpdated set.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.activity.SelectPictureActivity;
import com.galvovex.jingjiribao.activity.UserInfoPhotoPopup;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.base.PermissionActivity;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.common.OssUploadManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.presenter.LoginPresenter;
import com.galvovex.jingjiribao.memberCenter.presenter.ModifyInfoPresenter;
import com.galvovex.jingjiribao.memberCenter.view.LoginView;
import com.galvovex.jingjiribao.memberCenter.view.ModifyInfoView;
import com.galvovex.jingjiribao.util.BitmapLoader;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.CryptoUtil;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.youzan.androidsdk.c_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人资料修改页
 */
public class PersonalInfoActivity extends BaseActivity implements LoginView, ModifyInfoView {

    /**
     * Shown with the toolbar tint in initView; tapping it hides the keyboard and submits the
     * form.
     */
    @Bind(R.id.img_right_submit)
    ImageView imgRightSubmit;
    /**
     * Filled by Glide from faceUrl in initData; applyPickedImage replaces it with the decoded
     * local bitmap before the upload starts.
     */
    @Bind(R.id.personal_info_head)
    CircleImageView personalInfoHead;
    @Bind(R.id.personal_info_change_head)
    RelativeLayout personalInfoChangeHead;
    @Bind(R.id.personal_info_et_nickname)
    TypefaceEditText personalInfoEtNickname;
    @Bind(R.id.personal_info_et_email)
    TypefaceEditText personalInfoEtEmail;
    @Bind(R.id.personal_info_et_adress)
    TypefaceEditText personalInfoEtAdress;
    @Bind(R.id.personal_info_oldpassword)
    TypefaceEditText personalInfoOldpassword;
    @Bind(R.id.personal_info_et_newpassword)
    TypefaceEditText personalInfoEtNewpassword;
    @Bind(R.id.personal_info_et_repeat_password)
    TypefaceEditText personalInfoEtRepeatPassword;
    @Bind(R.id.personal_info_confirm)
    TextView personalInfoConfirm;
    @Bind(R.id.layout_password_old)
    LinearLayout layout_password_old;
    @Bind(R.id.layout_password_new)
    LinearLayout layout_password_new;
    @Bind(R.id.layout_password_new_repeat)
    LinearLayout layout_password_new_repeat;
    @Bind(R.id.layout_phone)
    LinearLayout layout_phone;
    @Bind(R.id.tv_others_phone)
    TypefaceTextViewInCircle tvOthersPhone;
    @Bind(R.id.tv_bing_phone_btn)
    TypefaceTextViewInCircle tvOthersPhoneBtn;
    @Bind(R.id.v1)
    View v1;
    @Bind(R.id.v2)
    View v2;
    @Bind(R.id.v3)
    View v3;
    @Bind(R.id.v4)
    View v4;

    /**
     * Snapshot of the form, taken by submitModifyInfo or copied from the account by
     * cacheAccountFields. validateForm and the third-party branch of modifyInfo read these fields,
     * not the text boxes.
     */
    private String nickName;
    private String email;
    private String address;
    private String newPassword;
    private String faceUrl;

    /**
     * Account uid converted to a string; sent as "uid" in every modify request.
     */
    private String userId;
    private String mobile;
    private ModifyInfoPresenter modifyInfoPresenter = null;
    private LoginPresenter loginPresenter = null;// 登录的Presenter
    //用户信息参数设置
    private SharedPreferences userPrefs = null;//用户信息的配置文件
    /**
     * Set by buildModifyParams when a new password is sent. modifyInfo reads it to persist the
     * encrypted new password only after the server accepts, then clears it.
     */
    private boolean passwordChanged = false;//密码是否修改过
    private MaterialDialog loadingDialog;
    //获得图片/拍照/切图
    protected String photoPath;
    protected String imageTitle;
    /**
     * These three codes route results in onActivityResult: camera capture, gallery pick, and the
     * crop screen that both of them lead to.
     */
    protected int takePhotoRequestCode = 1000;
    protected int pickPhotoRequestCode = 1001;
    protected int cropRequestCode = 1002;
    private String imageExtension;
    private BitmapFactory.Options options;
    /**
     * Each list holds at most one entry, cleared and refilled on every camera or gallery result.
     */
    private ArrayList<String> imageNames = new ArrayList<String>();
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private UserInfoPhotoPopup takePhotoPopup;
    private String password = null;

    public Account account = null;
    private boolean isRegistLogin = false;//是否是注册之后登录
    private String loginType = "";//登录类型

    /**
     * Counts attempts to load the upload configuration. It is reset to 0 for each picked image and
     * capped at 3 by verifyAndUploadHead.
     */
    private int uploadRetryCount = 0;
    private boolean headUpdated = false; //当前修改是否是修改图像，而非其他信息，用来显示不同的提示信息
    private String signKey = "YOUR_SIGN_KEY";

    //三方登录绑定手机号
    private boolean isBingPhone = false; //是否需要绑定手机号
    /**
     * Both flags are set by refreshAccountViews from whether the account has a mobile number, so
     * exactly one is true, and onClick forwards them to NewRegisterActivity2.
     */
    private boolean isChangePhone = false; //是否需要更换新手机号

    @OnClick({R.id.personal_info_change_head, R.id.tv_bing_phone_btn, R.id.personal_info_confirm, R.id.img_right_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // 修改头像
            case R.id.personal_info_change_head:
                // Hides the soft keyboard so it does not cover the bottom popup. peekDecorView
                // returns null while the window has no decor yet, and then this step is skipped.
                View decorView = this.getWindow().peekDecorView();
                if (decorView != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // A new popup is created on each tap. changeHeadClickListener dismisses it through
                // this field, so the field must be assigned before the popup can be clicked.
                takePhotoPopup = new UserInfoPhotoPopup(this, changeHeadClickListener);
                takePhotoPopup.showAtLocation((View) this.findViewById(R.id.personal_info_change_head),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.tv_bing_phone_btn: //三方登录绑定手机
                // The bind-or-change flags decide what the next screen does; a new number comes
                // back later through the sticky TextOnly event that updateOtherPhone handles.
                Intent intent = new Intent(mContext, NewRegisterActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone",isBingPhone);
                bundle.putBoolean("isChangePhone",isChangePhone);
                intent.putExtras(bundle);
                startActivity(intent);
                break;    
                
            case R.id.personal_info_confirm: // 退出登录
                new MaterialDialog.Builder(mContext)
                        .content(getResources().getString(R.string.login_exit))
                        .positiveText(getString(R.string.base_sure))
                        .negativeText(getString(R.string.base_cancle))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog,
                                    DialogAction dialogAction) {
                                // Removes the cached "login" entry and posts sticky events, so
                                // subscribers that register later still see the logged-out state.
                                // The user is then sent to the login screen and this activity is
                                // closed.
                                boolean ok = mCache.remove("login");
                                Logger.verbose(TAG,
                                        TAG + "-" + "personal_info_confirm" + "-" + "is delete-" + ok);
                                EventBus.getDefault().postSticky(new AppSession.EnabledEvent(true));
                                EventBus.getDefault().postSticky(new AppSession.TokenEvent("LoginOut"));
                                c_2.a(mContext);
                                Intent intent = new Intent();
                                intent.setClass(PersonalInfoActivity.this, NewLoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }).show();
                break;

            case R.id.img_right_submit:
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before submitModifyInfo reads and validates the text
                // fields.
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                submitModifyInfo();
                break;
        }
    }

    @Override
    protected void initBundleExtras(Bundle extras) {
        // A missing extra defaults to false.
        isRegistLogin = extras.getBoolean("isRegistLogin", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_personal_info;
    }

    @Override
    protected boolean isBackArrowShown() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.login_persion_info);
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
        // The login type comes from the stored account, not from the intent (most callers send no
        // extras); it chooses which rows are visible below.
        Account accountObj = getAccountInfo();
        if (accountObj != null && accountObj.isIsThirdPartyLogin()) {
            loginType = "1";
        }
        // Registered here and unregistered in onDestroy. Because updateOtherPhone is sticky, a
        // phone change posted before registration is delivered as soon as this call runs.
        EventBus.getDefault().register(this);
        imgRightSubmit.setVisibility(View.VISIBLE);
        Drawable okDrawable = getResources().getDrawable(R.drawable.ok);
        imgRightSubmit.setImageDrawable(BitmapLoader.tintDrawable(okDrawable,
                ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        // Limits the nickname to 13 characters; see NicknameLengthWatcher.
        personalInfoEtNickname.addTextChangedListener(new NicknameLengthWatcher());
        // Third-party accounts manage no password here. The three password rows and their dividers
        // v1 to v3 are hidden, and the phone row with divider v4 is shown.
        if ("1".equalsIgnoreCase(loginType)) {
            layout_password_old.setVisibility(View.GONE);
            layout_password_new.setVisibility(View.GONE);
            layout_password_new_repeat.setVisibility(View.GONE);
            layout_phone.setVisibility(View.VISIBLE);//手机号码显示 v1隐藏
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
            v4.setVisibility(View.VISIBLE);
        } else {
            layout_phone.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // isRegistLogin comes from initBundleExtras and only adds this hint toast.
        if (isRegistLogin) {
            ToastUtils.showLong(mContext, getResources().getString(R.string.login_persion_username));
        }
        //配置信息
        userPrefs = getSharedPreferences("user_info", 0);
        account = getAccountInfo();
        // This must run before the faceUrl check below, which reads the field it sets. A null
        // account leaves faceUrl null, so the default head is shown.
        cacheAccountFields(account);
        if (faceUrl != null && !faceUrl.equals("")) {
            Glide.with(mContext).load(faceUrl).asBitmap().placeholder(R.drawable.me_icon_head)
                    .into(personalInfoHead);
        } else {
            personalInfoHead.setBackgroundResource(R.drawable.me_icon_head);
        }
        refreshAccountViews();
        // The presenter is created last; submitModifyInfo and uploadHeadImage both call it.
        modifyInfoPresenter = new ModifyInfoPresenter(this);
        modifyInfoPresenter.init();
    }

    /**
     * The view-interface callbacks here do nothing. Progress is shown through showLoadingDialog,
     * and errors appear as toasts in modifyInfo.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    public void setLayoutErrorShow(boolean layouterror) {

    }

    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {

    }

    //显示正在修改信息
    private void showLoadingDialog(String txt) {
        // Shows a non-cancelable, indeterminate dialog. The previous reference is overwritten, so
        // verifyAndUploadHead dismisses the old dialog before showing a new one.
        loadingDialog = new MaterialDialog.Builder(this)
                .content(txt)
                .cancelable(false)
                .progress(true, 0)
                .show();
    }

    //隐藏正在修改信息
    private void dismissLoadingDialog() {
        // Does nothing when no dialog has been shown or the dialog is already gone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //登录完成后回调
    public void loginComplete(Account account, boolean result) {
        //更新账号信息

        updateAccountInfo(new Gson().toJson(account));
        // Called after the re-login that modifyInfo starts. The returned account is stored as
        // JSON, and subscribers get it through a sticky AccountEvent before the screen closes.
        dismissLoadingDialog();
        EventBus.getDefault().postSticky(new AppSession.AccountEvent(account));
        finish();
    }

    //更新账号信息完成后回调
    public void modifyInfo(String msg) {
        // Third-party accounts are not logged in again. On success the stored account takes
        // faceUrl, nickName, address and userId from this activity's fields, and the screen
        // closes. For an avatar-only change, nickName and address still hold the values from
        // initData or the last submit.
        if ("1".equals(loginType)) {
            Account result = Account.objectFromData(msg);
            if (result == null || !result.isSuccess()) {
                ToastUtils.showShort(mContext,
                        getResources().getString(R.string.login_update_fail));
                dismissLoadingDialog();
                headUpdated = false;
                return;
            }
            // headUpdated picks the avatar message or the profile message.
            ToastUtils.showShort(mContext, !headUpdated ? getResources()
                    .getString(R.string.login_update_info_success)
                    : getResources().getString(R.string.login_update_header_success));
            dismissLoadingDialog();
            {
                account = getAccountInfo();
                account.setFaceUrl(faceUrl);
                account.setNickName(nickName);
                account.setAddress(address);
                account.userID = userId;
                updateAccountInfo(new Gson().toJson(account));
                EventBus.getDefault().postSticky(new AppSession.AccountEvent(account));
                finish();
            }
            return;
        }
        //更新成功，则重新校验登录
        Account obj = Account.objectFromData(msg);
        // Password-login path: after a successful update the session is rebuilt by logging in
        // again.
        if (obj == null || !obj.isSuccess()) {
            ToastUtils.showShort(mContext,
                    getResources().getString(R.string.login_update_fail));
            dismissLoadingDialog();
        } else {
            if (passwordChanged) {
                // The new password is stored only after the server has accepted it, and in
                // encrypted form, which is the form buildLoginParams sends and validateForm
                // compares against.
                userPrefs.edit().putString("password", CryptoUtil.encrypt(newPassword))
                        .apply();
                passwordChanged = false;
            }
            ToastUtils.showShort(mContext, !headUpdated ? getResources()
                    .getString(R.string.login_update_info_success)
                    : getResources().getString(R.string.login_update_header_success));

            {
                // Clears the cached login and the app-wide login flag, then logs in with the
                // account's mobile and the stored password; loginComplete then closes the screen.
                boolean ok = mCache.remove("login");
                Logger.verbose(TAG, TAG + "-" + "modifyInfo" + "-" + "is delete-"
                        + ok);
                readApp.isLogins = false;
                loginPresenter = new LoginPresenter(this, this);
                loginPresenter.init();
                loginPresenter.login(buildLoginParams());
            }
        }
        // Reset so the next request shows the profile message unless uploadHeadImage sets the flag
        // again.
        headUpdated = false;

    }

    private HashMap<String, String> buildLoginParams() {
        // The password is the encrypted value from userPrefs, not the plain text, so a password
        // changed here is used from the moment modifyInfo stores it.
        password = userPrefs.getString("password", "");
        HashMap<String, String> map = new HashMap<String, String>();
        String mobile = account.getMobile();
        map.put("mobile", account.getMobile());
        map.put("password", password);
        map.put("sid", getResources().getString(R.string.post_sid));
        try {
            // deviceID is added only when the push client id is non-empty. Any exception from the
            // push SDK is swallowed, so login continues without the id.
            if (!StringUtils.isEmpty(PushManager.getInstance().getClientid(this))) {
                map.put("deviceID", PushManager.getInstance().getClientid(this));
            }
        } catch (Exception e) {
        }

        try {
            // The sign input is the concatenation sid + mobile + password. If signing throws
            // GeneralSecurityException, the map is returned without "sign".
            String signSource = getResources().getString(R.string.post_sid) + mobile
                    + password;
            map.put("sign", SignUtils.sign(signKey, signSource));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return map;
    }

    // 对表单校验
    private boolean validateForm() {
        // The checks run in a fixed order. The first failure shows a toast, focuses and selects
        // its field, and returns false. nickName and email must already be set by
        // submitModifyInfo; the password boxes are read fresh here.
        boolean result = false;
        String oldPassword = personalInfoOldpassword.getText().toString().trim();
        String newPassword = personalInfoEtNewpassword.getText().toString().trim();
        String repeatPassword = personalInfoEtRepeatPassword.getText().toString().trim();

        // 如果昵称为空
        if (StringUtils.isEmpty(nickName)) {
            // The nickname is the only required field.
            ToastUtils.showShort(this,
                    getResources().getString(R.string.login_username_error));
            personalInfoEtNickname.requestFocus();
            personalInfoEtNickname.selectAll();
        } else if (!StringUtils.isEmpty(email)
                && !CommonUtils.isEmail(email)) { // 如果邮箱不为空
            // An empty email is allowed; only a non-empty one must pass isEmail.
            ToastUtils.showShort(this,
                    getResources().getString(R.string.login_email_error));
            personalInfoEtEmail.requestFocus();
            personalInfoEtEmail.selectAll();
        } else if (!StringUtils.isEmpty(newPassword)) { // 判断新密码不为空
            // Setting a new password requires the old one.
            if (StringUtils.isEmpty(oldPassword)) {
                ToastUtils.showShort(this,
                        getResources().getString(R.string.login_notoldpwd_error));
                personalInfoOldpassword.requestFocus();
                personalInfoOldpassword.selectAll();
            } else if (newPassword.length() < 6 || newPassword.length() > 15) {
                // The length bounds are inclusive: 5 characters is rejected, 6 and 15 are
                // accepted, 16 is rejected. Focus goes to the repeat field.
                ToastUtils.showShort(this,
                        getResources().getString(R.string.login_pwdlenght_error));
                personalInfoEtRepeatPassword.requestFocus();
                personalInfoEtRepeatPassword.selectAll();
            } else {
                // The old password is checked locally by encrypting it and comparing with the
                // stored value. When nothing is stored, this check is skipped and the server
                // decides.
                password = userPrefs.getString("password", "");
                //如果旧密码不对也不行
                if (!StringUtils.isEmpty(oldPassword)
                        && !StringUtils.isEmpty(oldPassword)
                        && !StringUtils.isEmpty(password)
                        && !password.equals(CryptoUtil.encrypt(oldPassword))) {
                    ToastUtils.showShort(this,
                            getResources().getString(R.string.login_oldpwd_error));
                    personalInfoOldpassword.requestFocus();
                    personalInfoOldpassword.selectAll();
                } else {
                    // 两次输入的密码不一致
                    if (!newPassword.equals(repeatPassword)) {
                        // A new password is accepted only when the repeat field matches it exactly
                        // after trimming.
                        ToastUtils.showShort(this,
                                getResources().getString(R.string.login_twopwd_error));
                        personalInfoEtRepeatPassword.requestFocus();
                        personalInfoEtRepeatPassword.selectAll();
                    } else {
                        result = true;
                    }
                }
            }
        } else if (!newPassword.equals(repeatPassword)) { // 两次输入的密码不一致
            // With no new password, a non-empty repeat field still fails; for example, new "" and
            // repeat "abc" gives the mismatch toast.
            ToastUtils.showShort(this,
                    getResources().getString(R.string.login_twopwd_error));
            personalInfoEtRepeatPassword.requestFocus();
            personalInfoEtRepeatPassword.selectAll();
        } else {
            // No password change and valid nickname and email, so the form passes.
            result = true;
        }
        return result;
    }

    private void submitModifyInfo() {
        // These fields must be assigned before validateForm, which reads nickName and email from
        // them.
        nickName = personalInfoEtNickname.getText().toString().trim();
        email = personalInfoEtEmail.getText().toString().trim();
        address = personalInfoEtAdress.getText().toString().trim();
        newPassword = personalInfoEtNewpassword.getText().toString().trim();
        if (validateForm()) {
            HashMap<String, String> map;
            if ("1".equals(loginType)) {
                // Third-party accounts send the cached "thirdCode" as credentials and "" as the
                // new password, so no password change is requested. Other accounts send the stored
                // encrypted password plus the plain new password, which buildModifyParams
                // encrypts.
                String thirdCode = mCache.getAsString("thirdCode");
                map = buildModifyParams(account, nickName, address, null,
                        thirdCode, "");
            } else {
                map = buildModifyParams(account, nickName, address, null,
                        userPrefs.getString("password", ""), newPassword);
            }
            // A null map means nothing differs from the account, so a "not updated" toast replaces
            // the request.
            if (map != null) {
                headUpdated = false;
                showLoadingDialog(
                        getResources().getString(R.string.login_updateinfo_waiting));
                modifyInfoPresenter.modifyInfo(map);
            } else {
                ToastUtils.showShort(mContext,
                        getResources().getString(R.string.login_updateinfo_not));
            }
        }

    }

    /**
     * Always puts sid, uid and the given credentials. Each profile field is added only when it is
     * non-empty and differs from acc, and null is returned when none changed. Example: account
     * nickname "Tom", address "X"; entering "Tom" and "Y" adds only address, while entering "Tom"
     * and "X" with no new password returns null.
     */
    private HashMap buildModifyParams(Account acc, String newNickName,
            String newAdress, String newFaceUrl, String password, String newPassword) {
        boolean hasChanged = false;
        // acc must not be null; it is dereferenced here and in the comparisons below.
        Logger.info("getModifyInfo ", acc.toString());

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sid", getResources().getString(R.string.post_sid));
        param.put("uid", userId);
        param.put("password", password);
        if (!StringUtils.isEmpty(newNickName) && !newNickName
                .equals(acc.getNickName())) {
            param.put("nickName", newNickName);
            hasChanged = true;
        }
        if (!StringUtils.isEmpty(newAdress) && !newAdress
                .equals(acc.getAddress())) {
            param.put("address", newAdress);
            hasChanged = true;
        }
        if (!StringUtils.isEmpty(newFaceUrl) && !newFaceUrl
                .equals(acc.getFaceUrl())) {
            param.put("faceUrl", newFaceUrl);
            hasChanged = true;
        }

        // Any non-empty new password counts as a change: it is sent encrypted, and passwordChanged
        // is raised for modifyInfo.
        if (!StringUtils.isEmpty(newPassword)) {
            passwordChanged = true;
            param.put("newPassword", CryptoUtil.encrypt(newPassword));
            hasChanged = true;
        }
        return hasChanged ? param : null;
    }


    public void onActivityResult(int requestCode, int resultCode,
                                 Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // Gallery result: resolves the picked image to a file path and opens the crop screen with
        // it.
        if (requestCode == pickPhotoRequestCode && resultCode == Activity.RESULT_OK && resultIntent != null) {

            // 获取用户相册选择的图片的Uri
            Uri selectedImg = resultIntent.getData();
            // The extension comes from getPathFromUri; the path itself is queried again below.
            imageExtension = CommonUtils.getFileSuffix(getPathFromUri(selectedImg));
            //获取图片路径
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            String picturePath = "";
            Cursor cursor = getContentResolver()
                    .query(selectedImg, filePathColumn, null, null, null);
            // If the query returns null, picturePath stays "" and the crop screen is still started
            // with it.
            if (cursor != null) {
                boolean hasRow = cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (hasRow && columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                    picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
                Logger.verbose("test", "从图库中的图片路径===" + picturePath);
                imagePaths.clear();
                imageNames.clear();
                // lastIndexOf gives -1 when there is no slash, so the +1 makes the whole path the
                // name; "" yields "".
                String imageName = picturePath.substring(picturePath.lastIndexOf("/") + 1);
                imageNames.add(imageName);
                imagePaths.add(picturePath);
            }

            //再跳转到图片裁剪页面
            Intent intent = new Intent(PersonalInfoActivity.this, SelectPictureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("picturePath", picturePath);
            intent.putExtras(bundle);
            startActivityForResult(intent, cropRequestCode);
        } else if (requestCode == takePhotoRequestCode && resultCode == Activity.RESULT_OK) {

            // Camera result: changeHeadClickListener set photoPath before launch, and the camera
            // wrote the image to that path through EXTRA_OUTPUT.
            imageExtension = "jpg";
            String state = Environment.getExternalStorageState();
            // When external storage is not mounted, only a toast is shown and no crop follows.
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_updateinfo_notsdcard),
						Toast.LENGTH_SHORT).show();
            } else {
                //存储拍照图片
                try {
                    // Copies the photo into the gallery. A FileNotFoundException is only logged,
                    // and the crop still starts.
                    MediaStore.Images.Media.insertImage(getContentResolver(), photoPath, imageTitle, imageTitle);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
                Logger.verbose("test", "从照相机中图片的路径===" + photoPath);
                imagePaths.clear();
                imageNames.clear();
                imageNames.add(imageTitle);
                imagePaths.add(photoPath);

                //跳转到图片裁剪页面
                Intent intent = new Intent(PersonalInfoActivity.this, SelectPictureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("picturePath", photoPath);
                intent.putExtras(bundle);
                startActivityForResult(intent, cropRequestCode);
            }
        } else if (requestCode == cropRequestCode && resultCode == Activity.RESULT_OK && resultIntent != null) {
            HashMap<String, Object> imageResult = new HashMap<>();
            // The cropped path replaces photoPath, so a later upload failure deletes the cropped
            // file. The "JPG" key selects the file-decoding branch in applyPickedImage.
            photoPath = resultIntent.getExtras().getString("clip_img");
            imageResult.put("JPG", photoPath);
            applyPickedImage(imageResult);
        }
    }

    private View.OnClickListener changeHeadClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is dismissed before either choice is handled.
            takePhotoPopup.dismiss();
            switch (v.getId()) {
                case R.id.modify_userinfo_take_photo:
                    // 拍照
                    checkPermissions(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            SimpleDateFormat formatter = new SimpleDateFormat(
                                    "yyyyMMdd_HHmmss");
                            // The name has one-second resolution, so two captures in the same
                            // second share a file; the existing file is deleted below.
                            String imageName = "IMG_" + formatter.format(new Date()) + ".jpg";  //注意给相册中的文件命名
                            photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/" + imageName;
                            File file = new File(photoPath);
                            //照片不存在，要先生成照片所在位置的目录
                            if (!file.exists()) {
                                // A new file location needs its parent directories to exist before
                                // the camera can write there.
                                file.getParentFile().mkdirs();
                            } else {
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // Inserts a MediaStore row whose DATA is the target file and passes
                            // its content Uri as EXTRA_OUTPUT, so the camera app writes the image
                            // where photoPath points.
                            ContentValues values = new ContentValues(1);
                            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                            Uri uri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, takePhotoRequestCode);
                        }

                        @Override
                        public void onDenied() {
                            onPermissionsGoSetting(getString(R.string.permission_camera_rationale));
                        }
                    }, R.string.permission_camera_rationale, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
                case R.id.modify_userinfo_pick_photo:
                    // 从相册选择
                    checkPermissions(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Opens the external image collection for picking; the result arrives
                            // with pickPhotoRequestCode.
                            Intent pickIntent = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(pickIntent, pickPhotoRequestCode);
                        }

                        @Override
                        public void onDenied() {
                            onPermissionsGoSetting(getString(R.string.permission_picture_selected));
                        }
                    }, R.string.permission_picture_selected, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so this activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    //显示选中的头像并上传
    private void applyPickedImage(HashMap<String, Object> hashMap) {
        // A null or empty map does nothing.
        if (hashMap == null || hashMap.size() <= 0) {
            return;
        }
        options = new BitmapFactory.Options();
        // inSampleSize 4 decodes at a quarter of the width and height, 1/16 of the pixels:
        // 4000x3000 becomes 1000x750. ARGB_4444 uses 2 bytes per pixel instead of 4.
        options.inSampleSize = 4;
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        options.inPurgeable = true;
        options.inInputShareable = true;

        Set<Entry<String, Object>> resultSet = hashMap.entrySet();
        if (resultSet != null) {

            for (Iterator<Entry<String, Object>> iterator = resultSet
                    .iterator(); iterator.hasNext(); ) {
                Entry<String, Object> entry = iterator
                        .next();
                System.out.println(entry.getKey() + ":" + entry.getValue() + ":"
                        + entry.hashCode());

                Bitmap bm = null;
                String key = entry.getKey();
                Object value = entry.getValue();
                String picturePath = null;

                // Only "JPG" entries come from onActivityResult. "Camera" expects a Bitmap value
                // and "Video" uses a fixed icon; for both, picturePath stays null.
                if (key.equals("JPG")) {
                    picturePath = (String) value;
                    Logger.verbose("test", "picturePath===" + picturePath);
                    bm = BitmapFactory.decodeFile(picturePath, options);
                } else if (key.equals("Camera")) {
                    bm = (Bitmap) value;
                } else if (key.equals("Video")) {
                    bm = BitmapFactory.decodeResource(getResources(), R.drawable.video_icon);
                }
                // A failed decode, such as an unreadable path, shows a toast and stops before any
                // upload.
                if (bm == null) {
                    Toast.makeText(this, getResources().getString(R.string.login_updateinfo_imgerror), Toast.LENGTH_SHORT).show();
                    return;
                }

                //旋转角度
                ExifInterface exifInterface = null;
                // If the EXIF data cannot be read, the exception is caught and no rotation is
                // applied.
                try {
                    exifInterface = new ExifInterface(picturePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int degree = 0;
                if (exifInterface != null) {
                    int orientation = exifInterface.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    // Only the 90, 180 and 270 orientations rotate. Mirrored or undefined
                    // orientations keep the image as decoded.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                    }
                }
                if (degree != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    // The matrix rotates the pixels; for 90 degrees, a 1000x750 bitmap becomes
                    // 750x1000.
                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                }

                // The rotated bitmap is used only as a preview; the upload reads the file at
                // picturePath.
                if (personalInfoHead != null) {
                    personalInfoHead.setImageBitmap(bm);
                    personalInfoHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Each new image starts with a fresh retry budget.
                    uploadRetryCount = 0;
                    //获取OSS上传权限
                    verifyAndUploadHead(picturePath);
                }
            }
        }
    }

    private void verifyAndUploadHead(final String picturePath) {
        // Calls made with the count at 0, 1 and 2 make an attempt. The call after the third
        // failure finds 3 and shows the failure toast instead.
        if (uploadRetryCount < 3) {
            uploadRetryCount++;
            // Dismissed first because showLoadingDialog overwrites the dialog reference.
            dismissLoadingDialog();
            showLoadingDialog(getResources().getString(R.string.login_update_header_wait));
            OssUploadManager.getInstance().loadUploadConfig(new ResponseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean obj) {
                    // Only a true result starts the upload; false does not retry.
                    if (obj) {
                        uploadHeadImage(picturePath);
                    }
                }

                // A failure retries through recursion, and the counter stops it.
                @Override
                public void onFail(Boolean obj) {
                    //重试获取OSS权限
                    verifyAndUploadHead(picturePath);
                }

                @Override
                public void onStart() {
                }
            });
        } else {
            dismissLoadingDialog();
            ToastUtils.showShort(mContext, getResources().getString(R.string.login_update_header_fail));
        }
    }

    private void uploadHeadImage(String picturePath) {
        // Uploads the local file and turns the returned URL into a face-only modify request.
        OssUploadManager.getInstance().uploadFile(picturePath, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String obj) {
                final String url = obj;
                Logger.verbose(TAG, TAG + "upLoadUseHead:" + url);
                Logger.verbose(TAG, TAG + "-" + "uploadImage" + "-" + url);
                // faceUrl takes the returned value before the empty check, so on an empty result
                // the branch below finds faceUrl empty and shows the default head.
                faceUrl = url;
                if (!StringUtils.isEmpty(url)) {
                    // runOnUiThread runs the block immediately on the main thread, or posts it
                    // there otherwise, before the presenter is called.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Account accountObj = getAccountInfo();
                            HashMap<String, String> params;
                            if ("1".equals(loginType)) {
                                String thirdCode = mCache.getAsString("thirdCode");
                                // Avatar-only request: nickname, address and new password are
                                // null, so only faceUrl can appear among the changes. The
                                // credentials match those used in submitModifyInfo.
                                params = buildModifyParams(accountObj, null, null,
                                        url, "" + thirdCode, null);
                            } else {
                                params = buildModifyParams(accountObj, null, null,
                                        url, userPrefs.getString("password", ""), null);
                            }
                            // Makes modifyInfo show the avatar-success message.
                            headUpdated = true;
                            modifyInfoPresenter.modifyInfo(params);
                        }
                    });
                } else {
                    if (faceUrl != null && !faceUrl.equals("")) {
                        Glide.with(mContext)
                                .load(faceUrl)
                                .asBitmap()
                                .placeholder(R.drawable.me_icon_head)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(personalInfoHead);
                    } else {
                        personalInfoHead.setBackgroundResource(R.drawable.me_icon_head);
                    }
                    ToastUtils.showShort(mContext, getResources()
                            .getString(R.string.login_update_header_fail));
                    deleteLocalImage(photoPath);
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFail(String obj) {
                // Upload failed: faceUrl still holds the previous URL, so the old avatar is
                // reloaded, or the default is shown when there was none. The local image is then
                // deleted.
                if (faceUrl != null && !faceUrl.equals("")) {
                    Glide.with(mContext)
                            .load(faceUrl)
                            .asBitmap()
                            .placeholder(R.drawable.me_icon_head)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(personalInfoHead);
                } else {
                    personalInfoHead.setBackgroundResource(R.drawable.me_icon_head);
                }
                ToastUtils.showShort(mContext, getResources()
                        .getString(R.string.login_update_header_fail));
                deleteLocalImage(photoPath);
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 删除本地图片及其所在的目录
     */
    private void deleteLocalImage(String filePath) {
        // File.delete removes a directory only when it is empty, so the parent folder is removed
        // only if this file was the last one in it.
        File file = new File(filePath);
        if (file.exists()) {//判断文件是否存在
            file.delete();//删除
            if (file.getParentFile().exists()) {
                file.getParentFile().delete();
            }
        }
    }

    private void refreshAccountViews() {
        if (account != null) {
            // 昵称
            personalInfoEtNickname.setText(account.getNickName());
            // 地址
            personalInfoEtAdress.setText(account.getAddress());
            // The phone text also decides the button label and the bind-or-change flags below.
            tvOthersPhone.setText(account.getMobile());

            // An empty mobile means a number must be bound; otherwise the button offers to change
            // it.
            if (StringUtils.isEmpty(account.getMobile())) {
                tvOthersPhoneBtn.setText(mContext.getResources().getString(R.string.other_bing_phone_text));
                isBingPhone = true;
                isChangePhone = false;
            } else {
                tvOthersPhoneBtn.setText(mContext.getResources().getString(R.string.other_bing_phone_again_text));
                isBingPhone = false;
                isChangePhone = true;
            }
        }
    }

    /**
     * A null account leaves the fields as they were. The uid is turned into a string by
     * concatenation.
     */
    private void cacheAccountFields(Account account) {
        if (account != null) {
            // uid
            userId = account.getUid() + "";
            // 头像链接
            faceUrl = account.getFaceUrl();
            nickName = account.getNickName();
            mobile = account.getMobile();
            address = account.getAddress();
        }
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column; returns "" when
     * the query yields no cursor.
     */
    protected String getPathFromUri(Uri uri) {
        String result = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            // A provider without a DATA column, or a row without a path, gives an empty path.
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0 && cursor.getCount() > 0 && cursor.moveToFirst() && !cursor.isNull(column_index)) {
                result = cursor.getString(column_index);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Shows a toast and removes the overflow when the nickname grows past charMaxNum.
     */
    private class NicknameLengthWatcher implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        /**
         * Maximum nickname length in characters.
         */
        private final int charMaxNum = 13;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = personalInfoEtNickname.getSelectionStart();
            editEnd = personalInfoEtNickname.getSelectionEnd();
            // Over the limit, the code deletes from one character before the selection start
            // through the selection end, which during plain typing is the character just entered.
            // setText then fires the watcher again, with a length that no longer exceeds the
            // limit.
            if (temp.length() > charMaxNum) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_updateinfo_input_error),
						Toast.LENGTH_SHORT).show();
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                personalInfoEtNickname.setText(s);
                personalInfoEtNickname.setSelection(tempSelection);
            }
        }
    }

    /**
     * 更换手机号码成功后，回调刷新手机号码
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateOtherPhone(AppSession.TextOnly event) {
        // The new number arrives as a sticky event, so it also reaches this screen if it was
        // posted before registration. The stored account gets the new mobile, the views refresh,
        // and the cached "login" JSON is rewritten.
        account = getAccountInfo();
        account.setMobile(event.text);
        refreshAccountViews();
        //先清除，再保存
        mCache.remove("login");
        mCache.put("login", new Gson().toJson(account));
        // Removing the sticky event stops it from being delivered again to later registrations.
        EventBus.getDefault().removeStickyEvent(event);
    }
}

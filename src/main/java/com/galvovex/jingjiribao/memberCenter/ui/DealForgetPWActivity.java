/*
 * Lets a user set a new password for the phone number passed in the launch bundle. The two typed
 * passwords are checked, and a signed parameter map is built and handed to ForgetPwdPresenter,
 * which reports back through forgetComplete. Every outcome, whether a validation failure or the
 * server's answer, is posted as an AppSession on the default EventBus. It comes back to
 * receivedForgetPwdEvent on the main thread, which turns its code into a toast. The activity
 * registers with the bus in initView and unregisters in onDestroy, and the presenter created in
 * initData must exist before the button is pressed.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.memberCenter.presenter.ForgetPwdPresenter;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.view.ForgetPwdView;
import com.galvovex.jingjiribao.util.CryptoUtil;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.TypefaceButton;
import com.galvovex.jingjiribao.widget.TypefaceEditText;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 找回新密码
 */
public class DealForgetPWActivity extends BaseActivity implements ForgetPwdView {
    /**
     * These view fields are filled by DealForgetPWActivity$$ViewBinder.bind and set back to null
     * by its unbind.
     */
    @Bind(R.id.forgetpw_password)
    TypefaceEditText forgetpwPassword;
    @Bind(R.id.forgetpw_two_password)
    TypefaceEditText forgetpwTwoPassword;
    @Bind(R.id.forgetpwBtn)
    TypefaceButton forgetpwBtn;

    private String TAG = DealForgetPWActivity.class.getSimpleName();

    private ForgetPwdPresenter presenter;

    /**
     * These result codes travel inside AppSession events, and receivedForgetPwdEvent switches on
     * the same values, so a new code needs a matching case there or it produces no toast.
     */
    private final int codeServerError = 3 ;
    private final int codeNetError = 4 ;
    private final int codeEmptyPassword = 5 ;
    private final int codeEmailFormatError = 6 ;
    private final int codePasswordLength = 7 ;
    private final int codePasswordConfirm = 8 ;
    private final int codeForgetSuccess = 9 ;
    private final int codeForgetFail = 10 ;

    /**
     * This is the key given to SignUtils.sign when buildParams computes the request's "sign"
     * value.
     */
    private String signKey = "SIGN_KEY_PLACEHOLDER" ;

    public String PASSWORD ;
    public String PASSWORD_CONFIRM ;
    private String phone;

    @OnClick({R.id.forgetpwBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetpwBtn:
                this.validateAndSubmit() ;
                break ;
        }
    }

    @Override
    protected void initBundleExtras(Bundle savedInstanceState) {
        // Reads "phone" from the bundle passed in. A missing key leaves phone null, and that null
        // then goes into both the "mobile" parameter and the signed string.
        phone = savedInstanceState.getString("phone");
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false ;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true ;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.modify_password) ;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish() ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forgetpdactivity ;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this) ;
    }

    @Override
    protected void initData() {
        presenter = new ForgetPwdPresenter(this) ;
    }

    @Override
    public void showLoading() {
        // Disabling the button while the presenter works keeps the user from sending a second
        // request, and hideLoading turns it back on.
        forgetpwBtn.setEnabled(false) ;
        forgetpwBtn.setFocusable(false);
    }

    @Override
    public void hideLoading() {
        forgetpwBtn.setEnabled(true) ;
        forgetpwBtn.setFocusable(true);
    }

    @Override
    public void showNetError() {

    }

    public void showException(String error) {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * Puts mobile, encrypted password, sid and sign into the map. If any step throws, the whole
     * map is replaced by null, and that null is what validateAndSubmit hands to the presenter.
     */
    private HashMap buildParams() {
        HashMap params = new HashMap();
        try {
            params.put("mobile", phone);
            params.put("password", CryptoUtil.encrypt(forgetpwPassword.getText().toString()));
            params.put("sid", getResources().getString(R.string.post_sid));


            // The signed text joins sid, phone and encrypted password with "|", so sid S, phone P
            // and encrypted password E give "S|P|E", built from the same values placed in the map
            // above.
            String b_sign =  getResources().getString(R.string.post_sid) + "|" + phone + "|" + CryptoUtil.encrypt(forgetpwPassword.getText().toString());
            Logger.verbose(TAG, TAG + "b_sign:");
            String a_sign = SignUtils.sign(signKey, b_sign);
            Logger.verbose(TAG, TAG + "a_sign:");
            params.put("sign", a_sign);
        } catch (Exception e) {
            params = null;
        }
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedForgetPwdEvent(AppSession session) {
        switch (AppSession.sessionUid) {
            case codeServerError:
                ToastUtils.showShort(mContext, getString(R.string.SERVER_ERROR_INFO)) ;
                break ;
            case codeNetError:
                ToastUtils.showShort(mContext, getString(R.string.NET_ERROR_INFO)) ;
                break ;
            case codeEmptyPassword:
                ToastUtils.showShort(mContext, getString(R.string.USERNAME_OR_PASSWORD_ISNULL_INFO)) ;
                break ;
            case codeEmailFormatError:
                ToastUtils.showShort(mContext, getString(R.string.EMAIL_FORMATE_ERROR_INFO)) ;
                break ;
            case codePasswordLength:
                ToastUtils.showShort(mContext, getString(R.string.PASSWORD_LENTH_ERROR_INFO)) ;
                break ;
            case codePasswordConfirm:
                ToastUtils.showShort(mContext, getString(R.string.PASSWORD_CONFIRM_ERROR_INFO)) ;
                break ;
            case codeForgetSuccess:
                ToastUtils.showShort(mContext, getString(R.string.FORGETPW_SUCCESS_INFO)) ;
                break ;
            case codeForgetFail:
                ToastUtils.showShort(mContext, getString(R.string.RORGETPW_FAIL_INFO)) ;
                break ;
        }
    }

    @Override
    public void forgetComplete(Account account) {
        // A null account counts as failure. The event is posted before finish(), while this
        // activity is still registered on the bus.
        if(account != null && account.isSuccess())
            EventBus.getDefault().post(new AppSession(codeForgetSuccess, getString(R.string.FORGETPW_SUCCESS_INFO)));
        else
            EventBus.getDefault().post(new AppSession(codeForgetFail, getString(R.string.RORGETPW_FAIL_INFO)));

        this.finish();
    }

    private void validateAndSubmit() {
        PASSWORD = forgetpwPassword.getText().toString() ;
        PASSWORD_CONFIRM = forgetpwTwoPassword.getText().toString() ;
        // The checks run in order and stop at the first failure: empty, then length outside 6 to
        // 15 characters (5 or 16 fail, 6 and 15 pass), then a mismatch with the confirmation. Only
        // a password that passes all three reaches the presenter.
        if(PASSWORD.equals("")) {
            EventBus.getDefault().post(new AppSession(codeEmptyPassword, getString(R.string.USERNAME_OR_PASSWORD_ISNULL_INFO)));
        }else if(PASSWORD.length()<6 || PASSWORD.length()>15) {
            EventBus.getDefault().post(new AppSession(codePasswordLength, getString(R.string.PASSWORD_LENTH_ERROR_INFO)));
        }else if(!PASSWORD.equals(PASSWORD_CONFIRM)) {
            EventBus.getDefault().post(new AppSession(codePasswordConfirm, getString(R.string.PASSWORD_CONFIRM_ERROR_INFO)));
        }else{
            presenter.forgetPwd(buildParams());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initView, and events posted after this no
        // longer reach this activity.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Handles registration, SMS validation codes and forgot-password requests through MemberService,
 * with this presenter as the shared callback. Before each request, registType records which of the
 * three was sent, and the result handlers use it to pick the view method. Invite-code activation
 * uses its own callback and a URL built by buildRequestUrl, which adds a device id and two
 * signatures made with signKey.
 */
package com.galvovex.jingjiribao.memberCenter.presenter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.memberCenter.api.MemberApi;
import com.galvovex.jingjiribao.memberCenter.api.MemberService;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.view.RegisterView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.igexin.sdk.PushManager;

import java.util.HashMap;

import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

public class RegistPresenter implements ResponseCallback, BasePresenter {
    private static final String TAG = LoginPresenter.class.getSimpleName();

    private RegisterView view;

    public RegistPresenter(RegisterView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void onStart() {

    }

    public void handleRegistSuccess(String entity) {
        Logger.verbose(TAG, TAG + "-regist-onSuccess-" + entity);
        // registType holds the type of the most recent request and is read when the response
        // arrives.
        if (registType == 0) {
            Account account = Account.objectFromData(entity);
            Logger.verbose(TAG, TAG + "-regist-onSuccess-" + entity);
            // The parsed account is passed on as it is.
            view.registComplete(account);
        } else if (registType == 1) {
            view.loadvalidateCode(entity);
        } else {
            // Any registType other than 0 or 1 is routed to forgetPwd.
            view.forgetPwd(entity);
        }
    }

    public void handleRegistFail(String error) {
        Logger.verbose(TAG, TAG + "-regist-onFail-" + error);
        if (registType == 0) {
            Logger.verbose(TAG, TAG + "-regist-onFail-" + error);
            // A failed registration passes null and only logs the error; the other two types pass
            // the error string to the same method they use on success.
            view.registComplete(null);
        } else if (registType == 1) {
            view.loadvalidateCode(error);
        } else {
            view.forgetPwd(error);
        }
    }


    public void regist(HashMap<String, String> map) {
        // only the parameter names are logged, the values may hold a password
        Logger.debug(TAG, "regist: " + (map == null ? null : map.keySet()));
        registType = 0;
        MemberService.getInstance().register(map, RegistPresenter.this);
    }

    /**
     * 使用邀请码激活
     */
    public void getInvitedCode(String uid, String inviteCode) {
        // Using a separate callback leaves registType unchanged and keeps invite results out of
        // handleRegistSuccess.
        MemberService.getInstance().fetchData(buildRequestUrl(uid, inviteCode), new ResponseCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                handleInviteSuccess((String) o);
            }

            @Override
            public void onFail(Object o) {
                handleInviteFail((String) o);
            }

            public void handleInviteSuccess(String entity) {
                // An empty success response is dropped without notifying the view.
                if (!StringUtils.isEmpty(entity)){
                    RegistPresenter.this.view.registInvitedCode(entity);
                }
            }

            public void handleInviteFail(String error) {
                // The failure text goes to the same view method as a successful response.
                RegistPresenter.this.view.registInvitedCode(error);
            }

        });
    }

    /**
     * 构建邀请链接
     */
    private String buildRequestUrl(String uid, String preInviteCode) {
        String activeUrl = null;
        try {
            String deviceId = "";
            // The push client id becomes the device id; if it is empty, deviceId stays "" and is
            // still signed and sent.
            if (!StringUtils.isEmpty(PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()))) {
                deviceId = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
            }
            // The first signature covers the device id; the second covers the post_sid string, the
            // invite code and the uid, joined in that order.
            String xkySign = SignUtils.sign(signKey, deviceId);
            String sign = SignUtils.sign(signKey, ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + preInviteCode + uid);
            // The URL is the activation base URL, then the sid resource, then uid, code,
            // xky_deviceid, xky_sign and sign as query parameters.
            activeUrl = MemberApi.getInstance().getActivateInviteUrl() + ReaderApplication.getInstace().getResources().getString(R.string.sid) + "&uid=" + uid + "&code=" + preInviteCode + "&xky_deviceid=" + deviceId + "&xky_sign=" + xkySign + "&sign=" + sign;
        } catch (Exception e) {
        }
        // The result is null if any step above threw, and that null is what getInvitedCode passes
        // to fetchData.
        return activeUrl;
    }

    public void getValidateCode(HashMap<String, String> map) {
        registType = 1;
        // registType is set to 1 so the response is routed to loadvalidateCode.
        MemberService.getInstance().sendSmsCode(map, RegistPresenter.this);
    }

    public void forgetPwdCode(HashMap<String, String> map) {
        registType = 2;
        MemberService.getInstance().forgetPassword(map, RegistPresenter.this);
        // only the parameter names are logged, the values may hold a password
        Logger.debug(TAG, "forgetPwd: " + (map == null ? null : map.keySet()));
    }

    /**
     * The key passed to SignUtils.sign for both signatures in buildRequestUrl.
     */
    private String signKey = "YOUR_SIGN_KEY";
    // 0: register, 1: validate code, 2: forget password
    private int registType = 0;

    @Override
    public void onSuccess(Object o) {
        // The response is expected to be a String; any other type throws ClassCastException here.
        handleRegistSuccess((String) o);
    }

    @Override
    public void onFail(Object o) {
        handleRegistFail((String) o);
    }
}

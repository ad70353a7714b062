/*
 * Sends a forgot-password request through MemberService with the presenter as the callback. On
 * success, the response is parsed into an Account and passed to the view. On failure, the error is
 * only logged and the view is not notified. init and onStart do nothing, so no loading state is
 * shown.
 */
package com.galvovex.jingjiribao.memberCenter.presenter;

import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.api.MemberService;
import com.galvovex.jingjiribao.memberCenter.view.ForgetPwdView;
import com.galvovex.jingjiribao.util.Logger;

import java.util.HashMap;

import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

public class ForgetPwdPresenter implements ResponseCallback, BasePresenter {
    private static final String TAG = LoginPresenter.class.getSimpleName();

    private ForgetPwdView view;

    public ForgetPwdPresenter(ForgetPwdView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void onStart() {

    }

    public void handleForgetSuccess(String entity) {
        Account account = Account.objectFromData(entity);
        // The view receives whatever objectFromData returns.
        view.forgetComplete(account);
    }

    public void handleForgetFail(String error) {
        // The user sees nothing on failure; the error is only written to the log.
        Logger.verbose(TAG, TAG + "forgetPwd-onFail-" +error);
    }

    public void forgetPwd(HashMap<String, String> map) {
        MemberService.getInstance().forgetPassword(map, this);
        // only the parameter names are logged, the values may hold a password
        Logger.debug(TAG, "forgetPwd: " + (map == null ? null : map.keySet()));
    }

    @Override
    public void onSuccess(Object o) {
        handleForgetSuccess((String) o);
    }

    @Override
    public void onFail(Object o) {
        handleForgetFail((String) o);
    }
}

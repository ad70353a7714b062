/*
 * Sends a map of user-info changes through UserInfoService, with the presenter as the callback.
 * onStart shows loading. Both outcomes hide loading and pass the raw string to the view's
 * modifyInfo method.
 */
package com.galvovex.jingjiribao.memberCenter.presenter;

import com.galvovex.jingjiribao.memberCenter.api.UserInfoService;
import com.galvovex.jingjiribao.memberCenter.view.ModifyInfoView;
import com.galvovex.jingjiribao.util.Logger;

import java.util.HashMap;

import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

public class ModifyInfoPresenter implements ResponseCallback, BasePresenter {
    private ModifyInfoView view;

    public ModifyInfoPresenter(ModifyInfoView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    public void modifyInfo(HashMap map) {
        if (map != null) {
            // The whole map is logged, keys and values alike, and only when it is non-null.
            Logger.info("modifyLoginInfo", map.toString() + "");
        }
        UserInfoService.getInstance().modifyUserInfo(map, this);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    public void handleModifySuccess(String entity) {
        view.hideLoading();
        // Success and failure both call modifyInfo, so the view has to tell them apart from the
        // string's content.
        view.modifyInfo(entity);
    }

    public void handleModifyFail(String error) {
        view.hideLoading();
        // The error string goes to the same view method as a successful response.
        view.modifyInfo(error);
    }

    @Override
    public void onSuccess(Object o) {
        handleModifySuccess((String) o);
    }

    @Override
    public void onFail(Object o) {
        handleModifyFail((String) o);
    }
}

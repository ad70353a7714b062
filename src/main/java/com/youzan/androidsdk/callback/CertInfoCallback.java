/*
 * Callback for shop.cert. parse builds a CertInfo from the response's data object, and onResponse
 * casts the object back to CertInfo and passes it to onSuccess; subclasses implement onSuccess and
 * onFailure.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.loader.http.HttpCallback;
import com.youzan.androidsdk.shop.CertInfo;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺认证信息。
 */
public abstract class CertInfoCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "shop.cert";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return new CertInfo(response.getJSONObject("data"));
    }

    @Override
    protected void onResponse(Object data) {
        onSuccess((CertInfo) data);
    }

    protected abstract void onSuccess(CertInfo data);

    @Override
    protected abstract void onFailure(YouzanException exception);
}

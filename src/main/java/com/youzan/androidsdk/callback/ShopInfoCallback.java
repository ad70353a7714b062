/*
 * Callback for shop.info. parse builds a ShopInfo from the response's data object, throwing
 * JSONException when it is missing, and onResponse casts the result back to ShopInfo and passes it
 * to the subclass's onSuccess.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.loader.http.HttpCallback;
import com.youzan.androidsdk.shop.ShopInfo;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺信息。
 */
public abstract class ShopInfoCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "shop.info";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return new ShopInfo(response.getJSONObject("data"));
    }

    @Override
    protected void onResponse(Object data) {
        onSuccess((ShopInfo) data);
    }

    protected abstract void onSuccess(ShopInfo data);

    @Override
    protected abstract void onFailure(YouzanException exception);
}

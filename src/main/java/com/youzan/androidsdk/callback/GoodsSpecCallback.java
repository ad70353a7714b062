/*
 * Callback for goods.spec. parse builds a GoodsSpec from the data object, throwing JSONException
 * when it is missing or not an object, and onResponse casts the result back and hands it to the
 * subclass's onSuccess.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.loader.http.HttpCallback;
import com.youzan.androidsdk.model.spec.GoodsSpec;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品规格与营销信息。
 */
public abstract class GoodsSpecCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "goods.spec";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return new GoodsSpec(response.getJSONObject("data"));
    }

    @Override
    protected void onResponse(Object data) {
        onSuccess((GoodsSpec) data);
    }

    protected abstract void onSuccess(GoodsSpec data);

    @Override
    protected abstract void onFailure(YouzanException exception);
}

/*
 * Callback for goods.detail. parse wraps the response's data object in a GoodsDetail, throwing
 * JSONException when it is missing, and onResponse casts that result back and passes it to the
 * subclass's onSuccess; onFailure stays abstract.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.c.model.GoodsDetail;
import com.youzan.androidsdk.loader.http.HttpCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情。
 */
public abstract class GoodsDetailCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "goods.detail";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return new GoodsDetail(response.getJSONObject("data"));
    }

    @Override
    protected void onResponse(Object data) {
        onSuccess((GoodsDetail) data);
    }

    protected abstract void onSuccess(GoodsDetail data);

    @Override
    protected abstract void onFailure(YouzanException exception);
}

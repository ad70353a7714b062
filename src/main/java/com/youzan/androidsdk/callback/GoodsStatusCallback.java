/*
 * Callback for goods.status. parse turns the data object into a GoodsStatus, throwing
 * JSONException when it is missing or not an object, and onResponse casts that result back and
 * delivers it to the subclass's onSuccess.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.loader.http.HttpCallback;
import com.youzan.androidsdk.shop.GoodsStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品状态（是否下架等）。
 */
public abstract class GoodsStatusCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "goods.status";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return new GoodsStatus(response.getJSONObject("data"));
    }

    @Override
    protected void onResponse(Object data) {
        onSuccess((GoodsStatus) data);
    }

    protected abstract void onSuccess(GoodsStatus data);

    @Override
    protected abstract void onFailure(YouzanException exception);
}

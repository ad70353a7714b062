/*
 * Callback for the cart.list api that builds a CartResponse from the data object; a missing or
 * non-object data field throws JSONException.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.loader.http.HttpCallback;
import com.youzan.androidsdk.trade.CartResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车（CartResponse）。
 */
public abstract class JsonCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "cart.list";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return new CartResponse(response.getJSONObject("data"));
    }
}

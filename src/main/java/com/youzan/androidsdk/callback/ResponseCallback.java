/*
 * Callback for cart.count whose result is data read as an int; getInt also accepts numeric strings
 * and throws JSONException otherwise.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.loader.http.HttpCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车商品件数（Integer）。
 */
public abstract class ResponseCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "cart.count";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return response.getInt("data");
    }
}

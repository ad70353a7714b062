/*
 * Supplies the trade.cancel API name and reads the reply's data field as the Boolean result.
 */
package com.youzan.androidsdk.query;

import com.youzan.androidsdk.loader.http.HttpCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单，结果为 Boolean。
 */
public abstract class CancelOrderQuery extends HttpCallback {

    @Override
    protected String getApi() {
        return "trade.cancel";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        // Throws JSONException when data is missing or is neither a boolean nor the string "true"
        // or "false".
        return response.getBoolean("data");
    }
}

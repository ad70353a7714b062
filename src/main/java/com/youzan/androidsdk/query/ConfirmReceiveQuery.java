/*
 * Supplies the trade.confirm API name and reads the reply's data field as the Boolean result.
 */
package com.youzan.androidsdk.query;

import com.youzan.androidsdk.loader.http.HttpCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认收货，结果为 Boolean。
 */
public abstract class ConfirmReceiveQuery extends HttpCallback {

    @Override
    protected String getApi() {
        return "trade.confirm";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        // Throws JSONException when data is missing or is neither a boolean nor the string "true"
        // or "false".
        return response.getBoolean("data");
    }
}

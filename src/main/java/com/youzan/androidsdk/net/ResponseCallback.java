/*
 * Supplies the trade.paid API name and a parse step that builds an OrderData from the reply's data
 * object.
 */
package com.youzan.androidsdk.net;

import com.youzan.androidsdk.loader.http.HttpCallback;
import com.youzan.androidsdk.trade.OrderData;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付完成的订单（OrderData）。
 */
public abstract class ResponseCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "trade.paid";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        // getJSONObject throws JSONException when data is missing or not an object, so no
        // OrderData is built for such a reply.
        return new OrderData(response.getJSONObject("data"));
    }
}

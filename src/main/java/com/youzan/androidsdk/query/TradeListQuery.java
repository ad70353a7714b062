/*
 * Supplies the trade.list API name and hands the reply's data object to TradeList.
 */
package com.youzan.androidsdk.query;

import com.youzan.androidsdk.loader.http.HttpCallback;
import com.youzan.androidsdk.trade.TradeList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表，一页（TradeList）。
 */
public abstract class TradeListQuery extends HttpCallback {

    @Override
    protected String getApi() {
        return "trade.list";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        // data must be a JSON object; a missing or non-object value throws JSONException before
        // TradeList is built.
        return new TradeList(response.getJSONObject("data"));
    }
}

/*
 * Callback for trade.book that parses data into a BookInfo exactly as BookInfoCallback does; a
 * missing or non-object data field throws JSONException.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.loader.http.HttpCallback;
import com.youzan.androidsdk.trade.BookInfo;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单（购物车结算），结果为 BookInfo。
 */
public abstract class OrderCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "trade.book";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return new BookInfo(response.getJSONObject("data"));
    }
}

/*
 * Callback for cart.update whose result is the boolean data field; getBoolean throws JSONException
 * when data is absent or not a boolean.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.loader.http.HttpCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改购物车：带 goods_list 时删除这些商品，否则加入一件商品（goods_id、sku_id、num）；结果为 Boolean。
 */
public abstract class BooleanCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "cart.update";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return response.getBoolean("data");
    }
}

/*
 * Callback for review.list that wraps the data object in a PagedItems, one page of results; a
 * missing or non-object data field throws JSONException.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.loader.http.HttpCallback;
import com.youzan.androidsdk.pagination.PagedItems;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评价，一页（PagedItems）。
 */
public abstract class ReviewListCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "review.list";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return new PagedItems(response.getJSONObject("data"));
    }
}

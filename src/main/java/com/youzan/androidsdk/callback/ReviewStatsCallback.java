/*
 * Callback for review.stats that builds a ReviewStats from the response's data object;
 * getJSONObject throws JSONException when data is missing or not an object.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.loader.http.HttpCallback;
import com.youzan.androidsdk.model.review.ReviewStats;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评价的好评、中评、差评数（ReviewStats）。
 */
public abstract class ReviewStatsCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "review.stats";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return new ReviewStats(response.getJSONObject("data"));
    }
}

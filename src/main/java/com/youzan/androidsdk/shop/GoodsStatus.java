/*
 * Reads the status flags of a goods item from JSON.
 */
package com.youzan.androidsdk.shop;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品状态
 * */
public class GoodsStatus {
    private int status;
    private int defaultOfflineId;
    private int separateStock;
    private int separatePrice;
    private int soldOutRecommend;

    /**
     * Unlike the other parsers here this uses getInt, so a missing or non-numeric key throws
     * JSONException and stops construction, while a null json leaves every field 0.
     */
    public GoodsStatus(JSONObject json) throws JSONException {
        if (json != null) {
            status = json.getInt("status");
            defaultOfflineId = json.getInt("default_offline_id");
            separateStock = json.getInt("separate_stock");
            separatePrice = json.getInt("separate_price");
            soldOutRecommend = json.getInt("sold_out_recommend");
        }
    }

    public int getStatus() {
        return status;
    }
}

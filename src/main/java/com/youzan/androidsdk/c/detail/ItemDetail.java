/*
 * Pulls the detail_url field out of a JSON string given to the constructor.
 */
package com.youzan.androidsdk.c.detail;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class ItemDetail {
    private String detailUrl;

    /**
     * 商品详情
     *
     * @param detailUrl 包含 detail_url 字段的 JSON 字符串
     */
    public ItemDetail(String detailUrl) {
        // Null, empty or malformed input leaves detailUrl null; a valid object that lacks
        // detail_url yields an empty string.
        if (!TextUtils.isEmpty(detailUrl)) {
            try {
                JSONObject obj = new JSONObject(detailUrl);
                this.detailUrl = obj.optString("detail_url");
            } catch (JSONException e) {
                //do nothing
            }
        }
    }

    public String getDetailUrl() {
        return detailUrl;
    }

}

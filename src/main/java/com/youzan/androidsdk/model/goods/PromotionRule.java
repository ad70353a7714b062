/*
 * Reads one promotion rule of a goods item from JSON into fields that are set once and only read
 * afterwards; GoodsSpec builds a list of these from its rules array.
 */
package com.youzan.androidsdk.model.goods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品的一条营销规则。
 */
public class PromotionRule {
    private int type;
    private String name;
    private String target;
    private String beginAt;
    private String endAt;

    /**
     * Missing keys read as 0, "" or false; a null json leaves every field at its default.
     */
    public PromotionRule(JSONObject json) throws JSONException {
        if (json != null) {
            // type stays the raw integer from the reply and is not interpreted here.
            type = json.optInt("type");
            name = json.optString("name");
            target = json.optString("target");
            // Begin and end times are kept as the strings the reply carries, with no parsing or
            // time-zone handling.
            beginAt = json.optString("begin_at");
            endAt = json.optString("end_at");
        }
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTarget() {
        return target;
    }

    public String getBeginAt() {
        return beginAt;
    }

    public String getEndAt() {
        return endAt;
    }
}

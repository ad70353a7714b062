/*
 * Reads a gift or special-price activity of a goods item from JSON; GoodsSpec creates one only
 * when its reply holds a gift_info key. Every value is stored as given, so splitting the comma
 * lists is left to the caller.
 */
package com.youzan.androidsdk.model.spec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品的赠品/特价活动，names 与 prices 为逗号分隔的规格名与价格。
 */
public class GiftInfo {
    private int type;
    private String name;
    private String activityId;
    private String target;
    private String beginAt;
    private String endAt;
    private String desc;
    private String names;
    private String prices;

    /**
     * Missing keys read as 0, "" or false; a null json leaves every field at its default.
     */
    public GiftInfo(JSONObject json) throws JSONException {
        if (json != null) {
            type = json.optInt("type");
            name = json.optString("name");
            // activity_id is read with optString, so a numeric id in the JSON becomes its decimal
            // text, e.g. 123 becomes "123".
            activityId = json.optString("activity_id");
            target = json.optString("target");
            beginAt = json.optString("begin_at");
            endAt = json.optString("end_at");
            desc = json.optString("desc");
            // names and prices pair up by position: names "Red,Blue" with prices "100,120" gives
            // Red at 100 and Blue at 120; the two counts are not compared here.
            names = json.optString("names");
            prices = json.optString("prices");
        }
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getActivityId() {
        return activityId;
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

    public String getDesc() {
        return desc;
    }

    public String getNames() {
        return names;
    }

    public String getPrices() {
        return prices;
    }
}

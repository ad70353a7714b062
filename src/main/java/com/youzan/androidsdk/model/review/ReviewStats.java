/*
 * Holds the three review counts of a goods item, read once from JSON and never changed afterwards.
 */
package com.youzan.androidsdk.model.review;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评价数：好评、中评、差评。
 */
public class ReviewStats {
    private int goodCount;
    private int normalCount;
    private int badCount;

    /**
     * Missing keys read as 0, "" or false; a null json leaves every field at its default.
     */
    public ReviewStats(JSONObject json) throws JSONException {
        if (json != null) {
            // optInt coerces a numeric string such as "12" to 12; an absent or unreadable count
            // becomes 0, which looks the same as a real zero.
            goodCount = json.optInt("good_count");
            normalCount = json.optInt("normal_count");
            badCount = json.optInt("bad_count");
        }
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public int getBadCount() {
        return badCount;
    }
}

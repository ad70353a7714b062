/*
 * Pairs a URL with a count read from JSON; missing keys give an empty string and 0, while a null
 * json leaves url null.
 */
package com.youzan.androidsdk.trade;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkCount {
    private String url;
    private int num;

    public LinkCount(JSONObject json) throws JSONException {
        if (json != null) {
            url = json.optString("url");
            num = json.optInt("num");
        }
    }

    public String getUrl() {
        return url;
    }

    public int getNum() {
        return num;
    }
}

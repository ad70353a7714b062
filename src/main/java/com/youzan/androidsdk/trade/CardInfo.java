/*
 * Reads a card URL, number and type from JSON; the number comes from the camelCase key cardNo, and
 * a null json leaves all three null.
 */
package com.youzan.androidsdk.trade;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInfo {
    private String url;
    private String cardNo;
    private String type;

    public CardInfo(JSONObject json) throws JSONException {
        if (json != null) {
            url = json.optString("url");
            cardNo = json.optString("cardNo");
            type = json.optString("type");
        }
    }

    public String getUrl() {
        return url;
    }
}

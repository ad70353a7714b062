/*
 * Reads a booking key and URL from JSON with optString; a null json leaves both null, and only the
 * URL has a getter.
 */
package com.youzan.androidsdk.trade;

import org.json.JSONException;
import org.json.JSONObject;

public class BookInfo {
    private String bookKey;
    private String url;

    public BookInfo(JSONObject json) throws JSONException {
        if (json != null) {
            bookKey = json.optString("book_key");
            url = json.optString("url");
        }
    }

    public String getUrl() {
        return url;
    }
}

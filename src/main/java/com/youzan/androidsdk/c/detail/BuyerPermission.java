/*
 * A read-only model built from one JSON object, with extra parsed into a LinkCount only when it is
 * present.
 */
package com.youzan.androidsdk.c.detail;

import com.youzan.androidsdk.trade.LinkCount;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单上买家可做的操作：action 为操作名，text 为按钮文字，type 为 goto_webview 时 extra 给出链接。
 */
public class BuyerPermission {
    private String action;
    private String text;
    private String type;
    private LinkCount extra;

    /**
     * Missing keys read as 0, "" or false; a null json leaves every field at its default.
     */
    public BuyerPermission(JSONObject json) throws JSONException {
        if (json != null) {
            action = json.optString("action");
            text = json.optString("text");
            type = json.optString("type");
            // A missing extra leaves null; an extra that is not a JSON object makes getJSONObject
            // throw a JSONException out of the constructor.
            extra = json.has("extra") ? new LinkCount(json.getJSONObject("extra")) : null;
        }
    }

    public String getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    /**
     * Null unless the JSON had an extra key, so check it before use.
     */
    public LinkCount getExtra() {
        return extra;
    }
}

package com.youzan.androidsdk.shop;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺信息（shop.info 接口）。
 */
public class ShopInfo {
    private String kdtId;
    private String name;
    private boolean closed;
    private boolean online;

    /**
     * Missing keys read as 0, "" or false; a null json leaves every field at its default.
     */
    public ShopInfo(JSONObject json) throws JSONException {
        if (json != null) {
            kdtId = json.optString("kdt_id");
            name = json.optString("name");
            closed = json.optBoolean("is_closed");
            online = json.optBoolean("is_online");
        }
    }

    public String getKdtId() {
        return kdtId;
    }

    public String getName() {
        return name;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isOnline() {
        return online;
    }
}

/*
 * Adds nothing to ShareData; the constructor hands the JSON straight to it.
 */
package com.youzan.androidsdk.c.c;

import com.youzan.androidsdk.c.model.ShareData;

import org.json.JSONObject;

/**
 * 分享事件交给应用的分享信息（同 ShareData）。
 */
public class e extends ShareData {

    public e(JSONObject json) {
        super(json);
    }
}

/*
 * Set the public fields, then build returns them as a JSON string under accept and request_code; a
 * null acceptType leaves the accept key out.
 */
package com.youzan.androidsdk.event.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择文件请求：接受的类型和回传结果用的 request code，build 出事件数据。
 */
public class FileChooserRequest {
    public String acceptType;
    public int requestCode;

    public String build() {
        JSONObject json = new JSONObject();
        try {
            json.put("accept", acceptType);
            json.put("request_code", requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}

/*
 * Callback for upload.image whose result is the string at data.url; a missing data object or url
 * key throws JSONException.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.loader.http.HttpCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片，结果为图片地址（String）。
 */
public abstract class UploadCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "upload.image";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return response.getJSONObject("data").getString("url");
    }
}

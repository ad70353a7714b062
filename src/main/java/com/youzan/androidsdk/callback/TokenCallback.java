/*
 * Callback for upload.token whose result is the string nested at data.token; if either level is
 * missing, getJSONObject or getString throws JSONException.
 */
package com.youzan.androidsdk.callback;

import com.youzan.androidsdk.loader.http.HttpCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片用的 token（String）。
 */
public abstract class TokenCallback extends HttpCallback {

    @Override
    protected String getApi() {
        return "upload.token";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        return response.getJSONObject("data").getString("token");
    }
}

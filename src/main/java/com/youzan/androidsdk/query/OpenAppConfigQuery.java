/*
 * Supplies the config.openapp API name and builds an OpenAppConfig from the reply's data object.
 */
package com.youzan.androidsdk.query;

import com.youzan.androidsdk.loader.http.HttpCallback;
import com.youzan.androidsdk.model.config.OpenAppConfig;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用接入配置（OpenAppConfig）。
 */
public abstract class OpenAppConfigQuery extends HttpCallback {

    @Override
    protected String getApi() {
        return "config.openapp";
    }

    @Override
    protected Object parse(JSONObject response) throws JSONException {
        // getJSONObject never returns null; a missing or non-object data throws instead, so
        // OpenAppConfig's null branch is never reached on this path.
        return new OpenAppConfig(response.getJSONObject("data"));
    }
}

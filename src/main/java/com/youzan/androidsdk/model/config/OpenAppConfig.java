/*
 * Holds the single flag from the app configuration reply; OpenAppConfigQuery builds it from the
 * reply's data object.
 */
package com.youzan.androidsdk.model.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用接入配置：enabled 为 true 时要检查用户绑定。
 */
public class OpenAppConfig {
    private boolean enabled;

    /**
     * Missing keys read as 0, "" or false; a null json leaves every field at its default.
     */
    public OpenAppConfig(JSONObject json) throws JSONException {
        if (json != null) {
            // optBoolean also accepts the strings "true" and "false"; any other value reads as
            // false.
            enabled = json.optBoolean("enabled");
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
}

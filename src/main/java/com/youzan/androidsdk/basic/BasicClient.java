/*
 * Base for SDK setup adapters: init prepares the preference cache and the config, and start runs
 * init before it saves the client id.
 */
package com.youzan.androidsdk.basic;

import android.content.Context;

import com.youzan.androidsdk.config.AppConfig;
import com.youzan.androidsdk.util.PrefsCache;

/**
 * SDK 初始化适配器的基类：准备 SDK 的存储，保存 client id。
 */
public class BasicClient {
    private boolean last;

    public void init(Context context) {
        PrefsCache.initialize(context);
        AppConfig.init(context);
    }

    public void start(Context context, String clientId) {
        // init runs first, so PrefsCache.initialize has been called before getInstance is used on
        // the next line.
        init(context);
        PrefsCache.getInstance().putString("client_id", clientId);
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}

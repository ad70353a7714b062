/*
 * Static SDK entry. Setup stores the client id in PrefsCache and starts the adapter, logout clears
 * the saved credentials, and a static flag holds the debug mode.
 */
package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdk.util.PrefsCache;

/**
 * 有赞 SDK 入口：初始化（保存 client id 与适配器）、调试开关、用户登出（清除保存的登录凭证）。
 */
public final class c_2 {
    static boolean debug;
    private static com.youzan.androidsdk.hybrid.a adapter;

    private c_2() {
    }

    public static void a(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * sdkAdapter must be non-null, since its init is called right after it is stored.
     */
    public static void a(Context context, String clientId, com.youzan.androidsdk.hybrid.a sdkAdapter) {
        PrefsCache.initialize(context);
        PrefsCache.getInstance().putString("client_id", clientId);
        adapter = sdkAdapter;
        adapter.init(context);
    }

    /**
     * Initializes PrefsCache itself, so logout works even if setup never ran.
     */
    public static void a(Context context) {
        PrefsCache.initialize(context);
        PrefsCache.getInstance().remove("access_token");
        PrefsCache.getInstance().remove("cookie_key");
        PrefsCache.getInstance().remove("cookie_value");
    }
}

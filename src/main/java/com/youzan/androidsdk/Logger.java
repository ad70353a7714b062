/*
 * Writes any message, null included, as text through String.valueOf, at debug level under one tag.
 */
package com.youzan.androidsdk;

import android.util.Log;

/**
 * SDK 日志，只在 c_2.a(true) 打开调试后输出。
 */
public final class Logger {
    private Logger() {
    }

    public static void log(Object message) {
        if (c_2.debug) {
            Log.d("YouzanSDK", String.valueOf(message));
        }
    }
}

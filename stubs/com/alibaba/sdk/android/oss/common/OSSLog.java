package com.alibaba.sdk.android.oss.common;

import android.util.Log;

/**
 * Stand-in for Alibaba OSS's OSSLog (the OSS Android SDK is not served): a() turns on the upload
 * log, which goes to android.util.Log under the tag "OSS".
 */
public class OSSLog {
    private static boolean enabled;

    /** Turns the log on. */
    public static void a() {
        enabled = true;
    }

    public static void log(String message) {
        if (enabled) {
            Log.d("OSS", message);
        }
    }
}

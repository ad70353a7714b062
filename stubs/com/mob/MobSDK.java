package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (the Mob sign-in, sharing and SMS SDKs are not served): the app initialises
 * it before ShareSDK and SMSSDK calls; no Mob service is reached, so there is nothing to set up.
 */
public class MobSDK {
    public static void init(Context context) {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }
}

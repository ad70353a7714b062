/*
 * Holds the version string and the User-Agent token built from it, YouzanHybridSDK/1.0.
 */
package com.youzan.androidsdk.common;

/**
 * SDK 的版本与 User-Agent 标识。
 */
public final class SdkInfo {
    public static final String VERSION = "1.0";
    public static final String USER_AGENT = "YouzanHybridSDK/" + VERSION;

    private SdkInfo() {
    }
}

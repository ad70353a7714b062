/*
 * Stateless static helpers; sync is the only one with side effects, writing three preference keys
 * and a WebView cookie and then resuming queued requests, while the rest are pure checks or pass
 * the call on to SdkUtils.
 */
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.youzan.androidsdk.CartSync;
import com.youzan.androidsdk.loader.http.HttpRequest;
import com.youzan.androidsdk.util.PrefsCache;
import com.youzan.androidsdk.util.SdkUtils;

/**
 * SDK 的小工具：复制文字、同步用户凭证、判断接口错误码、整理链接、生成 request code。
 * Error codes: 40010 the call needs a logged-in user, 40001 the client id is not authorised,
 * 40404 the goods or shop does not exist.
 */
public final class ClipboardUtil {
    public static final int CODE_LOGIN_REQUIRED = 40010;
    public static final int CODE_UNAUTHORIZED = 40001;
    public static final int CODE_NOT_FOUND = 40404;

    private ClipboardUtil() {
    }

    public static void copy(Context context, String text) {
        SdkUtils.copyToClipboard(context, text);
    }

    /**
     * Saves the token for the SDK's own calls and puts the cookie on the shop's pages; the calls that
     * waited for the login go on with it.
     */
    public static void sync(Context context, CartSync cartSync) {
        // initialize is called before getInstance, so sync does not depend on an earlier start or
        // init.
        PrefsCache.initialize(context);
        // All three values are written as given, even when they are null or empty.
        PrefsCache.getInstance().putString("access_token", cartSync.getAccessToken());
        PrefsCache.getInstance().putString("cookie_key", cartSync.getCookieKey());
        PrefsCache.getInstance().putString("cookie_value", cartSync.getCookieValue());
        // The cookie is set only when the key is non-empty; a key k and a value v give the cookie
        // text "k=v" followed by the domain and path attributes.
        if (!TextUtils.isEmpty(cartSync.getCookieKey())) {
            CookieManager.getInstance().setCookie(".youzan.com",
                    cartSync.getCookieKey() + "=" + cartSync.getCookieValue() + "; domain=.youzan.com; path=/");
        }
        // This is the last step, run after the token and the cookie are in place.
        HttpRequest.resendWaiting(true);
    }

    public static boolean isLoginRequired(int code) {
        return code == CODE_LOGIN_REQUIRED;
    }

    public static boolean isAuthorizationError(int code) {
        return code == CODE_UNAUTHORIZED;
    }

    /** Errors after which the page cannot be shown in any form. */
    public static boolean isBlockingCode(int code) {
        // The login-required code 40010 is not in this set; isLoginRequired tests for it instead.
        return code == CODE_UNAUTHORIZED || code == CODE_NOT_FOUND;
    }

    /** Trims the url and gives a scheme-relative one ("//host/...") https. */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        return url.startsWith("//") ? "https:" + url : url;
    }

    public static Integer generateRequestCode() {
        return SdkUtils.nextId();
    }
}

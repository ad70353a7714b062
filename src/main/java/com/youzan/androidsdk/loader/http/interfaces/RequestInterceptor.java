/*
 * Declares the one check that decides, from a raw response body, whether a call is held for login.
 */
package com.youzan.androidsdk.loader.http.interfaces;

/**
 * Looks at a call's answer before its callback: true means the call waits for a login instead of
 * being answered (the page is asked to log in; HttpRequest.resendWaiting sends it again).
 */
public interface RequestInterceptor {

    boolean needsLoginRetry(String response);
}

/*
 * Request interceptor that decides whether a failed API call should be retried after login. It
 * runs the URL through HttpRequester.checkResult, and only a YouzanException whose code
 * ClipboardUtil.isLoginRequired accepts leads to a getUserInfo message through the
 * BridgeDispatcher singleton. The result of that send is the answer; every other outcome returns
 * false.
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.basic.ClipboardUtil;
import com.youzan.androidsdk.loader.http.HttpRequester;
import com.youzan.androidsdk.loader.http.interfaces.RequestInterceptor;

/**
 * Check if 'need login retry' happens.
 */
public class LoginRequiredChecker implements RequestInterceptor {

    private final boolean needLogin;

    public LoginRequiredChecker() {
        needLogin = false;
    }

    public LoginRequiredChecker(boolean needLogin) {
        this.needLogin = needLogin;
    }

    @Override
    public boolean needsLoginRetry(String apiUrl) {
        try {
            HttpRequester.checkResult(apiUrl);
        } catch (YouzanException ex) {
            if(ClipboardUtil.isLoginRequired(ex.getCode())) {
                // With needLogin set, the payload is a JSON flag need_login true; otherwise no
                // data is sent.
                return BridgeDispatcher.instance.sendWithData("getUserInfo",
                        needLogin ? "{\"need_login\":true}" : null);
            }
        } catch (Exception e) {
            // ignore normal exception
        }
        return false;
    }
}

/*
 * A plain holder that ClipboardUtil.sync reads; with no setters, only subclasses or code in this
 * package can fill the fields.
 */
package com.youzan.androidsdk;

/**
 * 用户凭证：access token 和写入 cookie 的键值，登录后交给页面同步。
 */
public class CartSync {
    protected String accessToken;
    protected String cookieKey;
    protected String cookieValue;

    public String getAccessToken() {
        return accessToken;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }
}

/*
 * Setters for three credential fields declared in CartSync; each value is stored as given, null
 * included, with no checks.
 */
package com.youzan.androidsdk;

/**
 * 应用侧填写的用户凭证：a 为 access token，b 为 cookie 键，c 为 cookie 值。
 */
public class e_2 extends CartSync {

    public void a(String accessToken) {
        this.accessToken = accessToken;
    }

    public void b(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public void c(String cookieValue) {
        this.cookieValue = cookieValue;
    }
}

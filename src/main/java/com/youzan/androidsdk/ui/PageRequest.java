/*
 * Carries a single URL, fixed at construction, for a PageRouterClient to act on.
 */
package com.youzan.androidsdk.ui;

/**
 * 交给 PageRouterClient 的页面请求。
 */
public class PageRequest {
    private final String url;

    public PageRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Decides by host alone whether a URL belongs to one of a fixed list of domains or to one of their
 * subdomains.
 */
package com.youzan.androidsdk.basic.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 只有店铺自己的页面才注入 JS 桥。
 */
public final class UrlWhitelist {
    private static final String[] HOSTS = {"youzan.com", "koudaitong.com", "shop.example"};

    private UrlWhitelist() {
    }

    public static boolean isAllowed(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String allowed : HOSTS) {
            // A subdomain matches through the dot suffix, but a host that only ends in the same
            // letters without the dot does not; an empty url or one without a host gives false.
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }
}

package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;

/**
 * Helpers to perform some common task related to page routing
 */
public class PageRouterHelper {

    /**
     * Opens the url through the given router; router must not be null.
     */
    public static void routePage(Context context, String url, PageNavigator router) {
        router.loadUrl(context, url);
    }
}

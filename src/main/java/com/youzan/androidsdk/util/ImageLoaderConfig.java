/*
 * Reads and writes the image loader setting under a single key in the PrefsCache singleton;
 * writing null removes the key, and reading yields null when nothing is stored.
 */
package com.youzan.androidsdk.util;

public class ImageLoaderConfig {


    public static String getImageLoader() {
        PrefsCache prefsCache = PrefsCache.getInstance();
        return prefsCache.getString("config.image_loader", null);
    }

    public static void setImageLoader(String imageLoader) {
        PrefsCache prefsCache = PrefsCache.getInstance();
        prefsCache.putString("config.image_loader", imageLoader);
    }
}

/*
 * Supplies the base web address for shared links, resolved once per process and then kept in a
 * static field. The first call reads the "cache_config" entry through CacheManager and takes its
 * webUrl, or falls back to a built-in default.
 */
package com.galvovex.jingjiribao.share;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;

public class BaseUrlManager {
    private static volatile BaseUrlManager instance;
    public CacheManager cache;
    private static String baseUrl = "";

    public static BaseUrlManager getInstance() {
        if (instance == null) {
            synchronized (BaseUrlManager.class) {
                if (instance == null) {
                    instance = new BaseUrlManager();
                }
            }
        }

        return instance;
    }

    private BaseUrlManager() {
    }


    private String loadBaseUrl() {
        if (cache == null) {
            cache = CacheManager.getInstance(ReaderApplication.getInstace());

        }
        String baseUrlStr = null;
        ConfigResponse configResponse = null;

        String configInfo = cache.getAsString("cache_config");
        if (configInfo != null && configInfo.length() > 0) {
            configResponse = ConfigResponse.objectFromData(configInfo);

        }
        // A missing config, a null webUrl or the literal text "null" (in any case) all select the
        // built-in default.
        if (configResponse == null || configResponse.webUrl == null || configResponse.webUrl.equalsIgnoreCase("null")) {

            baseUrlStr = "https://h5.readercloud.example/api/";

        } else {
            baseUrl = configResponse.webUrl;
            baseUrlStr = baseUrl;

        }
        return baseUrlStr;
    }

    public String getBaseUrl() {
        // Both branches of loadBaseUrl return a non-empty string, so the cache is read only on the
        // first call and every later call returns the stored value.
        if (baseUrl.length() <= 0) {
            baseUrl = loadBaseUrl();
        }
        String baseurl_str = baseUrl;
        return baseurl_str;

    }

}

/*
 * Maps route keys to activity class names for deep links. getRouteMap works in tiers. It returns
 * the in-memory map if that map is non-empty. Otherwise it loads the map from CacheManager when
 * the cached version matches the package's lastUpdateTime. Failing that, it scans the manifest's
 * activities for an MLinkRouter annotation and writes the result and the version back to the
 * cache. getInstance keeps the context from its first call.
 */
package com.galvovex.jingjiribao.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.digital.util.JsonUtil;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.HashMap;

/**
 * 路由的获取、处理和所有注册路由的管理
 */
public class RouterManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile RouterManager instance; //单例

    public static String routerPrefix = "router";
    private HashMap<String, String> routeMap;
    private Context context;
    public static String routerKeysCacheKey = "aCacheRouterKeys";
    public CacheManager aCache;

    private RouterManager() {
        routeMap = new HashMap<String, String>();
    }

    /**
     * This public constructor creates a separate instance, outside the shared singleton.
     */
    public RouterManager(Context context) {
        routeMap = new HashMap<String, String>();
        this.context = context;
        if (null == aCache)
            aCache = CacheManager.getInstance(context);
    }

    public static RouterManager getInstance(Context context) {
        if (null == instance) {
            synchronized (RouterManager.class) {
                if (null == instance) {
                    instance = new RouterManager(context);
                }
            }
        }
        return instance;
    }

    public HashMap<String, String> getRouteMap() {

        if (null != routeMap && routeMap.size() > 0) {
            return routeMap;
        }


        if (null == aCache) {
            aCache = CacheManager.getInstance(ReaderApplication.getInstace());
        }
        /**
         * 缓存管理获取  routerKeysCacheKey
         */
        String appVersion = null;
        try {
            // Falls back to the application when the private constructor left context null.
            Context ctx = null != context ? context : ReaderApplication.getInstace();
            // lastUpdateTime changes on every install or update, so a new build ignores routes
            // cached by an older one. If the lookup fails, appVersion stays null and the cache is
            // skipped.
            appVersion = String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).lastUpdateTime);
        } catch (Exception e) {
        }
        HashMap<String, String> routeMapCache = null;
        if (null != appVersion && appVersion.equals(aCache.getAsString(routerKeysCacheKey + "Version"))) {
            routeMapCache = JsonUtil.jsonToMap(aCache.getAsString(routerKeysCacheKey));
        }
        if (null != routeMapCache) {
            routeMap = routeMapCache;
        }

        if (null != routeMap && routeMap.size() > 0) {
            return routeMap;
        }

        try {
            PackageInfo pis;
            PackageManager pm;
            ActivityInfo[] ais;
            pm = context.getPackageManager();
            pis = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            ais = pis.activities;
            for (ActivityInfo aiss : ais) {
                try {
                    // Loads each declared activity class; a class that fails to load or cast is
                    // skipped by the inner catch.
                    Class cls = Class.forName(aiss.name);
                    MLinkRouter mRouter = (MLinkRouter) cls.getAnnotation(MLinkRouter.class);
                    if (mRouter != null && mRouter.keys() != null) {
                        if (mRouter.keys() != null && mRouter.keys().length > 0) {
                            // Only the first key is used: an activity with keys {"news",
                            // "article"} is stored under "routernews".
                            routeMap.put(routerPrefix + mRouter.keys()[0], aiss.name);
                        }
                    }

                } catch (Exception e) {
                }
            }

            // 获取到的路由存入缓存
            aCache.put(routerKeysCacheKey, JsonUtil.mapToJson(routeMap));
            // When no version is stored, the next call cannot match one, so it rescans the
            // activities.
            if (null != appVersion) {
                aCache.put(routerKeysCacheKey + "Version", appVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return routeMap;
    }

}

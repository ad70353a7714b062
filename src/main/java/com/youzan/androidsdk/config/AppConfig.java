/*
 * Static accessors over the shared PrefsCache for the cached shop cert fields, each stored under
 * its own cert_ key, plus a read of the paid title. init initializes PrefsCache, which every
 * accessor reaches through getInstance, so it has to run first.
 */
package com.youzan.androidsdk.config;

import android.content.Context;

import com.youzan.androidsdk.util.PrefsCache;

/**
 * 缓存的店铺认证信息（sid 为店铺 id，url 为店铺主页），以及支付完成页的标题。
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static void init(Context context) {
        PrefsCache.initialize(context);
    }

    /** The cached cert info is the given shop's. */
    public static boolean hasCertInfo(String kdtId) {
        // False for a null kdtId, and also when no sid is cached, because equals with null is
        // false.
        return kdtId != null && kdtId.equals(getSid());
    }

    /**
     * Same stored value as getSid, under the shop id name.
     */
    public static String getShopId() {
        return getSid();
    }

    public static String getShopUrl() {
        return getUrl();
    }

    /**
     * No setter exists in this class; an absent value gives null.
     */
    public static String getPaidTitle() {
        return PrefsCache.getInstance().getString("paid_title", null);
    }

    public static String getSid() {
        return PrefsCache.getInstance().getString("cert_sid", null);
    }

    public static void setSid(String sid) {
        PrefsCache.getInstance().putString("cert_sid", sid);
    }

    public static String getName() {
        return PrefsCache.getInstance().getString("cert_name", null);
    }

    public static void setName(String name) {
        PrefsCache.getInstance().putString("cert_name", name);
    }

    public static String getLogo() {
        return PrefsCache.getInstance().getString("cert_logo", null);
    }

    public static void setLogo(String logo) {
        PrefsCache.getInstance().putString("cert_logo", logo);
    }

    public static String getUrl() {
        return PrefsCache.getInstance().getString("cert_url", null);
    }

    public static void setUrl(String url) {
        PrefsCache.getInstance().putString("cert_url", url);
    }

    /**
     * Returns 0 when no cert type has been stored.
     */
    public static int getCertType() {
        return PrefsCache.getInstance().getInt("cert_type", 0);
    }

    public static void setCertType(int certType) {
        PrefsCache.getInstance().putInt("cert_type", certType);
    }
}

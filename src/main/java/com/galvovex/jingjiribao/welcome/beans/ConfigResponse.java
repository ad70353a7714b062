/*
 * Gson fills both the public and the private fields by reflection, so the private ones need no
 * setters and are read through getters only. Fields absent from the JSON keep Java defaults: null,
 * 0 or false.
 */
package com.galvovex.jingjiribao.welcome.beans;

import com.galvovex.jingjiribao.bean.AdvBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 应用配置（getConfig）：H5 地址、模板包地址、官方图标、个人中心标签设置和启动广告。
 */
public class ConfigResponse implements Serializable {

    public String webUrl;
    public String templateUrl;
    private String officialIcon;
    /**
     * The tab settings stay as raw strings, and this class does not interpret them.
     */
    private String ucTabisShow;
    private String ucTabPosition;
    private String ucTabString;
    private String ucTabIcon;
    private List<AdvEntity> adv;
    /** 最新版本号，大于应用的 versionCode 时提示更新 */
    public int newVersionCode;
    /** 新版本安装包的地址 */
    public String newVersionUrl;
    /** 更新说明 */
    public String newVersionContent;
    /** 是否强制更新 */
    public boolean forceUpdate;

    /**
     * Builds a new Gson on each call; returns null for null input and throws JsonSyntaxException
     * on malformed JSON.
     */
    public static ConfigResponse objectFromData(String str) {

        return new Gson().fromJson(str, ConfigResponse.class);
    }

    public String getOfficialIcon() {
        return officialIcon;
    }

    public String getUcTabisShow() {
        return ucTabisShow;
    }

    public String getUcTabPosition() {
        return ucTabPosition;
    }

    public String getUcTabString() {
        return ucTabString;
    }

    public String getUcTabIcon() {
        return ucTabIcon;
    }

    public List<AdvEntity> getAdv() {
        return adv;
    }

    /**
     * 启动广告，字段同 AdvBean。
     */
    public static class AdvEntity extends AdvBean {

        /**
         * Getters over fields declared in AdvBean; Gson fills those inherited fields for each adv
         * entry.
         */
        public int getAdvID() {
            return advID;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getPageTime() {
            return pageTime;
        }
    }
}

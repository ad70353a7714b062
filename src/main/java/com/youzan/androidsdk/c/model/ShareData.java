/*
 * Carries the share fields exchanged with the page as JSON. The constructor reads them, the
 * setters change them, and toJson writes them under the same keys, so its output reads back
 * through the constructor.
 */
package com.youzan.androidsdk.c.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享信息，页面与 SDK 之间以 JSON 传递（returnShareData）。
 */
public class ShareData extends e {

    public ShareData() {
    }

    /**
     * Missing keys become empty strings through optString.
     */
    public ShareData(JSONObject json) {
        title = json.optString("title");
        desc = json.optString("desc");
        link = json.optString("link");
        imageUrl = json.optString("img_url");
        url = json.optString("url");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null fields are left out, because put with a null value removes the key.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("desc", desc);
            json.put("link", link);
            json.put("img_url", imageUrl);
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}

/*
 * Holds one image record read from a JSON object with opt getters, where missing keys give 0 or
 * empty strings; only the url is exposed.
 */
package com.youzan.androidsdk.c.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageInfo{

    private int id;//ID	Ｉnt
    private String created;//创建时间	String
    private String url;//图片地址	String
    private String thumbnail;//略缩图地址	String
    private String medium;//中等图地址	String
    private String combine;//以上所有地址	String

    public ImageInfo(JSONObject jsonObject) throws JSONException
    {
        // A null object skips all reads, leaving url null rather than empty.
        if (jsonObject != null)
        {
            this.id = jsonObject.optInt("id");
            this.created = jsonObject.optString("created");
            this.url = jsonObject.optString("url");
            this.thumbnail = jsonObject.optString("thumbnail");
            this.medium = jsonObject.optString("medium");
            this.combine = jsonObject.optString("combine");
        }
    }

    public String getUrl()
    {
        return url;
    }
    
}

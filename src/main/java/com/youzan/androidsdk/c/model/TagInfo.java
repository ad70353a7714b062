/*
 * Holds one product group read from a JSON object with opt getters. Missing keys give 0 or empty
 * strings, and a null object leaves every field at its default.
 */
package com.youzan.androidsdk.c.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TagInfo{
    
    private int id;//		商品分组id	Int
    private String name;//		商品分组名称	String
    private String type;//		暂不使用	String
    private String created;//		创建时间	String
    private int itemNum;//		商品数	Int
    private String tagUrl;//		商品分组链接	String
    private String shareUrl;//		商品分组分享链接	String
    private String desc;//		商品分组描述	String

    public TagInfo(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
            this.id = jsonObject.optInt("id");
            this.name = jsonObject.optString("name");
            this.type = jsonObject.optString("type");
            this.created = jsonObject.optString("created");
            // item_num fills itemNum; numeric text such as "8" converts to 8, and anything else to
            // 0.
            this.itemNum = jsonObject.optInt("item_num");
            this.tagUrl = jsonObject.optString("tag_url");
            this.shareUrl = jsonObject.optString("share_url");
            this.desc = jsonObject.optString("desc");
        }
    }
}

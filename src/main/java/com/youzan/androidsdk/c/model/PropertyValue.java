/*
 * Holds one property pair read from the short keys kid, vid, k and v. Missing ids fall back to 0
 * and missing names to empty strings, while a null object leaves both names null.
 */
package com.youzan.androidsdk.c.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyValue{

    public int keyId;//	类别ID	Int
    public int valueId;//	属性ID	Int
    public String key;//	类别名称	String
    public String value;//	属性名称	String

    public PropertyValue(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
            this.keyId = jsonObject.optInt("kid",0);
            this.valueId = jsonObject.optInt("vid",0);
            this.key = jsonObject.optString("k");
            this.value = jsonObject.optString("v");
        }
    }

    public String getValue()
    {
        return value;
    }
}

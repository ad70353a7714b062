/*
 * Turns JSON text into advertisement records with Gson. It can parse the whole string or the
 * string stored under one key of an outer JSON object, and it can return a single record or a
 * list. Fields are public and named to match the JSON keys that Gson maps onto them.
 */
package com.galvovex.jingjiribao.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvBean implements Serializable {

    public int advID;
    public int type;
    public String title;
    public String imgUrl;
    public String contentUrl;
    public int style;
    public String startTime;
    public String endTime;
    public int pageTime;
    public int adOrder;

    public static AdvBean objectFromData(String str) {

        AdvBean advBean = null;
        try{
             // Any parse failure, including malformed JSON, is caught here, so the caller gets
             // null instead of an exception.
             advBean = new Gson().fromJson(str, AdvBean.class);
        }catch (Exception e){

        }

        return advBean;
    }

    public static AdvBean objectFromData(String str, String key) {

        AdvBean advBean = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            // getString throws JSONException when the key is absent, and the result then stays
            // null.
            advBean = new Gson().fromJson(jsonObject.getString(key), AdvBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return advBean;
    }

    public static List<AdvBean> arrayAdvBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<AdvBean>>() {
        }.getType();

        // Unlike the keyed variant, this method catches nothing, so a Gson error on malformed text
        // reaches the caller.
        return new Gson().fromJson(str, listType);
    }

    public static List<AdvBean> arrayAdvBeanFromData(String str, String key) {

        List<AdvBean> listMyData = new ArrayList<AdvBean>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AdvBean>>() {
            }.getType();
            listMyData = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listMyData;
    }
}

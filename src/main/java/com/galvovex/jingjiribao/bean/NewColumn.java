/*
 * Mirrors a column record as it arrives in JSON, with Gson filling the public fields whose names
 * match the keys; ColumnConverter turns it into a Column. The static helpers parse a single object
 * or a list, from the whole text or from the string under one key of an outer object.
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

public class NewColumn implements Serializable{

    public int columnID;
    public String columnName;
    public String description;
    public String imgUrl;//仅仅为轮播图片
    public String linkUrl;
    public int topCount;
    public String columnStyle;
    public String channelType;
    public int hasSubColumn;
    public boolean showcolumn;
    /**
     * Integer flag where 0 means visible; ColumnConverter treats any other value as hidden.
     */
    public int isHide;
    public String version;
    public boolean isChosenColumn;
    public boolean isClicked;

    public String keyword;
    public String fullColumn; //全栏名，用->连接
    public static NewColumn objectFromData(String str) {

        NewColumn newColumn = null;
        try {
            // Every exception is swallowed, so malformed text yields null.
            newColumn = new Gson().fromJson(str, NewColumn.class);
        } catch (Exception e) {

        }

        return newColumn;
    }

    public static NewColumn objectFromData(String str, String key) {

        NewColumn newColumn = null;
        try {
            JSONObject jsonObject = new JSONObject(str);

            newColumn = new Gson().fromJson(jsonObject.getString(key), NewColumn.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newColumn;
    }

    public static List<NewColumn> arrayNewColumnFromData(String str) {

        Type listType = new TypeToken<ArrayList<NewColumn>>() {
        }.getType();

        // Nothing is caught here, so Gson errors on malformed text reach the caller.
        return new Gson().fromJson(str, listType);
    }

    public static List<NewColumn> arrayNewColumnFromData(String str, String key) {

        // Starts empty, so a JSONException from a missing key or bad outer JSON returns an empty
        // list rather than null.
        List<NewColumn> newColumnList = new ArrayList<NewColumn>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<NewColumn>>() {
            }.getType();
            newColumnList = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newColumnList;
    }
}

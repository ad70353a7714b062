/*
 * Maps a news list reply onto two untyped lists and a notFind flag; the second list is read from
 * the JSON key "abstract". It has the same factory set as the other models. The unkeyed object
 * parse turns any exception into null. The keyed parses return null or an empty list on
 * JSONException. The unkeyed list parse throws on bad input.
 */
package com.galvovex.jingjiribao.home.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListResponse implements Serializable {

    /**
     * The entries are untyped, so Gson fills them with maps, lists, strings and numbers.
     */
    public List<Object> list;
    /**
     * "abstract" is a Java keyword, so SerializedName maps that JSON key onto the field adv.
     */
    @SerializedName("abstract")
    public List<Object> adv;
    public boolean notFind;

    public static NewsListResponse objectFromData(String str) {

        try{
            return new Gson().fromJson(str, NewsListResponse.class);
        }catch (Exception e){
            return null;
        }
    }

    public static NewsListResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), NewsListResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<NewsListResponse> arrayNewsListResponseFromData(String str) {

        java.lang.reflect.Type listType = new TypeToken<ArrayList<NewsListResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A missing key or a non-JSON outer string yields an empty list; Gson errors on the extracted
     * value are not caught.
     */
    public static List<NewsListResponse> arrayNewsListResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            java.lang.reflect.Type listType = new TypeToken<ArrayList<NewsListResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


}

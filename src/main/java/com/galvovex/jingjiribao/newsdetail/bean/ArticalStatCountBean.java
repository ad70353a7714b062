/*
 * Holds the per-article counters returned by the stat endpoint and turns JSON text into one bean
 * or a list of beans with Gson. The static factories either parse the whole string or first open
 * it with org.json and parse only the value under a key. The getters and setters just expose the
 * fields Gson fills.
 */
package com.galvovex.jingjiribao.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * countClick：点击数  countShare:分享数   countPraise:点赞数 countDiscuss：评论数
 */

public class ArticalStatCountBean implements Serializable {

    /**
     * Gson matches JSON keys to these field names exactly, so a missing key leaves a count at 0
     * and sid at null.
     */
    private int countClick;
    private int countShare;
    private int countShareClick;
    private String sid;
    private int countPraise;
    private int countDiscuss;

    /**
     * Gson returns null for null or empty input; malformed JSON throws an unchecked
     * JsonSyntaxException that is not caught here.
     */
    public static ArticalStatCountBean objectFromData(String str) {

        return new Gson().fromJson(str, ArticalStatCountBean.class);
    }

    public static ArticalStatCountBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // A missing key, or outer text that is not a JSON object, throws JSONException, which
            // ends in a null result rather than an exception.
            return new Gson().fromJson(jsonObject.getString(key), ArticalStatCountBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<ArticalStatCountBean> arrayArticalStatCountBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<ArticalStatCountBean> type that
        // erasure would otherwise drop; without it Gson would build maps instead of beans.
        Type listType = new TypeToken<ArrayList<ArticalStatCountBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<ArticalStatCountBean> arrayArticalStatCountBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ArticalStatCountBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the keyed single-object factory, a bad string or a missing key gives an empty
        // list here rather than null.
        return new ArrayList<>();
    }

    public int getCountClick() {
        return countClick;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    public int getCountShare() {
        return countShare;
    }

    public void setCountShare(int countShare) {
        this.countShare = countShare;
    }

    public int getCountShareClick() {
        return countShareClick;
    }

    public void setCountShareClick(int countShareClick) {
        this.countShareClick = countShareClick;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }
}

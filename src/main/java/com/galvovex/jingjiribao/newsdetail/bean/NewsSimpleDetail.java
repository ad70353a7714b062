/*
 * Holds a short article record with ids, text, counters, three picture fields and a list of
 * images, and parses it from JSON with Gson alone. The record and its nested ImagesBean each offer
 * the same parsers: whole text as one object, an object under a key, and list forms of both. The
 * whole-text object parser first passes the raw text to Logger.info, then returns null on any
 * parse failure.
 */
package com.galvovex.jingjiribao.newsdetail.bean;

import com.galvovex.jingjiribao.util.Logger;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsSimpleDetail implements Serializable {
    public int fileID;
    public int columnID;
    public String title;
    public int version;
    public String publishTime;
    public String source;
    public String author;
    public String editor;
    /**
     * abstract is a Java keyword, so this annotation maps the JSON key abstract onto abstractX.
     */
    @SerializedName("abstract")
    public String abstractX;
    public String pic1;
    public String pic2;
    public String pic3;
    public String content;
    public String contentUrl;
    public String tag;
    public int linkID;
    public int articleType;
    public int bigPic;
    public int countPraise;
    public int countClick;
    public int countDiscuss;
    public int countShare;
    /**
     * Holds NewsSimpleDetail.ImagesBean, a different class from NewsDetailResponse.ImagesBean in
     * the same package; the two have different fields, so references must name the right outer
     * class.
     */
    public List<ImagesBean> images;
    /**
     * Untyped elements; Gson fills them with strings, numbers, maps or lists.
     */
    public List<?> videos;
    public int discussClosed;

    public static NewsSimpleDetail objectFromData(String str) {
        // Runs before parsing, so the text is passed to Logger.info even when parsing then fails.
        Logger.info("NewsSimpleDetail",str);
        NewsSimpleDetail newsSimpleDetail = null;
        try {
            newsSimpleDetail =  new Gson().fromJson(str, NewsSimpleDetail.class);
        } catch (Exception e) {
        }
        return newsSimpleDetail;

    }

    /**
     * A JSONException gives null; a Gson error on the text under key is not caught.
     */
    public static NewsSimpleDetail objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), NewsSimpleDetail.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Malformed input throws Gson's exception to the caller.
     */
    public static List<NewsSimpleDetail> arrayNewsSimpleDetailFromData(String str) {

        Type listType = new TypeToken<ArrayList<NewsSimpleDetail>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<NewsSimpleDetail> arrayNewsSimpleDetailFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<NewsSimpleDetail>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Empty list instead of null when the outer text or key cannot be read.
        return new ArrayList();

    }
    /**
     * One image of the record: address, caption text and an integer type, 0 when absent.
     */
    public static class ImagesBean implements Serializable{

        public String imageUrl;
        public String summary;
        public int attType;

        /**
         * Null on any parse failure.
         */
        public static ImagesBean objectFromData(String str) {
            ImagesBean imagesBean = null;
            try {
                imagesBean =  new Gson().fromJson(str, ImagesBean.class);
            } catch (Exception e) {
            }
            return imagesBean;

        }

        public static ImagesBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ImagesBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;

        }

        public static List<ImagesBean> arrayImagesBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ImagesBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Catches only JSONException and then returns an empty list.
         */
        public static List<ImagesBean> arrayImagesBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ImagesBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();

        }
    }


}

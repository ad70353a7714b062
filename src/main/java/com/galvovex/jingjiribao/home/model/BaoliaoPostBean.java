/*
 * Models a submitted tip (sid, content, user name, phone and attachment) and a nested attachment
 * holder with lists of picture, video and video-cover URLs, and gives both Gson factory methods.
 * The attachment travels as the plain string field attachment. The typed attachmentBean field is
 * filled by these factories only if the JSON has a key with that name. Parsing uses a default
 * Gson, which reads every field whether or not it carries Expose. The keyed factories first pull
 * out a field with org.json and return null or an empty list on JSONException.
 */
package com.galvovex.jingjiribao.home.model;

import com.galvovex.jingjiribao.core.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoliaoPostBean extends BaseBean{

    /**
     * Gson honours these Expose marks only when it is built with
     * excludeFieldsWithoutExposeAnnotation; such a Gson would handle these five fields and skip
     * attachmentBean.
     */
    @Expose
    public String sid;
    @Expose
    public String content;
    @Expose
    public String userName;
    @Expose
    public String phone;
    @Expose
    public String attachment;

    /**
     * It carries no Expose mark, and toString leaves it out.
     */
    public AttachmentBean attachmentBean;

    /**
     * Every exception from Gson, including a syntax error on malformed input, becomes null here,
     * whereas the keyed overload catches only JSONException.
     */
    public static BaoliaoPostBean objectFromData(String str) {
        new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        try{
            return new Gson().fromJson(str, BaoliaoPostBean.class);
        }catch (Exception e){
            return null;
        }
    }

    public static BaoliaoPostBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson( jsonObject.getString(key), BaoliaoPostBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<BaoliaoPostBean> arrayBaoliaoPostBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<BaoliaoPostBean>>() {
            }.getType();

            return new Gson().fromJson( jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * This overload catches nothing, so malformed input throws to the caller, unlike the keyed
     * overload, which returns an empty list.
     */
    public static List<BaoliaoPostBean> arrayBaoliaoPostBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<BaoliaoPostBean>>() {
        }.getType();

        return new Gson().fromJson( str, listType);
    }




    /**
     * Holds the three URL lists of an attachment; each list stays null when its key is missing
     * from the JSON.
     */
    public static class AttachmentBean implements Serializable {
        /**
         * pics : []
         * videos : []
         * videoPics : []
         */

        public List<String> pics;
        public List<String> videos;
        public List<String> videoPics;

        /**
         * Works like the outer factory: any parse exception becomes null.
         */
        public static AttachmentBean objectFromData(String str) {

            try{
                return new Gson().fromJson(str, AttachmentBean.class);
            }catch (Exception e){
                return null;
            }
        }

        public static AttachmentBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson( jsonObject.getString(key), AttachmentBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * A missing key or a non-JSON outer string returns an empty list; a Gson error on the
         * extracted value is not caught.
         */
        public static List<AttachmentBean> arrayAttachmentBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<AttachmentBean>>() {
                }.getType();

                return new Gson().fromJson( jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public static List<AttachmentBean> arrayAttachmentBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<AttachmentBean>>() {
            }.getType();

            return new Gson().fromJson( str, listType);
        }


    }


    /**
     * Prints attachment as the raw string without quotes and leaves out attachmentBean.
     */
    @Override
    public String toString() {
        return "BaoliaoPostBean{" +
                "sid='" + sid + '\'' +
                ", content='" + content + '\'' +
                ", userName='" + userName + '\'' +
                ", phone='" + phone + '\'' +
                ", attachment=" + attachment +
                '}';
    }
}

/*
 * Gson model for a comment-list response: a notFind flag and a list of ListEntity records, each
 * holding one comment's author, article and text fields. Both classes offer the same four static
 * factories. Each factory builds one object or a list, parsed from the whole string or from the
 * string stored under a key of an outer JSON object. The factories differ in how they handle
 * failure, so callers must check for null, an empty list or a thrown exception depending on which
 * one they use.
 */
package com.galvovex.jingjiribao.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyComment implements Serializable {

    /**
     * Filled by Gson from the JSON field of the same name; false when that field is absent.
     */
    private boolean notFind;
    /**
     * Has no initializer, so it stays null rather than empty when the JSON has no list field;
     * check before iterating.
     */
    private List<ListEntity> list;

    /**
     * Catches every exception and returns null, so the caller cannot tell malformed JSON from a
     * JSON null.
     */
    public static MyComment objectFromData(String str) {
        MyComment myComment=null;
        try {
            myComment=new Gson().fromJson(str, MyComment.class);
        }catch (Exception e){

        }
        return myComment;
    }

    /**
     * Only a JSONException from the outer object or a missing key is caught, giving null after a
     * printed stack trace; a Gson error in the inner string propagates.
     */
    public static MyComment objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), MyComment.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Nothing is caught here, unlike objectFromData. The TypeToken keeps the element type so the
     * list holds MyComment objects.
     */
    public static List<MyComment> arrayMyCommentFromData(String str) {

        Type listType = new TypeToken<ArrayList<MyComment>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A JSONException yields a new empty list rather than null.
     */
    public static List<MyComment> arrayMyCommentFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<MyComment>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public boolean isNotFind() {
        return notFind;
    }

    public void setNotFind(boolean notFind) {
        this.notFind = notFind;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * One comment record. The ids, articleType and source are ints, so a missing JSON field reads
     * as 0, and createTime stays an unparsed string.
     */
    public static class ListEntity implements Serializable {

        private int commentID;
        private String createTime;
        private int userID;
        private String userName;
        private int articleID;
        private int articleType;
        private String content;
        private String topic;
        private int source;


        /**
         * Same catch-all pattern as MyComment.objectFromData: any failure returns null.
         */
        public static ListEntity objectFromData(String str) {
            ListEntity listEntity=null;
            try {
                listEntity=new Gson().fromJson(str, ListEntity.class);
            }catch (Exception e){

            }
            return listEntity;
        }

        public static ListEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ListEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<ListEntity> arrayListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Keyed list lookup; a missing key or malformed outer JSON returns an empty list.
         */
        public static List<ListEntity> arrayListEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ListEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList<>();
        }

        public int getCommentID() {
            return commentID;
        }

        public void setCommentID(int commentID) {
            this.commentID = commentID;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public int getArticleID() {
            return articleID;
        }

        public void setArticleID(int articleID) {
            this.articleID = articleID;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }
    }
}

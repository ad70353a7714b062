/*
 * Gson-backed model of an article's comment page: a notFind flag plus a list of ListEntity items,
 * each holding one comment's author, like count and parent fields. Static factories parse either a
 * whole JSON string or the value stored under a named key, for one object or for a list. Their
 * failure handling differs: the unkeyed single-object form returns null on any exception, the
 * keyed forms catch only JSONException, and the unkeyed list form catches nothing.
 */
package com.galvovex.jingjiribao.comment.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsComment implements Serializable{

    private boolean notFind;
    private List<ListEntity> list;

    /**
     * Any failure, including a Gson syntax error, yields null, so callers must check for null.
     */
    public static NewsComment objectFromData(String str) {

        try {
            return new Gson().fromJson(str, NewsComment.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only org.json errors, such as a missing key, are caught and give null; a Gson
     * JsonSyntaxException from a malformed nested value still propagates.
     */
    public static NewsComment objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), NewsComment.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<NewsComment> arrayNewsCommentFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<NewsComment> element type at
        // runtime, so Gson builds NewsComment items instead of generic maps.
        Type listType = new TypeToken<ArrayList<NewsComment>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Unlike the keyed single-object form, a missing key or bad outer JSON returns an empty list,
     * not null.
     */
    public static List<NewsComment> arrayNewsCommentFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<NewsComment>>() {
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

    public static class ListEntity implements Serializable{

        /**
         * Gson sets these fields by reflection, using the field names as JSON keys, so renaming a
         * field changes which key it reads.
         */
        private int commentID;
        private String createTime;
        private long userID;
        private String userName;
        private String faceUrl;
        private String content;
        private int countPraise;
        private long parentID;
        private int parentUserID;
        private String parentUserName;
        private String parentContent;
        /**
         * ListEntity has an implicit no-argument constructor, so Gson runs this initializer and
         * the flag stays false when the JSON lacks the key.
         */
        private boolean isHotComment=false;//是否是热点评论


        public static ListEntity objectFromData(String str) {

            try {
                return new Gson().fromJson(str, ListEntity.class);
            } catch (Exception e) {
                return null;
            }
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
         * Mirrors the NewsComment keyed list parser: a JSONException gives an empty list.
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

        public long getUserID() {
            return userID;
        }

        /**
         * Takes an int although the field is long, so values beyond the int range can only arrive
         * through Gson, not through this setter.
         */
        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public long getParentID() {
            return parentID;
        }

        /**
         * Same int-to-long widening as setUserID.
         */
        public void setParentID(int parentID) {
            this.parentID = parentID;
        }

        public int getParentUserID() {
            return parentUserID;
        }

        public void setParentUserID(int parentUserID) {
            this.parentUserID = parentUserID;
        }

        public String getParentUserName() {
            return parentUserName;
        }

        public void setParentUserName(String parentUserName) {
            this.parentUserName = parentUserName;
        }

        public String getParentContent() {
            return parentContent;
        }

        public void setParentContent(String parentContent) {
            this.parentContent = parentContent;
        }

        public void setIsHotComment(boolean isHotComment) {
            this.isHotComment = isHotComment;
        }

        public boolean getIsHotComment(){
            return isHotComment;
        }
    }
}

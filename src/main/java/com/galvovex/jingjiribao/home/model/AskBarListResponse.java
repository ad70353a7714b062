/*
 * Gson bean for a list reply. objectFromData parses JSON text into an AskBarListResponse whose
 * list holds ListEntity items, each filled from the JSON keys with the same names. Both classes
 * are Serializable, so entries can be passed in a Bundle or Intent. Most fields are read-only
 * through getters. Title, tag, times, image, type, follow state and interest count also have
 * setters, so a shown entry can be changed in place.
 */
package com.galvovex.jingjiribao.home.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问答+列表（getAskBarPlusList）；ListEntity 即一个问答+，问答+详情与我的关注也用它。
 */
public class AskBarListResponse implements Serializable {

    /**
     * Null when the JSON has no list key, so callers should check getList() before iterating.
     */
    private ArrayList<ListEntity> list;

    public static AskBarListResponse objectFromData(String str) {

        // Uses a new Gson on every call. Null or empty text gives null, and malformed JSON throws
        // JsonSyntaxException.
        return new Gson().fromJson(str, AskBarListResponse.class);
    }

    public ArrayList<ListEntity> getList() {
        return list;
    }

    /**
     * Field names must match the JSON keys, because Gson maps by name and nothing here renames
     * them. Renaming a field silently leaves it at its default.
     */
    public static class ListEntity implements Serializable {

        /**
         * A numeric key missing from the JSON leaves its field 0, and a missing text key leaves it
         * null.
         */
        private int aid;
        private String title;
        private String tag;
        private int askbarType;
        private String imgUrl;
        /**
         * Kept as the text the server sends; no date parsing happens here.
         */
        private String beginTime;
        private String endTime;
        private int authorID;
        private String authorName;
        private String authorTitle;
        private String authorDesc;
        private String authorFace;
        /**
         * Filled only from a key named exactly abstractStr.
         */
        private String abstractStr;
        private int askCount;
        private int interestCount;
        /**
         * Kept as the number the reply carries rather than a boolean; setIsFollow changes only
         * this object.
         */
        private int isFollow;
        private int publishStatus;
        private int countDiscuss;
        private int countPraise;
        private int discussClosed;

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getAskbarType() {
            return askbarType;
        }

        public void setAskbarType(int askbarType) {
            this.askbarType = askbarType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getAuthorID() {
            return authorID;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorTitle() {
            return authorTitle;
        }

        public String getAuthorDesc() {
            return authorDesc;
        }

        public String getAuthorFace() {
            return authorFace;
        }

        public String getAbstractStr() {
            return abstractStr;
        }

        public int getAskCount() {
            return askCount;
        }

        public int getInterestCount() {
            return interestCount;
        }

        /**
         * Changes only this in-memory entry; nothing here sends the new count anywhere.
         */
        public void setInterestCount(int interestCount) {
            this.interestCount = interestCount;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getPublishStatus() {
            return publishStatus;
        }

        public int getCountDiscuss() {
            return countDiscuss;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public int getDiscussClosed() {
            return discussClosed;
        }
    }
}

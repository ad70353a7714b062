/*
 * Models a JSON reply that describes one topic: its identifiers, title and description, image,
 * counters, time window and status flags, together with a config block and a success flag. Gson
 * fills every field by matching key names. The static parsers follow one pattern: they parse the
 * whole string as an object or an array, or first open it with org.json and parse again the text
 * stored under a key. The getters and setters only read or replace parsed values and apply no
 * checks. Both this class and its config type are Serializable, so a parsed reply can be passed on
 * whole.
 */
package com.galvovex.jingjiribao.topicPlus.bean;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailMainInfoResponse implements Serializable{

    /**
     * Each int field stays 0 when its key is missing, so a 0 cannot be told apart from an absent
     * value. A fractional or out-of-range JSON number makes Gson throw JsonSyntaxException.
     */
    private int topicID;
    /**
     * Kept as text, so a numeric JSON value here is stored as its digits.
     */
    private String sid;
    private String title;
    private String description;
    private String imgUrl;
    /**
     * An initial and a current counter are read for both topics and interest. Nothing in this
     * class adds or compares them.
     */
    private int initTopicCount;
    private int topicCount;
    private int initInterestCount;
    private int interestCount;
    /**
     * Begin and end times stay as the raw strings from the reply. No date parsing happens here, so
     * any format passes through unchanged.
     */
    private String beginTime;
    private String endTime;
    private int orderID;
    private int publishStatus;
    /**
     * This flag, like isBigPic, publishStatus and auditStatus, is an int rather than a boolean. A
     * JSON true or false under these keys makes Gson throw, so the values must arrive as numbers.
     */
    private int isFollow;
    private int readCount;
    private int isBigPic;
    private int auditStatus;
    /**
     * Defaults to false when the reply has no "success" key.
     */
    private boolean success;
    /**
     * Null when the reply carries no "config" object.
     */
    private ConfigEntity config;

    /**
     * Gson returns null for null or empty input. Malformed text throws JsonSyntaxException to the
     * caller.
     */
    public static TopicDetailMainInfoResponse objectFromData(String str) {

        return new Gson().fromJson(str, TopicDetailMainInfoResponse.class);
    }

    /**
     * Parses in two steps: org.json opens the outer object, then Gson parses the text under key.
     * For {"data":"{\"topicID\":7}"} and key "data", the result has topicID 7. A JSONException is
     * printed and yields null.
     */
    public static TopicDetailMainInfoResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), TopicDetailMainInfoResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The TypeToken subclass captures ArrayList<TopicDetailMainInfoResponse> so Gson builds this
     * class for each element. The cast is unchecked.
     */
    public static List<TopicDetailMainInfoResponse> arrayTopicDetailMainInfoResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<TopicDetailMainInfoResponse>>() {
        }.getType();

        return (List<TopicDetailMainInfoResponse>) new Gson().fromJson(str, listType);
    }

    /**
     * Same two-step parse as the keyed objectFromData. On JSONException it returns a fresh empty
     * list instead of null.
     */
    public static List<TopicDetailMainInfoResponse> arrayTopicDetailMainInfoResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<TopicDetailMainInfoResponse>>() {
            }.getType();

            return (List<TopicDetailMainInfoResponse>) new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    public int getTopicID() {
        return topicID;
    }

    public void setTopicID(int topicID) {
        this.topicID = topicID;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getInitTopicCount() {
        return initTopicCount;
    }

    public void setInitTopicCount(int initTopicCount) {
        this.initTopicCount = initTopicCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getInitInterestCount() {
        return initInterestCount;
    }

    public void setInitInterestCount(int initInterestCount) {
        this.initInterestCount = initInterestCount;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public void setInterestCount(int interestCount) {
        this.interestCount = interestCount;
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

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getIsBigPic() {
        return isBigPic;
    }

    public void setIsBigPic(int isBigPic) {
        this.isBigPic = isBigPic;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ConfigEntity getConfig() {
        return config;
    }

    public void setConfig(ConfigEntity config) {
        this.config = config;
    }

    /**
     * Has the same ten string fields as the config type of the discussion-list reply, so both read
     * the same key names. They are separate classes, though, and cannot be assigned to each other
     * in Java.
     */
    public static class ConfigEntity implements Serializable{

        private String topic;
        private String attention;
        private String hasAttention;
        private String participate;
        private String talkAbout;
        private String myTopic;
        private String myAttention;
        private String myParticipate;
        private String govImage;
        private String govName;

        /**
         * Parses a config object or array on its own. The keyed forms fall back to null or an
         * empty list on JSONException.
         */
        public static ConfigEntity objectFromData(String str) {

            return new Gson().fromJson(str, ConfigEntity.class);
        }

        public static ConfigEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ConfigEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<ConfigEntity> arrayConfigEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ConfigEntity>>() {
            }.getType();

            return (List<ConfigEntity>) new Gson().fromJson(str, listType);
        }

        /**
         * Reads a config array stored as text under key. If the outer text is not a JSON object or
         * lacks the key, the error is printed and an empty list is returned.
         */
        public static List<ConfigEntity> arrayConfigEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ConfigEntity>>() {
                }.getType();

                return (List<ConfigEntity>) new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public String getHasAttention() {
            return hasAttention;
        }

        public void setHasAttention(String hasAttention) {
            this.hasAttention = hasAttention;
        }

        public String getParticipate() {
            return participate;
        }

        public void setParticipate(String participate) {
            this.participate = participate;
        }

        public String getTalkAbout() {
            return talkAbout;
        }

        public void setTalkAbout(String talkAbout) {
            this.talkAbout = talkAbout;
        }

        public String getMyTopic() {
            return myTopic;
        }

        public void setMyTopic(String myTopic) {
            this.myTopic = myTopic;
        }

        public String getMyAttention() {
            return myAttention;
        }

        public void setMyAttention(String myAttention) {
            this.myAttention = myAttention;
        }

        public String getMyParticipate() {
            return myParticipate;
        }

        public void setMyParticipate(String myParticipate) {
            this.myParticipate = myParticipate;
        }

        /**
         * Returned as parsed; null when the reply had no such key.
         */
        public String getGovImage() {
            return govImage;
        }

        public void setGovImage(String govImage) {
            this.govImage = govImage;
        }

        public String getGovName() {
            return govName;
        }

        public void setGovName(String govName) {
            this.govName = govName;
        }
    }
}

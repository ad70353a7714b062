/*
 * Maps a topic-list JSON response onto plain objects with Gson: a success flag, one ConfigBean and
 * a list of ListBean rows. The outer class and both nested classes each carry the same four static
 * parsers. Two of them parse a whole JSON string, and two parse text stored under a key of an
 * outer JSON object; each pair has a single-object form and a list form. Every class is
 * Serializable, which lets the follow fragment pass a ListBean list and a ConfigBean through
 * fragment arguments with getSerializable.
 */
package com.galvovex.jingjiribao.topicPlus.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人专题圈列表
 */

public class TopicListBean implements Serializable {

    /**
     * Gson fills these fields by matching JSON keys to field names; a key absent from the input
     * leaves the field at its default, false or null.
     */
    private boolean success;
    private ConfigBean config;
    private List<ListBean> list;

    /**
     * Parses str as one object of this class with a new Gson instance on each call; malformed JSON
     * throws Gson's unchecked exception, which nothing here catches.
     */
    public static TopicListBean objectFromData(String str) {

        return new Gson().fromJson(str, TopicListBean.class);
    }

    /**
     * Parses in two steps: str must be a JSON object, and the value under key is read with
     * getString and handed to Gson as text. If str isn't an object or the key is missing, a
     * JSONException is raised, its stack trace is printed, and the method returns null.
     */
    public static TopicListBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), TopicListBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the element type ArrayList<TopicListBean> at runtime,
     * so Gson builds elements of this class rather than generic maps; an empty JSON array gives an
     * empty list.
     */
    public static List<TopicListBean> arrayTopicListBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<TopicListBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Does the same keyed lookup as the keyed objectFromData, but a JSONException yields a new
     * empty ArrayList instead of null, so callers of the list form get a list on that failure
     * path.
     */
    public static List<TopicListBean> arrayTopicListBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<TopicListBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();


    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * Returns the list instance Gson built, not a copy; the follow fragment appends its elements
     * to a list of its own.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field is a String, so Gson reads a JSON number or boolean under these keys as its
     * text, while an object or array there fails the whole parse. The follow fragment gets one of
     * these through its arguments and then takes a fresh one from each response.
     */
    public static class ConfigBean implements Serializable {

        private String topic;
        private String attention;
        private String hasAttention;
        private String participate;
        private String talkAbout;
        private String myTopic;
        private String myAttention;
        private String myParticipate;

        /**
         * These are the same parsers as in the outer class, bound to ConfigBean; the keyed forms
         * return null, or an empty list, on JSONException.
         */
        public static ConfigBean objectFromData(String str) {

            return new Gson().fromJson(str, ConfigBean.class);
        }

        public static ConfigBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ConfigBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<ConfigBean> arrayConfigBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ConfigBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<ConfigBean> arrayConfigBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ConfigBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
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
    }

    /**
     * One row of the topic list. Counts, ids and flags are ints, so Gson fills them from JSON
     * numbers and leaves 0 when a key is absent. Times stay as the server's strings and are not
     * parsed here.
     */
    public static class ListBean implements Serializable {

        private int topicID;
        private String title;
        private String description;
        private String imgUrl;
        private int topicCount;
        private int initInterestCount;
        private int interestCount;
        private String beginTime;
        private String endTime;
        private int orderID;
        private int publishStatus;
        private int isFollow;
        private int readCount;
        private int isBigPic;

        /**
         * These are the same four parsers again, bound to ListBean; the follow fragment reads its
         * rows from TopicListBean.getList instead.
         */
        public static ListBean objectFromData(String str) {

            return new Gson().fromJson(str, ListBean.class);
        }

        public static ListBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ListBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<ListBean> arrayListBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * A missing key or a str that isn't a JSON object gives an empty list here, while the
         * keyed single-object form returns null.
         */
        public static List<ListBean> arrayListBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ListBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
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
    }
}

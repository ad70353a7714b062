/*
 * Models a JSON reply that holds a success flag, a config block and a list of discussion entries,
 * each of which may carry attached pictures. Gson turns the text into these objects. Every class
 * in the tree offers the same four static parsers: one reads the string as one object, one reads
 * it as an array, and two keyed forms first open the string with org.json, read the value under a
 * key as text and give that text to Gson. Gson fills the private fields by matching JSON keys to
 * field names, so one call builds the whole nested tree. The getters and setters only read or
 * replace what was parsed. All classes are Serializable, so a parsed tree can be passed on as one
 * value.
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

public class TopicDetailDiscussListResponse implements Serializable{


    /**
     * Gson leaves a primitive at its default when the key is missing, so this stays false if the
     * reply has no "success" key.
     */
    private boolean success;
    /**
     * Null when the reply has no "config" key or that key holds JSON null.
     */
    private ConfigBean config;
    /**
     * Gson fills this List with an ArrayList of ListEntity. A missing key leaves it null, not
     * empty, so callers must check before iterating.
     */
    private List<ListEntity> list;

    /**
     * Parses the whole string as one object. Gson returns null for null or empty input. Malformed
     * text throws JsonSyntaxException, which is not caught here and reaches the caller.
     */
    public static TopicDetailDiscussListResponse objectFromData(String str) {

        return new Gson().fromJson(str, TopicDetailDiscussListResponse.class);
    }

    /**
     * Parses in two steps: org.json reads the outer object, then Gson parses the text stored under
     * key. For {"data":"{\"success\":true}"} and key "data", Gson receives {"success":true} and
     * sets success to true. A missing key, or outer text that is not a JSON object, raises
     * JSONException, which is printed and turned into a null result. Gson's own exceptions are not
     * caught.
     */
    public static TopicDetailDiscussListResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), TopicDetailDiscussListResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the element type
     * ArrayList<TopicDetailDiscussListResponse> at run time. With a raw List type, Gson would fill
     * the list with generic maps instead of this class. The unchecked cast relies on that captured
     * type.
     */
    public static List<TopicDetailDiscussListResponse> arrayTopicDetailDiscussListResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<TopicDetailDiscussListResponse>>() {
        }.getType();

        return (List<TopicDetailDiscussListResponse>) new Gson().fromJson(str, listType);
    }

    /**
     * Uses the same two-step parse as the keyed objectFromData. On JSONException it returns a new
     * empty list rather than null, so this form yields null only when Gson itself returns null, as
     * for an empty value under the key.
     */
    public static List<TopicDetailDiscussListResponse> arrayTopicDetailDiscussListResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<TopicDetailDiscussListResponse>>() {
            }.getType();

            return (List<TopicDetailDiscussListResponse>) new Gson().fromJson(jsonObject.getString(key), listType);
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

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * Holds the config block as ten strings, each read from the key of the same name. Nothing here
     * parses or checks their contents, and any key absent from the JSON leaves its field null.
     */
    public static class ConfigBean implements Serializable {

        private String topic;
        private String attention;
        /**
         * Kept as a String, so a JSON boolean or number under this key is stored as its text; for
         * example, true becomes "true".
         */
        private String hasAttention;
        private String participate;
        private String talkAbout;
        private String myTopic;
        private String myAttention;
        private String myParticipate;
        private String govImage;
        private String govName;

        /**
         * Standalone parsers for a config object or array. They work like the outer class's
         * parsers: the keyed forms return null or an empty list on JSONException.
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

            return (List<ConfigBean>) new Gson().fromJson(str, listType);
        }

        public static List<ConfigBean> arrayConfigBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ConfigBean>>() {
                }.getType();

                return (List<ConfigBean>) new Gson().fromJson(jsonObject.getString(key), listType);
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

    /**
     * One discussion entry in the reply's list. When a key is absent, its int field stays 0 and
     * its string field stays null, so a 0 discussID or topicID can mean either a missing key or a
     * real zero.
     */
    public static class ListEntity implements Serializable{

        /**
         * Each int field here makes Gson throw JsonSyntaxException if the JSON number has a
         * fraction or lies outside int range; the value is not truncated.
         */
        private int discussID;
        private String content;
        private int uid;
        private String createTime;
        /**
         * Nested object whose pics list holds the attached images. Null when the entry has no
         * attUrls key.
         */
        private AttUrlsEntity attUrls;
        private int praiseCount;
        private int commentCount;
        private int topicID;
        private String faceUrl;
        private String nickName;
        private String title;
        private String imgUrl;
        private int discussStatus;
        private String reason;

        /**
         * Lets a single entry, or an array of entries, be parsed outside a full reply. The keyed
         * forms fall back to null or an empty list on JSONException.
         */
        public static ListEntity objectFromData(String str) {

            return new Gson().fromJson(str, ListEntity.class);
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

            return (List<ListEntity>) new Gson().fromJson(str, listType);
        }

        /**
         * The captured ArrayList<ListEntity> type makes each array element a ListEntity, including
         * its nested AttUrlsEntity and pictures, in one Gson call.
         */
        public static List<ListEntity> arrayListEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ListEntity>>() {
                }.getType();

                return (List<ListEntity>) new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getDiscussID() {
            return discussID;
        }

        public void setDiscussID(int discussID) {
            this.discussID = discussID;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public AttUrlsEntity getAttUrls() {
            return attUrls;
        }

        public void setAttUrls(AttUrlsEntity attUrls) {
            this.attUrls = attUrls;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getTopicID() {
            return topicID;
        }

        public void setTopicID(int topicID) {
            this.topicID = topicID;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDiscussStatus() {
            return discussStatus;
        }

        public void setDiscussStatus(int discussStatus) {
            this.discussStatus = discussStatus;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        /**
         * Wrapper built from the attUrls value. That value must be a JSON object holding a pics
         * array, because a JSON array at attUrls makes Gson throw instead of building this
         * wrapper.
         */
        public static class AttUrlsEntity implements Serializable{
            /**
             * Null when the pics key is absent; an empty JSON array gives an empty list.
             */
            private List<PicsEntity> pics;

            public static AttUrlsEntity objectFromData(String str) {

                return new Gson().fromJson(str, AttUrlsEntity.class);
            }

            public static AttUrlsEntity objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), AttUrlsEntity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public static List<AttUrlsEntity> arrayAttUrlsEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<AttUrlsEntity>>() {
                }.getType();

                return (List<AttUrlsEntity>) new Gson().fromJson(str, listType);
            }

            /**
             * Same keyed pattern as the other classes: an empty list when the outer text is not a
             * JSON object or lacks the key.
             */
            public static List<AttUrlsEntity> arrayAttUrlsEntityFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<AttUrlsEntity>>() {
                    }.getType();

                    return (List<AttUrlsEntity>) new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList();
            }

            public List<PicsEntity> getPics() {
                return pics;
            }

            public void setPics(List<PicsEntity> pics) {
                this.pics = pics;
            }

            /**
             * One attached picture, holding only its url string.
             */
            public static class PicsEntity implements Serializable{

                private String url;

                public static PicsEntity objectFromData(String str) {

                    return new Gson().fromJson(str, PicsEntity.class);
                }

                public static PicsEntity objectFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);

                        return new Gson().fromJson(jsonObject.getString(key), PicsEntity.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                public static List<PicsEntity> arrayPicsEntityFromData(String str) {

                    Type listType = new TypeToken<ArrayList<PicsEntity>>() {
                    }.getType();

                    return (List<PicsEntity>) new Gson().fromJson(str, listType);
                }

                /**
                 * Reads a pictures array stored as text under a named key. It returns an empty
                 * list, not null, when that key is missing.
                 */
                public static List<PicsEntity> arrayPicsEntityFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        Type listType = new TypeToken<ArrayList<PicsEntity>>() {
                        }.getType();

                        return (List<PicsEntity>) new Gson().fromJson(jsonObject.getString(key), listType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return new ArrayList();
                }

                /**
                 * Returned exactly as parsed; nothing checks that the text is a well-formed URL,
                 * and it is null if the key was absent.
                 */
                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}

/*
 * Holds a JSON response whose entries carry text fields, counters, stream addresses and attachment
 * lists, and builds it from JSON text with Gson, which fills each field from the JSON key of the
 * same name. The top object has one main entry, a list of further entries of the same MainEntity
 * shape, an ad object and a notFind flag. Each class repeats one set of static parsers: the whole
 * text as one object, one object found under a key, and list forms of both. The keyed forms first
 * read the outer text with org.json, take the value at the key as text and hand that to Gson. All
 * classes implement Serializable, because Java serialization of an instance also needs every
 * nested field type to be Serializable.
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

public class LivingResponse implements Serializable {

    /**
     * The single top-level entry; each element of list uses this same MainEntity shape.
     */
    private MainEntity main;
    /**
     * AdvEntity declares no fields, so after parsing this only shows whether the adv key held an
     * object (an empty instance) or was absent or null (null).
     */
    private AdvEntity adv;
    /**
     * Stays false when the JSON has no notFind key, since Gson only writes fields whose keys are
     * present.
     */
    private boolean notFind;
    /**
     * Null, not an empty list, when the key is absent.
     */
    private List<MainEntity> list;

    /**
     * Any exception from Gson, such as malformed text or a value of the wrong type for a field, is
     * swallowed and null is returned, so callers must check the result for null.
     */
    public static LivingResponse objectFromData(String str) {
        LivingResponse livingResponse = null;
        try {
            livingResponse =  new Gson().fromJson(str, LivingResponse.class);
        } catch (Exception e) {
        }
        return livingResponse;

    }

    /**
     * Only JSONException is caught, which covers outer text that org.json cannot read or a missing
     * key, and gives null. An exception Gson throws on the inner text is a different type, so it
     * is not caught here and reaches the caller.
     */
    public static LivingResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), LivingResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Expects text that is a JSON array; nothing is caught, so malformed input throws Gson's
     * exception to the caller.
     */
    public static List<LivingResponse> arrayLivingResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type at runtime; parsing against a
        // plain List class would make Gson fill the list with maps instead of LivingResponse
        // objects.
        Type listType = new TypeToken<ArrayList<LivingResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<LivingResponse> arrayLivingResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<LivingResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On the JSONException path the caller gets a new empty list rather than null.
        return new ArrayList();

    }
    public MainEntity getMain() {
        return main;
    }

    public void setMain(MainEntity main) {
        this.main = main;
    }

    public AdvEntity getAdv() {
        return adv;
    }

    public void setAdv(AdvEntity adv) {
        this.adv = adv;
    }

    public boolean isNotFind() {
        return notFind;
    }

    public void setNotFind(boolean notFind) {
        this.notFind = notFind;
    }

    public List<MainEntity> getList() {
        return list;
    }

    public void setList(List<MainEntity> list) {
        this.list = list;
    }

    /**
     * One entry of the response. Some fields are public and some private with accessors; Gson
     * reads and writes fields by reflection in both cases, so the accessors play no part in
     * parsing.
     */
    public static class MainEntity implements Serializable{

        private String title;
        private String publishTime;
        private String userName;
        private String content;
        private int userType;
        /**
         * Public and also reachable through getLiveStatus and setLiveStatus, which act on this
         * same field; 0 when the key is missing.
         */
        public int liveStatus;
        /**
         * Its class must stay Serializable, as must those of liveStream and articleInfo, or
         * serializing a MainEntity fails with NotSerializableException.
         */
        private AttachmentsEntity attachments;
        public LiveStream liveStream;
        public ArticleInfo articleInfo;
        private int fileID;
        public String faceUrl;

        /**
         * Same contract as the top-level single-object parser: null on any failure.
         */
        public static MainEntity objectFromData(String str) {
            MainEntity entity = null;
            try {
                entity =  new Gson().fromJson(str, MainEntity.class);
            } catch (Exception e) {
            }
            return entity;

        }

        /**
         * Catches only JSONException, so a Gson error on the text under key still propagates.
         */
        public static MainEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), MainEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;

        }

        /**
         * Uses a TypeToken so the list holds MainEntity objects; malformed text throws to the
         * caller.
         */
        public static List<MainEntity> arrayMainEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<MainEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<MainEntity> arrayMainEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<MainEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Empty list instead of null when the outer text or the key cannot be read.
            return new ArrayList();

        }
        public LiveStream getLiveStream() {
            return liveStream;
        }

        public void setLiveStream(LiveStream liveStream) {
            this.liveStream = liveStream;
        }

        public int getFileID() {
            return fileID;
        }

        public void setFileID(int fileID) {
            this.fileID = fileID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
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

        public AttachmentsEntity getAttachments() {
            return attachments;
        }

        public void setAttachments(AttachmentsEntity attachments) {
            this.attachments = attachments;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public static class ArticleInfo implements Serializable{

            public int fileID;
            /**
             * Each counter is 0 when its key is missing from the JSON.
             */
            public int countClick;
            public int countDiscuss;
            public int countPraise;
            public int countShare;
            public int countShareClick;
            public int countClickInit;
            public String title;
            public String 直播开始时间;
            public String 直播结束时间;
            public static ArticleInfo objectFromData(String str) {
                ArticleInfo entity = null;
                try {
                    entity =  new Gson().fromJson(str, ArticleInfo.class);
                } catch (Exception e) {
                }
                return entity;

            }

            /**
             * A JSONException gives null; a Gson exception on the inner text propagates.
             */
            public static ArticleInfo objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), ArticleInfo.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;

            }

            /**
             * A TypeToken keeps ArticleInfo as the element type; malformed input throws.
             */
            public static List<ArticleInfo> arrayArticleInfoFromData(String str) {

                Type listType = new TypeToken<ArrayList<ArticleInfo>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static List<ArticleInfo> arrayArticleInfoFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<ArticleInfo>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList();

            }

            @Override
            public String toString() {
                // The title field is not part of this text.
                return "ArticleInfo{" +
                        "fileID=" + fileID +
                        ", countClick=" + countClick +
                        ", countDiscuss=" + countDiscuss +
                        ", countPraise=" + countPraise +
                        ", countShare=" + countShare +
                        ", countShareClick=" + countShareClick +
                        ", countClickInit=" + countClickInit +
                        ", 直播开始时间='" + 直播开始时间 + '\'' +
                        ", 直播结束时间='" + 直播结束时间 + '\'' +
                        '}';
            }
        }

        /**
         * Stream addresses and state, all public, so callers read the fields directly.
         */
        public static class LiveStream implements Serializable{
            public String title;
            public String streamID;
            public String rtmpUrl;
            public String hlsUrl;
            public String flvUrl;
            public String playbackUrl;
            public String pushUrl;
            /**
             * 0 when the key is missing; disabled likewise defaults to false.
             */
            public int playStatus;
            public boolean disabled;
            /**
             * Null on any parse failure, as with the other single-object parsers.
             */
            public static LiveStream objectFromData(String str) {
                LiveStream entity = null;
                try {
                    entity =  new Gson().fromJson(str, LiveStream.class);
                } catch (Exception e) {
                }
                return entity;

            }

            public static LiveStream objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), LiveStream.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;

            }

            /**
             * Malformed input throws Gson's exception to the caller.
             */
            public static List<LiveStream> arrayLiveStreamFromData(String str) {

                Type listType = new TypeToken<ArrayList<LiveStream>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static List<LiveStream> arrayLiveStreamFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<LiveStream>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList();

            }

            @Override
            public String toString() {
                // Only the four playback addresses and playStatus appear; title, streamID, pushUrl
                // and disabled are left out.
                return "LiveStream{" +
                        "rtmpUrl='" + rtmpUrl + '\'' +
                        ", hlsUrl='" + hlsUrl + '\'' +
                        ", flvUrl='" + flvUrl + '\'' +
                        ", playbackUrl='" + playbackUrl + '\'' +
                        ", playStatus=" + playStatus +
                        '}';
            }
        }

        /**
         * Three parallel groups of strings from the keys pics, videos and videoPics; each list is
         * null when its key is absent.
         */
        public static class AttachmentsEntity implements Serializable{
            private List<String> pics;
            private List<String> videos;
            private List<String> videoPics;
            public static AttachmentsEntity objectFromData(String str) {
                AttachmentsEntity entity = null;
                try {
                    entity =  new Gson().fromJson(str, AttachmentsEntity.class);
                } catch (Exception e) {
                }
                return entity;

            }

            /**
             * Returns null on JSONException; Gson errors on the inner text propagate.
             */
            public static AttachmentsEntity objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), AttachmentsEntity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;

            }

            public static List<AttachmentsEntity> arrayAttachmentsEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<AttachmentsEntity>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static List<AttachmentsEntity> arrayAttachmentsEntityFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<AttachmentsEntity>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Empty list instead of null when the outer text or key cannot be read.
                return new ArrayList();

            }
            public List<String> getPics() {
                return pics;
            }

            public void setPics(List<String> pics) {
                this.pics = pics;
            }

            public List<String> getVideos() {
                return videos;
            }

            public void setVideos(List<String> videos) {
                this.videos = videos;
            }

            public List<String> getVideoPics() {
                return videoPics;
            }

            public void setVideoPics(List<String> videoPics) {
                this.videoPics = videoPics;
            }
        }
    }

    /**
     * No instance fields, so no JSON data is kept; the parsers only tell, by null versus an
     * instance, whether parsing succeeded. A list parse of an array with two objects gives two
     * empty AdvEntity instances.
     */
    public static class AdvEntity implements Serializable{
        public static AdvEntity objectFromData(String str) {
            AdvEntity entity = null;
            try {
                entity =  new Gson().fromJson(str, AdvEntity.class);
            } catch (Exception e) {
            }
            return entity;

        }

        public static AdvEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), AdvEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;

        }

        public static List<AdvEntity> arrayAdvEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<AdvEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Catches only JSONException, which gives an empty list.
         */
        public static List<AdvEntity> arrayAdvEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<AdvEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();

        }
    }
}

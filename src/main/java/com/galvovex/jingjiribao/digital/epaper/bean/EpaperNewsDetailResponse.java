/*
 * Maps the JSON of an e-paper article's detail: title, author, source, publish time and other
 * metadata, the body content, layout identifiers, a share URL, images typed as
 * NewsDetailResponse.ImagesBean, attachments and related articles. Gson fills every field by name,
 * and it sets the private related list by reflection without going through setRelated.
 * AttachmentBean and RelatedEntity are nested Serializable beans with their own Gson factories.
 * RelatedEntity keeps its fields private behind getters and setters.
 */
package com.galvovex.jingjiribao.digital.epaper.bean;

import com.galvovex.jingjiribao.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EpaperNewsDetailResponse implements Serializable {

    public long version;
    public int articleType;
    public String title;
    public String subtitle;
    public String attAbstract;
    public int discussClosed;
    public String source;
    public String collaborator;
    public String author;
    public String editor;
    public String publishtime;
    public String content;
    public String layout;
    public String fileId;
    public String layoutId;
    public String shareUrl;
    public ArrayList<NewsDetailResponse.ImagesBean> images;
    public List<AttachmentBean> attachment;

    /**
     * Filled from the JSON key "related". It stays null when that key is absent, because no
     * default list is created.
     */
    private ArrayList<RelatedEntity> related;

    public ArrayList<RelatedEntity> getRelated() {
        return related;
    }

    public void setRelated(ArrayList<RelatedEntity> related) {
        this.related = related;
    }

    /**
     * Any Gson exception yields null, and so does a null string.
     */
    public static EpaperNewsDetailResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, EpaperNewsDetailResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each attachment carries an int type, a url and content text. The type values are not
     * interpreted in this class.
     */
    public static class AttachmentBean implements Serializable {

        public int type;
        public String url;
        public String content;

        public static AttachmentBean objectFromData(String str) {
            try {
                return new Gson().fromJson(str, AttachmentBean.class);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Gson maps JSON keys to these private field names, so renaming a field changes the key it
     * expects.
     */
    public static class RelatedEntity implements Serializable {

        private int sourceID;
        private String title;
        private String publishtime;
        private String source;
        private String relUrl;
        private int relId;
        private int articleType;

        public static RelatedEntity objectFromData(String str) {
            try {
                return new Gson().fromJson(str, RelatedEntity.class);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Keyed form: org.json failures are printed and give null, while Gson errors propagate to
         * the caller.
         */
        public static RelatedEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), RelatedEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * The TypeToken keeps the element type so Gson builds RelatedEntity objects. Malformed
         * JSON throws.
         */
        public static List<RelatedEntity> arrayRelatedEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * On a JSONException this returns an empty list rather than null.
         */
        public static List<RelatedEntity> arrayRelatedEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList<RelatedEntity>();
        }

        public int getSourceID() {
            return sourceID;
        }

        public void setSourceID(int sourceID) {
            this.sourceID = sourceID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public void setRelUrl(String relUrl) {
            this.relUrl = relUrl;
        }

        public int getRelId() {
            return relId;
        }

        public void setRelId(int relId) {
            this.relId = relId;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }
    }

}

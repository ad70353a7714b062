/*
 * Holds a detailed article response with grouped image arrays, counters and a list of related
 * items, and parses it from JSON. The single-object parsers try Gson first and, when Gson throws,
 * parse the same text with fastjson's JSON.parseObject. Only the top-level parser also guards the
 * second attempt and returns null if both fail. Several fields are declared Object or List<?> so
 * any JSON value there is accepted as is.
 */
package com.galvovex.jingjiribao.newsdetail.bean;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailResponse implements Serializable {
    /**
     * Each group holds its own array of image entries.
     */
    public ArrayList<ImagesBean> images;
    public String title;
    public String version;
    public String shareUrl;
    /**
     * Declared Object, so any JSON value is accepted; with Gson a string, number, object or array
     * arrives as a String, Double, map or list, and the concrete class depends on which parser
     * succeeded.
     */
    public Object introtitle;
    /**
     * A String, unlike the int counters; Gson keeps a JSON number here as its text.
     */
    public String countDiscuss;
    public Object author;
    public Object artiposition;
    public String content;
    /**
     * Untyped elements, so their classes depend on the parser that succeeded.
     */
    public List<?> videos;
    public List<?> audios;
    public String publishtime;
    public Object source;
    public Object category;
    public Object editor;
    public int commentCount;
    public int discussClosed;
    public int closeComment;
    /**
     * abstract is a Java keyword, so the field has another name and this annotation maps it to the
     * JSON key abstract for Gson.
     */
    @SerializedName("abstract")
    public String attAbstract;
    public String fileId;
    public int wantCount;
    public int readCount;
    public int greatCount;
    public int shareCount;
    public int haveBeenCount;
    public int shareReadCount;
    public int countPraise;
    public int columnID;
    /**
     * Matched only to JSON keys spelled exactly like these field names.
     */
    public String 音频文件;
    public String 音频标题;
    public Object extproperty;
    public Object subtitle;
    /**
     * Private with accessors; null when the key is absent.
     */
    private ArrayList<RelatedEntity> related;

    public ArrayList<RelatedEntity> getRelated() {
        return related;
    }

    public void setRelated(ArrayList<RelatedEntity> related) {
        this.related = related;
    }

    /**
     * Returns null only when both Gson and fastjson fail; Gson's exception is printed before the
     * second try.
     */
    public static NewsDetailResponse objectFromData(String str) {
        NewsDetailResponse newsDetailResponse = null;
        try {
            newsDetailResponse = new Gson().fromJson(str, NewsDetailResponse.class);
        } catch (Exception e) {
            // fall back to fastjson when Gson cannot parse the response
            try {
                e.printStackTrace();
                // A fastjson exception is swallowed here, leaving the result null.
                newsDetailResponse = JSON.parseObject(str, NewsDetailResponse.class);
            } catch (Exception e2) {
            }
        }
        return newsDetailResponse;
    }
    public static class ImagesBean implements Serializable {
        public ArrayList<ImagearrayBean> imagearray;
        public String ref;
        public int imageGroupType;

        public static ImagesBean objectFromData(String str) {
            ImagesBean imagesBean = null;
            try {
                imagesBean = new Gson().fromJson(str, ImagesBean.class);
            } catch (Exception e) {
                // This second parse is not guarded, so a fastjson exception reaches the caller.
                imagesBean = JSON.parseObject(str, ImagesBean.class);
            }
            return  imagesBean;
        }

        public static class ImagearrayBean implements Serializable {

            public Object title;
            public Object fileAbstract;
            public String summary;
            public String imageUrl;
            public String ref;
            public int picType;

            public static ImagearrayBean objectFromData(String str) {
                ImagearrayBean imagearrayBean = null;
                try {
                    imagearrayBean = new Gson().fromJson(str, ImagearrayBean.class);
                } catch (Exception e) {
                    // As in ImagesBean, a fastjson failure here propagates.
                    imagearrayBean = JSON.parseObject(str, ImagearrayBean.class);
                }
                return imagearrayBean;
            }
        }
    }


    public static class RelatedEntity implements Serializable{

        private int sourceID;
        private String title;
        private String publishtime;
        private String source;
        private String relUrl;
        private int relId;
        private int articleType;

        public static RelatedEntity objectFromData(String str) {
            RelatedEntity relatedEntity = null;
            try {
                relatedEntity = new Gson().fromJson(str, RelatedEntity.class);
            } catch (Exception e) {
                // Not guarded; a fastjson exception propagates to the caller.
                relatedEntity = JSON.parseObject(str, RelatedEntity.class);

            }
            return relatedEntity;
        }

        /**
         * This and the list parsers use Gson only, with no fastjson retry.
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
         * A TypeToken keeps RelatedEntity as the element type; malformed input throws.
         */
        public static List<RelatedEntity> arrayRelatedEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<RelatedEntity> arrayRelatedEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Empty list instead of null on JSONException.
            return new ArrayList();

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

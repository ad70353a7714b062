/*
 * Parses a gallery article's JSON with Gson into a title, an id, the image pages and an ad list.
 * The nested image entries have setters, so pages can be filled or changed after parsing.
 */
package com.galvovex.jingjiribao.newsdetail.bean;

import com.galvovex.jingjiribao.bean.AdvBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 图集稿件（getArticle）：标题、稿件id、各张图片及说明，adv 为可插在图集末页的广告。
 */
public class ImageViewDetailResponse implements Serializable {

    private String title;
    private int fileID;
    private List<ImagesEntity> images;
    public List<AdvBean> adv;

    /**
     * Gson sets the fields by reflection, so keys absent from the JSON leave fileID at 0 and the
     * title and lists null.
     */
    public static ImageViewDetailResponse objectFromData(String str) {

        return new Gson().fromJson(str, ImageViewDetailResponse.class);
    }

    public String getTitle() {
        return title;
    }

    public int getFileID() {
        return fileID;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    /**
     * 一页图片；广告页由客户端加入，带 advTitle 和 imageType。
     */
    public static class ImagesEntity implements Serializable {

        private String imageUrl;
        private String summary;
        /**
         * These public fields stay null and 0 unless the JSON or the caller sets them.
         */
        public String advTitle;
        public int imageType;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}

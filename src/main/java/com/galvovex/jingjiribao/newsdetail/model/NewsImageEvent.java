/*
 * Carries a news item's images together with its id, title, type, a loaded flag and an index. The
 * fields are public, and every field except index also has a getter.
 */
package com.galvovex.jingjiribao.newsdetail.model;

import com.galvovex.jingjiribao.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

public class NewsImageEvent {
    public int id;

    public boolean isLoaded;

    public  String title;
    public int type;
    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images;
    public  int index;

    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> getImages() {
        return images;
    }

    public int getId() {
        return id;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public NewsImageEvent(){

    }

    /**
     * The argument order puts index second, after id and before isLoaded, which differs from the
     * field order.
     */
    public NewsImageEvent(int id,int index, boolean isLoaded, String title, int type, ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images) {
        this.id = id;
        this.isLoaded = isLoaded;
        this.title = title;
        this.type = type;
        this.images = images;
        this.index=index;
    }
}

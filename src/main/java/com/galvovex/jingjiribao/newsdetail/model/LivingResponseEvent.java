/*
 * A plain event carrying a live broadcast's title, header image URL, stream and article info, with
 * a flag and a display mode.
 */
package com.galvovex.jingjiribao.newsdetail.model;

import com.galvovex.jingjiribao.newsdetail.bean.LivingResponse;

public class LivingResponseEvent {
    public String liveTitle;
    public String headerImgUrl;
    public int flag;
    public LivingResponse.MainEntity.LiveStream liveStream;
    public LivingResponse.MainEntity.ArticleInfo articleInfo;

    /**
     * Stays 1 unless the sender sets it.
     */
    public int displayMode=1;


    /**
     * displayMode and the nested objects' own fields are not spelled out beyond their toString.
     */
    @Override
    public String toString() {
        return "LivingResponseEvent{" +
                "liveTitle='" + liveTitle + '\'' +
                ", headerImgUrl='" + headerImgUrl + '\'' +
                ", flag=" + flag +
                ", liveStream=" + liveStream +
                ", articleInfo=" + articleInfo +
                '}';
    }
}

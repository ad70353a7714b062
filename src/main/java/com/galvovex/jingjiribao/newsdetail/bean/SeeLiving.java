/*
 * Carries three string fields in a Serializable object, so they can travel inside a Bundle.
 */
package com.galvovex.jingjiribao.newsdetail.bean;

import java.io.Serializable;

/**
 * 打开直播页所带的参数（以 "seeLiving" 放入 Bundle）：稿件id、直播id和标题。
 */
public class SeeLiving implements Serializable {

    public String fileId;
    public String linkID;
    public String title;
}

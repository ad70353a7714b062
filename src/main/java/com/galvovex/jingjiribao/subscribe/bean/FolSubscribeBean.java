/*
 * Has no fields, so Gson reads any JSON object into an empty instance and ignores its keys; a null
 * string gives null.
 */
package com.galvovex.jingjiribao.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 已订阅栏目的结果，与推荐订阅 RecSubscribeBean 相对。
 */
public class FolSubscribeBean implements Serializable {

    public static FolSubscribeBean objectFromData(String str) {

        return new Gson().fromJson(str, FolSubscribeBean.class);
    }
}

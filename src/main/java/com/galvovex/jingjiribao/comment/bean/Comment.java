/*
 * A plain JSON holder: objectFromData has Gson fill the three private fields by name from a JSON
 * string, and with no setters the values come only from parsing.
 */
package com.galvovex.jingjiribao.comment.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 一条回复评论：回复人、内容和回复时间（yyyy-MM-dd HH:mm:ss）。
 */
public class Comment implements Serializable {

    private String userName;
    private String content;
    private String created;

    public static Comment objectFromData(String str) {

        return new Gson().fromJson(str, Comment.class);
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }
}

/*
 * Gson-parsed fields answerID, askbarID and imgUrl, readable only through getters; a missing key
 * leaves an int at 0 and imgUrl null.
 */
package com.galvovex.jingjiribao.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 提问详情（getAskBarPlusQuestionDetail）中回答与所属问答+的信息。
 */
public class AskBarQuestionDetailBean implements Serializable {

    private int answerID;
    private int askbarID;
    private String imgUrl;

    public static AskBarQuestionDetailBean objectFromData(String str) {

        return new Gson().fromJson(str, AskBarQuestionDetailBean.class);
    }

    public int getAnswerID() {
        return answerID;
    }

    public int getAskbarID() {
        return askbarID;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}

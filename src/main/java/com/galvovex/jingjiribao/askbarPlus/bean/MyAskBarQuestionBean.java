/*
 * Gson fills both the inherited private fields and the two added here, since it walks superclass
 * fields too; the added ones stay null when their keys are absent.
 */
package com.galvovex.jingjiribao.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 我的提问列表：每条是一个问答+提问，另带所属问答的标题和头图。
 */
public class MyAskBarQuestionBean implements Serializable {

    private List<ListEntity> list;

    public static MyAskBarQuestionBean objectFromData(String str) {

        return new Gson().fromJson(str, MyAskBarQuestionBean.class);
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity extends AskBarPlusQuestListResponse.ListEntity {

        /**
         * Only parsing sets these two, since there are no setters.
         */
        private String askbarTitle;
        private String askbarTopImg;

        public String getAskbarTitle() {
            return askbarTitle;
        }

        public String getAskbarTopImg() {
            return askbarTopImg;
        }
    }
}

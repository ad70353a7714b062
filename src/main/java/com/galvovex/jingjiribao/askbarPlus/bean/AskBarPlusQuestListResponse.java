/*
 * Gson-mapped question list: objectFromData parses the whole response into list. Both parse
 * methods throw Gson's JsonSyntaxException on malformed JSON. Field names must equal the JSON
 * keys, because no field carries a mapping annotation.
 */
package com.galvovex.jingjiribao.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问答+提问列表（getAskPlusQuestionList）；单个提问详情也按 ListEntity 解析。
 */
public class AskBarPlusQuestListResponse implements Serializable {

    /**
     * Left null when the response has no list key.
     */
    private ArrayList<ListEntity> list;

    public static AskBarPlusQuestListResponse objectFromData(String str) {

        return new Gson().fromJson(str, AskBarPlusQuestListResponse.class);
    }

    public ArrayList<ListEntity> getList() {
        return list;
    }

    /**
     * Serializable, so a question can travel in an Intent or Bundle;
     * MyAskBarQuestionBean.ListEntity extends it, so changing a field here also changes how that
     * response is parsed.
     */
    public static class ListEntity implements Serializable {

        /**
         * An int field stays 0 and a String field stays null when its key is missing.
         */
        private int qid;
        /**
         * sid is a String while qid and uid are ints; Gson rejects a non-numeric value for an int
         * field.
         */
        private String sid;
        private int uid;
        private String content;
        private String askUserName;
        private String askFaceUrl;
        private String createTime;
        private String answerContent;
        private String answerName;
        private String answerFaceUrl;
        private String answerTime;
        private int praiseCount;
        /**
         * askStatus is kept as the raw int from the response; nothing here maps its values.
         */
        private int askStatus;
        private int askbarID;
        private int orderID;

        public static ListEntity objectFromData(String str) {

            return new Gson().fromJson(str, ListEntity.class);
        }

        public int getQid() {
            return qid;
        }

        public void setQid(int qid) {
            this.qid = qid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAskUserName() {
            return askUserName;
        }

        public void setAskUserName(String askUserName) {
            this.askUserName = askUserName;
        }

        public String getAskFaceUrl() {
            return askFaceUrl;
        }

        public void setAskFaceUrl(String askFaceUrl) {
            this.askFaceUrl = askFaceUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public String getAnswerName() {
            return answerName;
        }

        public void setAnswerName(String answerName) {
            this.answerName = answerName;
        }

        public String getAnswerFaceUrl() {
            return answerFaceUrl;
        }

        public void setAnswerFaceUrl(String answerFaceUrl) {
            this.answerFaceUrl = answerFaceUrl;
        }

        /**
         * answerTime has no setter, so only parsing fills it.
         */
        public String getAnswerTime() {
            return answerTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getAskStatus() {
            return askStatus;
        }

        public void setAskStatus(int askStatus) {
            this.askStatus = askStatus;
        }

        public int getAskbarID() {
            return askbarID;
        }

        public void setAskbarID(int askbarID) {
            this.askbarID = askbarID;
        }

        public int getOrderID() {
            return orderID;
        }

        public void setOrderID(int orderID) {
            this.orderID = orderID;
        }
    }
}

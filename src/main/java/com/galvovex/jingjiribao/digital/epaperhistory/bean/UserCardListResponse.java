/*
 * Card list reply that keeps the inherited code and message and adds a count and the cards. Its
 * objectFromData hides the parent's static method, so it must be called on this class to get the
 * subtype; parse failures give null.
 */
package com.galvovex.jingjiribao.digital.epaperhistory.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class UserCardListResponse extends ActivateEcardResponse {
    public int num;
    public List<Card> cardList;
    public static UserCardListResponse objectFromData(String str) {
        UserCardListResponse objectFromData = null;

        try {
            objectFromData =new Gson().fromJson(str, UserCardListResponse.class);
        } catch (Exception e){
        }

        return objectFromData;
    }

    /**
     * Inner class fields are strings, so "active" is kept exactly as the JSON gives it.
     */
    public class Card implements Serializable {
        public String active;
        public String no;
    }
}

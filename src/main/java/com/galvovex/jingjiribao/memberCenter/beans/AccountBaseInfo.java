/*
 * Holds a member's base counters parsed from JSON by Gson. objectFromData builds the object and
 * the getters only read it, with the per-kind reply counts kept in the nested InteractionEntity.
 */
package com.galvovex.jingjiribao.memberCenter.beans;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 用户基本信息：积分、邀请人数和各类互动的新回复数。
 */
public class AccountBaseInfo implements Serializable {

    private int scores;
    private int inviteNum;
    private InteractionEntity interaction;

    /**
     * Gson fills the private fields by reflection, so keys missing from the JSON leave the ints at
     * 0 and interaction null, and a null string gives null.
     */
    public static AccountBaseInfo objectFromData(String str) {

        return new Gson().fromJson(str, AccountBaseInfo.class);
    }

    public int getScores() {
        return scores;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public InteractionEntity getInteraction() {
        return interaction;
    }

    public static class InteractionEntity implements Serializable {

        private int activityReply;
        private int askPlusReply;
        private int commentReply;
        private int couponReply;

        public int getActivityReply() {
            return activityReply;
        }

        public int getAskPlusReply() {
            return askPlusReply;
        }

        public int getCommentReply() {
            return commentReply;
        }

        public int getCouponReply() {
            return couponReply;
        }
    }
}

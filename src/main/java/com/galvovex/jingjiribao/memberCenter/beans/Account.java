/*
 * Holds the logged-in reader as Gson maps it from JSON, and turns it back into JSON for web pages.
 * objectFromData and toString both use Gson on the field names, so the output of one reads back
 * through the other. getPostUserInfo builds the same JSON tree and adds a password key.
 * getPostUserInfoScript wraps that text as a quoted string argument inside a javascript: URL,
 * which a web view loads to call the page's postUserInfo.
 */
package com.galvovex.jingjiribao.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 登录用户信息，由登录/注册接口的 JSON 解析而来，整体以 JSON 缓存在 "login" 键下。
 */
public class Account implements Serializable {
    /**
     * Gson reads and writes each field under its own Java name, so the JSON keys are success, msg,
     * uid, userID and so on, with isFirstRegister and isThirdPartyLogin spelled exactly as here.
     */
    private boolean success;
    private String msg;
    private int uid;
    public String userID;
    private String nickName;
    private String fullName;
    private String mobile;
    private String faceUrl;
    private int sex;
    private String address;
    private int scores;
    private int inviteNum;
    public String inviteCode;
    private int uType;
    private boolean isFirstRegister;
    private boolean isThirdPartyLogin;

    public static Account objectFromData(String str) {
        return new Gson().fromJson(str, Account.class);
    }

    /**
     * 交给网页 js 方法 postUserInfo 的用户信息 JSON，带上登录密码。
     */
    public static String getPostUserInfo(Account account, String password) {
        // By default Gson leaves out fields that are null, so a reader with no address sends no
        // address key at all.
        JsonObject info = new Gson().toJsonTree(account).getAsJsonObject();
        // Account has no password field, so this adds a key that the plain toString JSON never
        // carries.
        info.addProperty("password", password);
        return info.toString();
    }

    /**
     * 调用网页 postUserInfo 的脚本，用户信息 JSON 作为引号转义后的字符串传入。
     */
    public static String getPostUserInfoScript(Account account, String password) {
        // JSONObject.quote escapes the JSON's quotes and backslashes and wraps the whole text in
        // quotes. So {"uid":5} arrives as postUserInfo("{\"uid\":5}"), and the page receives a
        // string that it must parse itself, with any quotes in a nickname kept intact.
        return "javascript: postUserInfo(" + JSONObject.quote(getPostUserInfo(account, password)) + ")";
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public int getuType() {
        return uType;
    }

    public boolean isFirstRegister() {
        return isFirstRegister;
    }

    public boolean isIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }

    public void setIsThirdPartyLogin(boolean isThirdPartyLogin) {
        this.isThirdPartyLogin = isThirdPartyLogin;
    }

    @Override
    public String toString() {
        // Produces the same keys that objectFromData reads, so this text can be cached and parsed
        // back into an equal reader.
        return new Gson().toJson(this);
    }
}

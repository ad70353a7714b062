/*
 * Holds a points response made of a success flag, a message and a score. It is built, alone or as
 * a list, from JSON with Gson, either from the whole string or from the string value stored under
 * a given key, which is read with org.json.
 */
package com.galvovex.jingjiribao.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFenResponse implements Serializable {

    private boolean success;
    private String msg;
    private int score;


    /**
     * Any parse failure is swallowed and gives null, so callers must check the result for null.
     */
    public static JiFenResponse objectFromData(String jsonString) {
        Gson gson = new Gson();
        JiFenResponse baseBean = null;
        try {
            baseBean = gson.fromJson(jsonString, JiFenResponse.class);
        } catch (Exception e) {
        }
        return baseBean;
    }

    /**
     * A missing key or malformed outer JSON prints the JSONException and returns null. Gson errors
     * on the inner value are not caught here.
     */
    public static JiFenResponse objectFromData(String jsonString, String key) {
        JiFenResponse baseBean = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Gson gson = new Gson();
            baseBean = gson.fromJson(jsonObject.getString(key), JiFenResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseBean;
    }

    public static List<JiFenResponse> arrayJiFenResponseFromData(String jsonString) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<JiFenResponse> type at
        // runtime, so Gson builds elements of this class.
        Type type = new TypeToken<ArrayList<JiFenResponse>>() {
        }.getType();
        // No catch here, so malformed input throws to the caller.
        List<JiFenResponse> baseBeanList = gson.fromJson(jsonString, type);
        return baseBeanList;
    }

    public static List<JiFenResponse> arrayJiFenResponseFromData(String jsonString, String key) {
        // Starts as an empty list so that a JSONException returns an empty list rather than null;
        // a successful parse replaces it.
        List<JiFenResponse> baseBeanList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Type type = new TypeToken<ArrayList<JiFenResponse>>() {
            }.getType();
            Gson gson = new Gson();
            baseBeanList = gson.fromJson(jsonObject.getString(key), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseBeanList;
    }


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}

/*
 * Turns a JSON reply that carries a "list" array and a "notFind" flag into this type, using Gson
 * for the mapping and org.json only to pull out a named field first. Both the object factory and
 * the list factory come in two forms: one parses the whole string, the other parses the string
 * value stored under a key. The keyed forms catch JSONException and return null for an object or
 * an empty list for a list. The unkeyed forms catch nothing, so Gson parse errors reach the
 * caller.
 */
package com.galvovex.jingjiribao.home.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AskBarFollowsListResponse implements Serializable {
    /**
     * The elements are typed as Object, so Gson fills them with its generic forms (maps, lists,
     * strings, numbers) rather than with beans.
     */
    private ArrayList<Object> list;
    /**
     * Stays false when the JSON has no notFind key.
     */
    private boolean notFind;

    public static AskBarFollowsListResponse objectFromData(String str) {

        return new Gson().fromJson(str, AskBarFollowsListResponse.class);
    }

    public static AskBarFollowsListResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // getString throws JSONException when the key is absent, which ends in the catch and
            // returns null.
            return new Gson().fromJson(jsonObject.getString(key), AskBarFollowsListResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<AskBarFollowsListResponse> arrayAskBarFollowsListResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<AskBarFollowsListResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * When the outer string is not JSON or the key is missing, the caller gets a new empty list
     * instead of null and can iterate it without a null check.
     */
    public static List<AskBarFollowsListResponse> arrayAskBarFollowsListResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AskBarFollowsListResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public boolean isNotFind() {
        return notFind;
    }

    public void setNotFind(boolean notFind) {
        this.notFind = notFind;
    }

    public ArrayList<Object> getList() {
        return list;
    }

    public void setList(ArrayList<Object> list) {
        this.list = list;
    }
}

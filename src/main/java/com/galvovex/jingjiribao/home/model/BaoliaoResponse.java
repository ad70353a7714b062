/*
 * Maps a submit result, made of a success flag and a message, onto public fields. There are
 * whole-string and keyed forms of the object and list factories. The unkeyed object factory turns
 * every exception into null. The keyed factories return null or an empty list on JSONException.
 * The unkeyed list factory lets Gson errors reach the caller.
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

public class BaoliaoResponse implements Serializable {

    /**
     * success : true
     * msg : 发表成功
     */

    public boolean success;
    public String msg;


    public static BaoliaoResponse objectFromData(String str) {

        try{
            return new Gson().fromJson( str, BaoliaoResponse.class);
        }catch (Exception e){
            return null;
        }

    }

    /**
     * Returns null when str is not JSON or the key is absent; Gson errors on the extracted value
     * are not caught.
     */
    public static BaoliaoResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson( jsonObject.getString(key), BaoliaoResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<BaoliaoResponse> arrayBaoliaoResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<BaoliaoResponse>>() {
        }.getType();

        return new Gson().fromJson( str, listType);
    }

    public static List<BaoliaoResponse> arrayBaoliaoResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<BaoliaoResponse>>() {
            }.getType();

            return new Gson().fromJson( jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


}

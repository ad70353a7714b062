/*
 * Maps one entry of an e-paper layout's list, with its date, title, numeric id, layout index,
 * version, pic1 and curl strings. It offers the same four Gson factories as the other e-paper
 * beans: a single object or an array, parsed from a whole string or from the text under one key.
 */
package com.galvovex.jingjiribao.digital.epaper.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EPaperPerResponse implements Serializable {

    public String date;
    public String title;
    public int id;
    public String layoutIndex;
    public String version;
    public String pic1;
    public String curl;

    public static EPaperPerResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, EPaperPerResponse.class);
        } catch (Exception e) {
            return null;

        }
    }

    /**
     * A JSONException, raised when the string is not an object or the key is missing, is printed
     * and gives null.
     */
    public static EPaperPerResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), EPaperPerResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Nothing is caught here, so malformed JSON throws to the caller.
     */
    public static List<EPaperPerResponse> arrayEPaperPerResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<EPaperPerResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Keyed array form: it returns an empty list instead of null when org.json fails.
     */
    public static List<EPaperPerResponse> arrayEPaperPerResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<EPaperPerResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<EPaperPerResponse>();
    }
}

/*
 * Gson models for a per-paper reply (success flag, version, message and a list of dated issues),
 * with static helpers that parse either the whole text or the value stored under one key. The
 * helpers fail in different ways: some return null, some return an empty list, and some let Gson's
 * exception propagate.
 */
package com.galvovex.jingjiribao.digital.epaperhistory.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PerEpaperResponse implements Serializable {

    public boolean success;
    public int version;
    public String msg;
    public List<EpaperData> dates;

    public static PerEpaperResponse objectFromData(String str) {
        PerEpaperResponse objectFromData = null;
        // Null, empty and literal "null" text are rejected up front, and any other parse error
        // also yields null.
        if(str != null && !"".equals(str) && !"null".equalsIgnoreCase(str)) {
            try {
                objectFromData = new Gson().fromJson(str ,PerEpaperResponse.class);
            } catch (Exception e){

            }
        }

        return objectFromData;
    }

    /**
     * getString hands Gson the key's value as JSON text; a missing key or invalid outer JSON
     * prints a trace and returns null, but Gson syntax errors are not caught here.
     */
    public static PerEpaperResponse objectFromData(String str, String key) {
        PerEpaperResponse objectFromData = null;

        try {
            JSONObject jsonObject = new JSONObject(str);

            objectFromData = new Gson().fromJson(jsonObject.getString(key) ,PerEpaperResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return objectFromData;
    }

    public static List<PerEpaperResponse> arrayPerEpaperResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the list's element type, so Gson builds
        // PerEpaperResponse items rather than maps.
        Type listType = new TypeToken<ArrayList<PerEpaperResponse>>(){}.getType();

        // No catch here: malformed JSON throws to the caller.
        return new Gson().fromJson(str, listType);
    }

    public static List<PerEpaperResponse> arrayPerEpaperResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<PerEpaperResponse>>(){}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so a missing key or invalid outer JSON gives an
        // empty list rather than null.
        return new ArrayList<>();
    }

    /**
     * Static nested class, so Gson can create it without an outer instance; the helpers below
     * mirror the outer class's four parse variants and their failure behaviour.
     */
    public static class EpaperData implements Serializable {

        public int id;
        public String date;

        public static EpaperData objectFromData(String str) {
            EpaperData objectFromData = null;
            if(str != null && !"".equals(str) && !"null".equalsIgnoreCase(str)) {
                try {
                    objectFromData = new Gson().fromJson(str ,EpaperData.class);
                } catch (Exception e){

                }
            }

            return objectFromData;
        }

        public static EpaperData objectFromData(String str, String key) {
            EpaperData objectFromData = null;

            try {
                JSONObject jsonObject = new JSONObject(str);

                objectFromData = new Gson().fromJson(jsonObject.getString(key) ,EpaperData.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return objectFromData;
        }

        public static List<EpaperData> arrayDatesBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<EpaperData>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<EpaperData> arrayDatesBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<EpaperData>>(){}.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Same fallback as the outer keyed list helper: an empty list when the key or the
            // outer JSON is bad.
            return new ArrayList<>();
        }
    }
}

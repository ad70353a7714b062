/*
 * Carries audio playback state (a duration as text and as an int, a flag, playing and kill
 * markers) together with a string map of the current news detail, and converts it to and from JSON
 * with Gson. The single-object readers turn parse failures into null. The keyed list reader turns
 * a bad outer object into an empty list.
 */
package com.galvovex.jingjiribao.newsdetail.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioDurationEvent implements Serializable {
    public HashMap<String,String> curNewsDetailInfo;
    public  String duration;
    public int durationInt;
    public int flag;
    public  boolean isCurPlaying;
    public boolean isKill;
    /**
     * Any exception from Gson, including one from malformed JSON, yields null instead of
     * propagating.
     */
    public static AudioDurationEvent objectFromData(String str) {
        AudioDurationEvent b;
        try {
            Gson gson = new Gson();
            b = gson.fromJson(str, AudioDurationEvent.class);
        } catch (Exception e) {
            b = null;
        }
        return b;
    }

    /**
     * Parses str as a JSON object and deserializes the string stored under key. A JSONException,
     * such as bad outer JSON or a missing key, yields null. A Gson error on the inner text still
     * propagates.
     */
    public static AudioDurationEvent objectFromData(String str, String key) {
        AudioDurationEvent b;
        try {
            JSONObject jsonObj = new JSONObject(str);
            Gson gson = new Gson();
            b = gson.fromJson(jsonObj.getString(key), AudioDurationEvent.class);
        } catch (JSONException e) {
            e.printStackTrace();
            b = null;
        }
        return b;
    }

    /**
     * The TypeToken keeps the ArrayList element type at runtime, so Gson builds AudioDurationEvent
     * elements. Parse errors reach the caller.
     */
    public static List<AudioDurationEvent> arrayAudioDurationEventFromData(String str) {
        Type listType = new TypeToken<ArrayList<AudioDurationEvent>>(){}.getType();

        Gson gson = new Gson();
        return gson.fromJson(str,listType);
    }

    /**
     * Unlike the keyed single-object reader, a JSONException here returns an empty list, not null.
     */
    public static List<AudioDurationEvent> arrayAudioDurationEventFromData(String str, String key) {

        List<AudioDurationEvent> values;
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AudioDurationEvent>>(){}.getType();
            Gson gson = new Gson();
            values = gson.fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
            values = new ArrayList<>();
        }
        return values;
    }
    public static String objectToString(AudioDurationEvent obj){
        Gson g=new Gson();
        return g.toJson(obj);
    }
}

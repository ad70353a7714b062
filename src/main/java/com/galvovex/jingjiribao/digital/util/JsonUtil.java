/*
 * Gson helpers that convert objects and string maps to and from JSON.
 */
package com.galvovex.jingjiribao.digital.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class JsonUtil {

    private static final Gson gson = new Gson();

    public static final String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null when parsing throws, for example when a value is a nested object or array,
     * because every value must be read as a string.
     */
    public static HashMap<String, String> jsonToMap(String jsonStr) {
        HashMap<String, String> map = null;
        try {
            Gson gson = new GsonBuilder().create();
            map = gson.fromJson(jsonStr, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {

        }
        return map;
    }


    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }
}

/*
 * Turns a JSON array into a typed list in one pass; GoodsDetail calls it from its constructor for
 * each of its lists.
 */
package com.youzan.androidsdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a JSON array under a key into a list: strings as they are, other types through their
 * JSONObject constructor. A missing array gives null.
 */
public final class JsonListUtil {
    private JsonListUtil() {
    }

    public static <T> List<T> parseList(JSONObject json, String key, Class<T> type) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<T>(array.length());
        // A failure on one element stops the loop, and the list keeps only the elements before it,
        // so the result can be shorter than the array.
        try {
            for (int i = 0; i < array.length(); i++) {
                if (type == String.class) {
                    list.add(type.cast(array.optString(i)));
                } else {
                    // Any type other than String needs a public constructor that takes a
                    // JSONObject; an element that is not an object reaches that constructor as
                    // null.
                    list.add(type.getConstructor(JSONObject.class).newInstance(array.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return list;
    }
}

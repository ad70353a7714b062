/*
 * Maps the JSON for a day's e-paper layout list onto three nested Serializable beans: the response
 * holds a date and its layouts, each layout holds an index, a name and a list of entries, and each
 * entry holds a date, a layout index, a title and a numeric id. Each level has the same four
 * static factories, which build a fresh Gson per call. They parse one object or an array, either
 * from a whole string or from the text that org.json finds under a given key. Gson fills the
 * public fields by matching JSON keys to field names.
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

public class EPaperLayoutListResponse implements Serializable {

    public String date;
    public List<LayoutsBean> layouts;

    /**
     * Any exception from Gson, malformed input included, is swallowed and yields null, and a null
     * string also gives null, so callers must null-check the result.
     */
    public static EPaperLayoutListResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, EPaperLayoutListResponse.class);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Parses str as an org.json object, reads the value under key as a string and hands that text
     * to Gson. A JSONException, raised when str is not an object or the key is absent, is printed
     * and turns into null. Exceptions thrown by Gson itself are not caught here.
     */
    public static EPaperLayoutListResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), EPaperLayoutListResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList element type at runtime, so Gson builds
     * EPaperLayoutListResponse objects rather than maps. Nothing is caught, so malformed JSON
     * throws to the caller.
     */
    public static List<EPaperLayoutListResponse> arrayEPaperLayoutListResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<EPaperLayoutListResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Unlike the keyed single-object version, a JSONException here yields an empty ArrayList, so a
     * missing key gives callers an empty list rather than null.
     */
    public static List<EPaperLayoutListResponse> arrayEPaperLayoutListResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<EPaperLayoutListResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<EPaperLayoutListResponse>();
    }

    public static class LayoutsBean implements Serializable {

        public String index;
        public String name;
        public List<ListBean> list;

        /**
         * Same rule as the outer objectFromData: any exception gives null.
         */
        public static LayoutsBean objectFromData(String str) {
            try {
                return new Gson().fromJson(str, LayoutsBean.class);
            } catch (Exception e) {
                return null;

            }

        }

        public static LayoutsBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), LayoutsBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<LayoutsBean> arrayLayoutsBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<LayoutsBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Keyed array form: an org.json failure is printed and returns an empty list.
         */
        public static List<LayoutsBean> arrayLayoutsBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<LayoutsBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList<LayoutsBean>();
        }

        public static class ListBean implements Serializable {

            public String date;
            public String layoutIndex;
            public String title;
            /**
             * Read as a JSON number, so a non-numeric value or one outside int range makes Gson
             * throw, and objectFromData(String) then returns null.
             */
            public int id;

            public static ListBean objectFromData(String str) {
                try {
                    return new Gson().fromJson(str, ListBean.class);
                } catch (Exception e) {
                    return null;

                }

            }

            public static ListBean objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), ListBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            public static List<ListBean> arrayListBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<ListBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static List<ListBean> arrayListBeanFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    Type listType = new TypeToken<ArrayList<ListBean>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return new ArrayList<ListBean>();
            }
        }
    }
}

/*
 * Models a JSON response with a numeric code, a message, and a nested data object that carries an
 * access token and a cookie name/value pair. The outer class and DataBean each offer the same four
 * Gson-based parsers: a single object or a list, read from the whole text or from the string under
 * one key of an outer JSON object. The unkeyed parsers catch nothing, so malformed text throws.
 * The keyed parsers catch only JSONException from the outer lookup, then return null or an empty
 * list.
 */
package com.galvovex.jingjiribao.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YouZanBean implements Serializable {

    /**
     * Filled from the "code" and "msg" keys; the class itself does not interpret any code value.
     */
    private int code;
    private String msg;
    /**
     * Null when the response has no "data" key, so check the getData result before using it.
     */
    private DataBean data;

    public static YouZanBean objectFromData(String str) {

        // Gson exceptions from malformed text propagate unchanged, unlike AdvBean and NewColumn,
        // which return null.
        return new Gson().fromJson(str, YouZanBean.class);
    }

    public static YouZanBean objectFromData(String str, String key) {

        YouZanBean youZanBean = null;
        try {
            JSONObject jsonObject = new JSONObject(str);

            // Gson errors thrown while parsing the inner string are not JSONException, so they
            // escape this catch.
            youZanBean = new Gson().fromJson(jsonObject.getString(key), YouZanBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return youZanBean;
    }

    public static List<YouZanBean> arrayYouZanBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<YouZanBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<YouZanBean> arrayYouZanBeanFromData(String str, String key) {

        List<YouZanBean> youZanBeanList = new ArrayList<YouZanBean>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<YouZanBean>>() {
            }.getType();
            youZanBeanList = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return youZanBeanList;
    }
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it deserializes without an outer instance; its fields map to the
     * snake_case keys access_token, cookie_key and cookie_value.
     */
    public static class DataBean implements Serializable {


        /**
         * Gson sets these private fields through reflection, so the JSON keys must match these
         * names exactly.
         */
        private String access_token;
        private String cookie_key;
        private String cookie_value;

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public static DataBean objectFromData(String str, String key) {

            DataBean dataBean = null;
            try {
                JSONObject jsonObject = new JSONObject(str);

                dataBean = new Gson().fromJson(jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return dataBean;
        }

        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<DataBean> arrayDataBeanFromData(String str, String key) {

            List<DataBean> dataBeanList = new ArrayList<DataBean>();
            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<DataBean>>() {
                }.getType();
                // The list stays empty only when the outer parse or key lookup fails.
                dataBeanList = new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return dataBeanList;
        }
        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getCookie_key() {
            return cookie_key;
        }

        public void setCookie_key(String cookie_key) {
            this.cookie_key = cookie_key;
        }

        public String getCookie_value() {
            return cookie_value;
        }

        public void setCookie_value(String cookie_value) {
            this.cookie_value = cookie_value;
        }
    }
}

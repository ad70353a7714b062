/*
 * Maps upload settings from JSON onto public fields, including the endpoint, bucket, roots,
 * directories and key fields. It has the same factory set as the other models. The unkeyed object
 * parse returns null on any exception. The keyed object and list parses read a field through
 * org.json and return null or an empty list on JSONException. The unkeyed list parse throws on bad
 * input.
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

public class UploadParamsResponse implements Serializable {

    public String uploadFile;
    public String endpoint;
    public String bucket;
    public String webUrl;
    public String accessKeyId;
    public String accessKeySecret;
    public String webRoot;
    public String uploadDir;
    public String picRoot;
    public String appKey;
    /**
     * A missing siteID key leaves 0, which looks the same as an explicit 0.
     */
    public int siteID;
    public String code;
    public String name;

    public static UploadParamsResponse objectFromData(String str) {

        try{
            return new Gson().fromJson(str, UploadParamsResponse.class);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Returns null both when str is not JSON and when the key is absent; Gson errors on the
     * extracted value are not caught here.
     */
    public static UploadParamsResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson( jsonObject.getString(key), UploadParamsResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Catches nothing, so malformed input throws to the caller.
     */
    public static List<UploadParamsResponse> arrayUploadParamsResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<UploadParamsResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<UploadParamsResponse> arrayUploadParamsResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<UploadParamsResponse>>() {
            }.getType();

            return new Gson().fromJson( jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}

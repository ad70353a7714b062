/*
 * Models image metadata that Gson reads from JSON: four fields, each an ExifValue holding one
 * string value. The static factories parse either the whole string or the text stored under one
 * key of an outer JSON object. Each produces either a single bean or a list.
 */
package com.galvovex.jingjiribao.common.OssImageInfoCommon;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OssImageInfoBean implements Serializable {

    /**
     * Field names are capitalized because Gson matches JSON keys to field names as written, so the
     * JSON must carry a FileSize object holding a value string, and so on for each field.
     */
    private ExifValue FileSize;
    private ExifValue Format;
    private ExifValue ImageHeight;
    private ExifValue ImageWidth;

    public static OssImageInfoBean objectFromData(String str) {
        return new Gson().fromJson(str, OssImageInfoBean.class);
    }

    /**
     * Reads the member named key as a string and parses that text again with Gson; bad outer JSON
     * or a missing key is printed and yields null.
     */
    public static OssImageInfoBean objectFromData(String str, String key) {
        OssImageInfoBean resultInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            resultInfo = new Gson().fromJson(jsonObject.getString(key), OssImageInfoBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultInfo;
    }

    public static List<OssImageInfoBean> arrayOssImageInfoBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList element type, which a plain class
        // literal would lose to erasure.
        Type listType = new TypeToken<ArrayList<OssImageInfoBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Unlike the single-bean variant, a JSONException here leaves an empty list instead of null.
     */
    public static List<OssImageInfoBean> arrayOssImageInfoBeanFromData(String str, String key) {
        List<OssImageInfoBean> resultInfoList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<OssImageInfoBean>>() {
            }.getType();
            resultInfoList = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultInfoList;
    }

    public ExifValue getFileSize() {
        return FileSize;
    }

    public void setFileSize(ExifValue FileSize) {
        this.FileSize = FileSize;
    }

    public ExifValue getFormat() {
        return Format;
    }

    public void setFormat(ExifValue Format) {
        this.Format = Format;
    }

    public ExifValue getImageHeight() {
        return ImageHeight;
    }

    public void setImageHeight(ExifValue ImageHeight) {
        this.ImageHeight = ImageHeight;
    }

    public ExifValue getImageWidth() {
        return ImageWidth;
    }

    public void setImageWidth(ExifValue ImageWidth) {
        this.ImageWidth = ImageWidth;
    }

    public static class ExifValue implements Serializable {

        private String value;

        public String getValue() {
            return value;
        }
    }
}

/*
 * Wraps one shared static Gson instance. The TypeToken methods pass the full generic list type,
 * which a Class argument cannot express, so Column lists and NewsSpecialDataResponse.ListEntity
 * lists keep their element type in both directions.
 */
package com.galvovex.jingjiribao.util;

import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.newsdetail.bean.NewsSpecialDataResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    static Gson gson = new Gson();

    public static String toJson(Object pojo) {
        return  gson.toJson(pojo);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);

    }

    public static String listToJson(List<NewsSpecialDataResponse.ListEntity> listEntity) {
        Type type = new TypeToken<List<NewsSpecialDataResponse.ListEntity>>(){}.getType();
               
        return gson.toJson(listEntity,type);
    }

    public static String columnListToJson(ArrayList<Column> lists) {
        Type type = new TypeToken<ArrayList<Column>>(){}.getType();

        return gson.toJson(lists,type);
    }

    public static ArrayList<Column> jsonToColumnList(String json) {
        // Without this Type, Gson would build list elements as generic maps instead of Column
        // objects.
        Type type = new TypeToken<ArrayList<Column>>(){}.getType();
        return  gson.fromJson(json, type);
    }
}

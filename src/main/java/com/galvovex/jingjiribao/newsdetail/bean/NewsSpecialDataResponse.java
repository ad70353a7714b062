/*
 * Turns a JSON array into a list of column-and-articles groups with Gson. Each group keeps its
 * articles as string maps rather than as typed fields.
 */
package com.galvovex.jingjiribao.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专题的一个子栏目（getSubColumns 的 list 项）：栏目及其稿件列表。
 */
public class NewsSpecialDataResponse implements Serializable {

    private ColumnEntity column;
    private List<ListEntity> list;

    public static ArrayList<NewsSpecialDataResponse> arrayNewsSpecialDataResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal loses to erasure, so Gson builds NewsSpecialDataResponse items rather than bare
        // maps.
        Type listType = new TypeToken<ArrayList<NewsSpecialDataResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public ColumnEntity getColumn() {
        return column;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ColumnEntity implements Serializable {

        private int columnID;
        private String columnName;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }
    }

    /**
     * 一篇稿件：各键原样以文字保存，列表再把它当作稿件的字符串表显示。
     */
    public static class ListEntity extends HashMap<String, String> {
    }
}

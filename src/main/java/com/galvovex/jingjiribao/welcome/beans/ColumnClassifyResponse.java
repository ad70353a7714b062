/*
 * Gson maps the JSON onto the public fields, giving three levels: the parent, its children as
 * ColumnsEntity, and each child's own list. objectFromData returns null for null input and throws
 * on malformed JSON.
 */
package com.galvovex.jingjiribao.welcome.beans;

import com.galvovex.jingjiribao.bean.NewColumn;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 分类栏目（getSunColumnsX）：父栏目 column，子栏目 columns 各自再带其子栏目。
 */
public class ColumnClassifyResponse implements Serializable {

    public NewColumn column;
    public List<ColumnsEntity> columns;

    public static ColumnClassifyResponse objectFromData(String str) {

        return new Gson().fromJson(str, ColumnClassifyResponse.class);
    }

    public static class ColumnsEntity extends NewColumn {

        public List<NewColumn> columns;
    }
}

/*
 * Gson fills the two public fields from JSON, a missing key leaves its field null, and
 * objectFromData builds a new Gson on each call.
 */
package com.galvovex.jingjiribao.welcome.beans;

import com.galvovex.jingjiribao.bean.NewColumn;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 栏目接口（getColumns）的结果：父栏目 column 及其子栏目 columns。
 */
public class ColumnsResponse implements Serializable {

    public NewColumn column;
    public ArrayList<NewColumn> columns;

    public static ColumnsResponse objectFromData(String str) {

        return new Gson().fromJson(str, ColumnsResponse.class);
    }
}

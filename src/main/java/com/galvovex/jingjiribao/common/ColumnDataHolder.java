/*
 * Keeps one eagerly created instance whose list and flag are public and unsynchronized; callers
 * read and change them directly, and nothing here fills the list.
 */
package com.galvovex.jingjiribao.common;

import com.galvovex.jingjiribao.bean.NewColumn;

import java.util.ArrayList;

/**
 * 首页底部栏目的内存副本，供其他页面按位置取栏目
 */
public class ColumnDataHolder {
    private static final ColumnDataHolder instance = new ColumnDataHolder();

    public ArrayList<NewColumn> columns = new ArrayList<>();
    /** 为 true 时首页回到前台不刷新 */
    public boolean skipResumeRefresh;

    public static ColumnDataHolder getInstance() {
        return instance;
    }
}

/*
 * Parses the follow list with Gson; each element is created as this file's ListEntity, because
 * Gson reads the element type from List<ListEntity>.
 */
package com.galvovex.jingjiribao.askbarPlus.bean;

import com.google.gson.Gson;
import com.galvovex.jingjiribao.home.model.AskBarListResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 我关注的问答+列表。
 */
public class MyAskBarFollowsBean implements Serializable {

    private List<ListEntity> list;

    public static MyAskBarFollowsBean objectFromData(String str) {

        return new Gson().fromJson(str, MyAskBarFollowsBean.class);
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Adds no fields and inherits every field of AskBarListResponse.ListEntity.
     */
    public static class ListEntity extends AskBarListResponse.ListEntity {
    }
}

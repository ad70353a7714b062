/*
 * Parses the detail response with Gson, which fills model by matching the JSON key to the field
 * name; a key absent from the JSON leaves model null.
 */
package com.galvovex.jingjiribao.askbarPlus.bean;

import com.google.gson.Gson;
import com.galvovex.jingjiribao.home.model.AskBarListResponse;

import java.io.Serializable;

/**
 * 问答+详情（getAskBarPlusDetail）：model 是该问答+本身。
 */
public class AskBarPlusMainInfoResponse implements Serializable {

    private AskBarListResponse.ListEntity model;

    public static AskBarPlusMainInfoResponse objectFromData(String str) {

        return new Gson().fromJson(str, AskBarPlusMainInfoResponse.class);
    }

    public AskBarListResponse.ListEntity getModel() {
        return model;
    }
}

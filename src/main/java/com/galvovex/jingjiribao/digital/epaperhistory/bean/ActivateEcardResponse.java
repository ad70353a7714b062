/*
 * Gson model for a plain code and message reply, which UserCardListResponse extends.
 */
package com.galvovex.jingjiribao.digital.epaperhistory.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class ActivateEcardResponse implements Serializable {

    public String code;
    public String msg;

    /**
     * Any parse exception is swallowed, so callers get null instead of an exception.
     */
    public static ActivateEcardResponse objectFromData(String str) {
        ActivateEcardResponse objectFromData = null;

        try {
            objectFromData =new Gson().fromJson(str, ActivateEcardResponse.class);
        } catch (Exception e){
        }

        return objectFromData;
    }
}

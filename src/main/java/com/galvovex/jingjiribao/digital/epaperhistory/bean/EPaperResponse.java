/*
 * Gson model for a versioned list of papers, each with an id, a name and a code.
 */
package com.galvovex.jingjiribao.digital.epaperhistory.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class EPaperResponse implements Serializable {

    public long version;
    public List<Paper> papers;

    /**
     * Returns null when the JSON cannot be parsed, since any exception is swallowed.
     */
    public static EPaperResponse objectFromData(String str) {
        EPaperResponse objectFromData = null;

        try {
            objectFromData =new Gson().fromJson(str, EPaperResponse.class);
        } catch (Exception e){
        }

        return objectFromData;
    }

    public class Paper implements Serializable {
        public long id;
        public String name;
        public String code;
    }
}

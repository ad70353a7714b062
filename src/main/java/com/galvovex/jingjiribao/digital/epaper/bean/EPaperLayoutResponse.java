/*
 * Maps layout-detail JSON: a date, a version number and layouts, each with size, name, picture and
 * PDF URLs, HotLayout mappings (string lists tied to an articleID) and EPaperPerResponse entries.
 */
package com.galvovex.jingjiribao.digital.epaper.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class EPaperLayoutResponse implements Serializable {

    public String date;
    public long version;
    public List<EpaperLayout> layouts;


    /**
     * Any parse exception, or a null string, yields null.
     */
    public static EPaperLayoutResponse objectFromData(String str) {

        try {
            return new Gson().fromJson(str, EPaperLayoutResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public class EpaperLayout implements Serializable {
        public int id;
        public String height;
        public String width;
        public String name;
        public String date;
        public List<HotLayout> mapping;
        public List<EPaperPerResponse> list;

        public String picUrl;
        public String pdfUrl;
    }

    public class HotLayout implements Serializable {
        public List<String> mapping;
        public long articleID;
    }

}

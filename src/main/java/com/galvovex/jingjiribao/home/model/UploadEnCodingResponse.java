/*
 * Parses a JSON object whose only mapped field is the info string, and returns null when Gson
 * throws on malformed input.
 */
package com.galvovex.jingjiribao.home.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class UploadEnCodingResponse implements Serializable {

    public String info;


    public static UploadEnCodingResponse objectFromData(String s) {

        try{
            Gson gson = new Gson();
            return  gson.fromJson(s, UploadEnCodingResponse.class);
        }catch (Exception e){
            return null;
        }

    }




}

/*
 * Response model for a validation-code request; Gson fills the public msg, success and code fields
 * by name. The four static factories parse one response or a list, from the whole string or from
 * the string under a key. Only the unkeyed single-object form catches every exception and returns
 * null.
 */
package com.galvovex.jingjiribao.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateCodeResponse implements Serializable {

    public String msg;
    /**
     * A missing field leaves this false, so an absent flag reads the same as a failure.
     */
    public boolean success;
    public String code;

    public static ValidateCodeResponse objectFromData(String str) {
        ValidateCodeResponse validateCodeResponse=null;
        try {
            validateCodeResponse=new Gson().fromJson(str, ValidateCodeResponse.class);
        }catch (Exception e){

        }
        return validateCodeResponse;
    }

    /**
     * A JSONException is printed and gives null; Gson errors in the inner text are not caught.
     */
    public static ValidateCodeResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ValidateCodeResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<ValidateCodeResponse> arrayValidateCodeResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<ValidateCodeResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Returns an empty list, not null, when the outer JSON is bad or the key is missing.
     */
    public static List<ValidateCodeResponse> arrayValidateCodeResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ValidateCodeResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}

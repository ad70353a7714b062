/*
 * Gson-mapped country dialing-code entry for the country picker. country and code come from JSON,
 * while the picker sets sortLetters and currentFlag after parsing. The static factories parse
 * either the whole JSON string or the string stored under a key of an outer JSON object, into one
 * entry or a list. getIndex hands the sort letter to code that works with Indexable items.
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

public class CountryCodeMobel implements Indexable,Serializable {

    private String country;
    private String code;
    private String sortLetters;
    /**
     * Marks the entry whose code equals the caller's current code so the list can highlight it;
     * false unless set.
     */
    private boolean currentFlag = false;

    public boolean isCurrentFlag() {
        return currentFlag;
    }

    public void setCurrentFlag(boolean currentFlag) {
        this.currentFlag = currentFlag;
    }

    public static CountryCodeMobel objectFromData(String str) {

        return new Gson().fromJson(str, CountryCodeMobel.class);
    }

    /**
     * Reads the value under key as a string and parses that. A missing key or bad outer JSON is
     * logged and gives null, but a Gson parse error in the inner text is not caught.
     */
    public static CountryCodeMobel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), CountryCodeMobel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList element type at runtime, so Gson builds
     * CountryCodeMobel items rather than maps.
     */
    public static List<CountryCodeMobel> arraycountryCodeMobelFromData(String str) {

        Type listType = new TypeToken<ArrayList<CountryCodeMobel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<CountryCodeMobel> arraycountryCodeMobelFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<CountryCodeMobel>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * The index is the one-letter group such as "Z" or "#", so it is null until sortLetters is
     * set.
     */
    @Override
    public String getIndex() {
        return sortLetters;
    }
}

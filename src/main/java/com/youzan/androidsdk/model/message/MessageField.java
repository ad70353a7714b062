/*
 * Maps one goods message field from JSON; the type string is kept exactly as sent, so a value
 * outside the listed kinds passes through unchanged.
 */
package com.youzan.androidsdk.model.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品留言项：类型（text、number、email、date、time、id_no、image）、标题、是否多行、是否必填。
 */
public class MessageField {
    private String type;
    private String title;
    private int multiple;
    private int required;

    /**
     * Missing keys read as 0, "" or false; a null json leaves every field at its default.
     */
    public MessageField(JSONObject json) throws JSONException {
        if (json != null) {
            type = json.optString("type");
            title = json.optString("title");
            // multiple and required stay ints rather than booleans; a missing key gives 0, and
            // callers decide how to read any other value.
            multiple = json.optInt("multiple");
            required = json.optInt("required");
        }
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getMultiple() {
        return multiple;
    }

    public int getRequired() {
        return required;
    }
}

/*
 * Callers get the parsed JSONObject back only when the body is valid JSON with code 0, so code
 * using the result can read data without checking code again.
 */
package com.youzan.androidsdk.loader.http;

import com.youzan.androidsdk.YouzanException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查接口返回：{"code":0,"msg":"","data":...}，code 不为 0 时抛出带该 code 与 msg 的异常。
 */
public final class HttpRequester {
    private HttpRequester() {
    }

    public static JSONObject checkResult(String response) throws YouzanException {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            // Any body that is not JSON becomes a YouzanException wrapping the parse error.
            throw new YouzanException(e);
        }
        // A missing or unreadable code defaults to -1, so a body without one counts as a failure.
        int code = json.optInt("code", -1);
        if (code != 0) {
            throw new YouzanException(code, json.optString("msg"));
        }
        return json;
    }
}

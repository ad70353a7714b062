/*
 * Static helpers that call the servers directly through one shared OkHttpClient. Tests use them to
 * get a registered reader or a raw answer without going through the app's screens.
 */
package com.galvovex.jingjiribao.memberCenter;

import com.galvovex.jingjiribao.util.CryptoUtil;


import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Tests' calls on the local server as the app makes them: a reader registered on the member
 * centre (registerEx, the password encrypted as the app sends it), a form sent to a route.
 */
public class ServerReaders {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The Account JSON of a new reader with this mobile and password. */
    public static String register(String mobile, String password) throws Exception {
        // The form fields go in the POST body; the trailing question mark only leaves the URL with
        // an empty query.
        return send("POST", "https://h5.memberapi.example/api/registerEx?", "sid", "jjrb", "nickName", mobile,
                "mobile", mobile, "password", CryptoUtil.encrypt(password));
    }

    /** A number of the reader's base info (getUserBaseInfo: scores, inviteNum), -1 when it can't be read. */
    public static int baseInfo(int uid, String key) {
        try {
            // Any failure, whether in the request, the JSON or a missing or non-numeric key,
            // becomes -1.
            return new JSONObject(send("GET", "https://h5.newsapp.example/api/getUserBaseInfo?sid=jjrb&uid=" + uid)).getInt(key);
        } catch (Exception e) {
            return -1;
        }
    }

    /** The body of the server's answer to a form (key, value, ...) sent with this method, or a GET of the url. */
    public static String send(String method, String url, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // The form is read two strings at a time, key then value, so it must hold an even number.
        // For example, sid, jjrb adds one field.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // GET is built without a body because OkHttp rejects a body on GET. Every other method
        // carries the form, which is empty when no pairs are given.
        RequestBody requestBody = "GET".equals(method) ? null : body.build();
        // try-with-resources closes the response once its body has been read into a string.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).method(method, requestBody).build()).execute()) {
            return response.body().string();
        }
    }
}

/*
 * Builds one call to the shop API from collected parameters and the callback's endpoint, runs it
 * on a shared OkHttp client, and hands the outcome to the callback on the main thread. Parameters
 * gather in insertion order through put; with builds the request, enqueues it and returns a handle
 * whose cancellation stops delivery. When an interceptor judges that a reply needs login, the
 * request is parked in the static waiting map under its callback until resendWaiting sends it
 * again. The stored access token and client id are read at build time, so a login saved before
 * with is picked up.
 */
package com.youzan.androidsdk.loader.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youzan.androidsdk.Logger;
import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.loader.http.interfaces.RequestHandle;
import com.youzan.androidsdk.loader.http.interfaces.RequestInterceptor;
import com.youzan.androidsdk.util.PrefsCache;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 有赞接口请求：put 参数（三参数的 put 只在条件成立时加入），with 给出回调后发出。
 * The callback names the API; the saved access token and client id go along with every call. A
 * request made with post (or carrying a file, sent as multipart) is a POST, otherwise a GET.
 */
public final class HttpRequest {

    static final String API_URL = "https://api.shop.example/sdk/";

    /**
     * Created on first use by client() and shared by every request.
     */
    private static OkHttpClient client;
    /**
     * Main-looper handler that moves OkHttp's background-thread results onto the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Calls that wait for the shop's login, each under its callback (see answer). */
    private static final Map<HttpCallback, HttpRequest> waiting = new LinkedHashMap<HttpCallback, HttpRequest>();

    private final boolean post;
    /**
     * Insertion order is kept, so parameters appear in the query or body in the order they were
     * put; null values are kept here and dropped in build.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private RequestInterceptor interceptor;

    private HttpRequest(Context context, boolean post) {
        this.post = post;
        PrefsCache.initialize(context);
    }

    public static HttpRequest create(Context context) {
        return new HttpRequest(context, false);
    }

    public static HttpRequest create(Context context, boolean post) {
        return new HttpRequest(context, post);
    }

    public static HttpRequest from(Context context) {
        return create(context);
    }

    public static HttpRequest newRequest(Context context, boolean post) {
        return create(context, post);
    }

    public HttpRequest put(String key, Object value) {
        return put(key, value, true);
    }

    public HttpRequest put(String key, Object value, boolean condition) {
        if (condition) {
            params.put(key, value);
        }
        return this;
    }

    public HttpRequest intercept(RequestInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Sends the calls that wait for the shop's login again: on the page's reload after the app's
     * login each asks for the login again through its interceptor; once the app has synced a login
     * each is answered, a login still missing reaching its callback as the error.
     */
    public static void resendWaiting(boolean synced) {
        // Copying and then clearing lets answer park requests again during this pass without
        // touching the map being iterated.
        Map<HttpCallback, HttpRequest> calls = new LinkedHashMap<HttpCallback, HttpRequest>(waiting);
        waiting.clear();
        for (Map.Entry<HttpCallback, HttpRequest> call : calls.entrySet()) {
            // With synced true the interceptor is removed for good, so the reply skips the login
            // check and any error reaches the callback; otherwise the same interceptor may park
            // the request again. The map holds one entry per callback, so a callback parked twice
            // is resent once, with its latest request.
            call.getValue().intercept(synced ? null : call.getValue().interceptor).with(call.getKey());
        }
    }

    public RequestHandle with(final HttpCallback callback) {
        Call call = client().newCall(build(callback.getApi()));
        final RequestHandle handle = new RequestHandle(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliver(handle, new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new YouzanException(e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                // A failed body read is routed through onFailure, so the callback sees it as
                // onError.
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                deliver(handle, new Runnable() {
                    @Override
                    public void run() {
                        answer(callback, body);
                    }
                });
            }
        });
        return handle;
    }

    private void answer(HttpCallback callback, String body) {
        // Runs on the main thread. The login check comes before parsing, so a parked request
        // reaches neither onResponse nor onError until it is resent.
        if (interceptor != null && interceptor.needsLoginRetry(body)) {
            Logger.log("waiting for login: " + callback.getApi());
            waiting.put(callback, this);
            return;
        }
        Object data;
        try {
            // A YouzanException from checkResult reaches onError as it is; JSON errors from parse
            // are wrapped.
            data = callback.parse(HttpRequester.checkResult(body));
        } catch (YouzanException e) {
            callback.onError(e);
            return;
        } catch (JSONException e) {
            callback.onError(new YouzanException(e));
            return;
        }
        callback.onResponse(data);
    }

    private static void deliver(final RequestHandle handle, final Runnable answer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked when the posted task runs, so cancelling after the reply
                // arrives but before the main thread runs the task still suppresses the callback.
                if (!handle.isCanceled()) {
                    answer.run();
                }
            }
        });
    }

    Request build(String api) {
        Map<String, Object> all = new LinkedHashMap<String, Object>(params);
        // Removing null from the values view removes whole entries, so a key put with null is
        // never sent.
        all.values().removeAll(Collections.singleton(null));
        String token = PrefsCache.getInstance().getString("access_token", null);
        if (!TextUtils.isEmpty(token)) {
            // A saved token overrides any access_token put by the caller; client_id below works
            // the same way.
            all.put("access_token", token);
        }
        String clientId = PrefsCache.getInstance().getString("client_id", null);
        if (!TextUtils.isEmpty(clientId)) {
            all.put("client_id", clientId);
        }

        File file = null;
        for (Object value : all.values()) {
            if (value instanceof File) {
                file = (File) value;
            }
        }
        String url = API_URL + api;
        if (file != null) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : all.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File part = (File) entry.getValue();
                    body.addFormDataPart(entry.getKey(), part.getName(),
                            RequestBody.create(MediaType.parse("image/*"), part));
                } else {
                    body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return new Request.Builder().url(url).post(body.build()).build();
        }
        if (post) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : all.entrySet()) {
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return new Request.Builder().url(url).post(body.build()).build();
        }
        // addQueryParameter encodes each key and value.
        HttpUrl.Builder query = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            query.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new Request.Builder().url(query.build()).get().build();
    }

    /**
     * Synchronized so that concurrent first calls create only one client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}

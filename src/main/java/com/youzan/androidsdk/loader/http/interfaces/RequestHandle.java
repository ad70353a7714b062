/*
 * Wraps an OkHttp Call so a caller can cancel it and other code can later ask whether a cancel was
 * requested.
 */
package com.youzan.androidsdk.loader.http.interfaces;

import okhttp3.Call;

/**
 * The handle HttpRequest.with returns: cancelling it stops the call and its callback.
 */
public class RequestHandle implements HttpCall {
    private final Call call;
    /**
     * volatile, so a cancel made on one thread is visible to isCanceled on any other.
     */
    private volatile boolean canceled;

    public RequestHandle(Call call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        canceled = true;
        call.cancel();
    }

    public boolean isCanceled() {
        return canceled;
    }
}

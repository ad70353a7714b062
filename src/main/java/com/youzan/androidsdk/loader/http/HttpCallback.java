/*
 * Defines the per-call contract: an endpoint name and a parser for the checked JSON reply, plus
 * two result paths whose defaults only forward to the empty onSuccess and onFailure hooks.
 */
package com.youzan.androidsdk.loader.http;

import com.youzan.androidsdk.YouzanException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the SDK's callback and query classes: each one names the API it calls and reads its
 * answer. Results arrive on the main thread through onResponse (which hands on to onSuccess),
 * errors through onError (which hands on to onFailure).
 */
public abstract class HttpCallback {

    /** 接口名，接在 HttpRequest 的接口地址之后 */
    protected abstract String getApi();

    /** 从接口返回（code 为 0）中读出结果 */
    protected abstract Object parse(JSONObject response) throws JSONException;

    /**
     * A subclass that overrides this skips onSuccess unless it calls super.
     */
    protected void onResponse(Object data) {
        onSuccess(data);
    }

    protected void onSuccess(Object data) {
    }

    protected void onError(YouzanException exception) {
        onFailure(exception);
    }

    protected void onFailure(YouzanException exception) {
    }
}

package com.youzan.androidsdk.basic.web.bridge;

/**
 * Callback object handed to JS bridge handlers.
 */
public interface JsCallback extends com.youzan.androidsdk.basic.web.a.a
{
}

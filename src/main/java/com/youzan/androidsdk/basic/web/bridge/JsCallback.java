package com.youzan.androidsdk.basic.web.bridge;

/**
 * Callback object handed to JS bridge handlers.
 */
public interface JsCallback
{
}

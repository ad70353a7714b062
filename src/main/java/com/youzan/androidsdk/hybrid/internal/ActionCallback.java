package com.youzan.androidsdk.hybrid.internal;

/**
 * Single-method callback for a triggered action.
 */
public interface ActionCallback {

    /**
     * do some action
     */
    void onAction();
}

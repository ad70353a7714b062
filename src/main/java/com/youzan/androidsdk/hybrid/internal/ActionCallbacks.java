/*
 * Two single-method callbacks: one delivers a boolean, the other a Context.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;

public interface ActionCallbacks {

    interface BooleanCallback {
        void onResult(boolean res);
    }

    interface ContextCallback {
        void onResult(Context context);
    }
}

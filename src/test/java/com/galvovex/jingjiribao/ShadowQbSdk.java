/*
 * Replaces QbSdk.initX5Environment under Robolectric, so the caller's callback hears straight away
 * that set-up has ended.
 */
package com.galvovex.jingjiribao;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in, on this test host, for the set-up of Tencent X5's kernel (registered in
 * robolectric.properties): on a device the kernel is downloaded from Tencent and installed; under the
 * JVM there is neither, so initX5Environment reports the set-up finished without the X5 view, and
 * X5's WebView falls back to the system one, as on a device without the kernel. The real set-up
 * keeps a background thread whose settings writes outlive one test and block the next.
 */
@Implements(value = QbSdk.class, isInAndroidSdk = false)
public class ShadowQbSdk {
    @Implementation
    public static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        // The callback is told that the core finished first and the view second, with false
        // meaning no X5 view; a caller that waits for both therefore continues at once.
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}

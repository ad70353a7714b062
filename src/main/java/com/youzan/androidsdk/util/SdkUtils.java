/*
 * Static helpers that build an app user-agent fragment from the package name and version, hand out
 * cycling ids from a shared atomic counter, and copy plain text to the system clipboard.
 */
package com.youzan.androidsdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public final class SdkUtils {


    private static final AtomicInteger counter = new AtomicInteger(255);

    static String buildUserAgent(Context context) {
        String app = null;
        try {
            String variant = context.getPackageName();
            String version = context.getPackageManager().getPackageInfo(variant, 0).versionName;
            // For package com.example at version 1.2 this gives "App/com.example_v1.2".
            app = "App/" + variant + "_v" + version;
        } catch (Exception e) {
            // Any failure, such as a missing package, leaves app null, and null is returned.
            e.printStackTrace();
        }

        return app;
    }

    public static int nextId(){
        int r;
        while(true){
            r = counter.get();
            int n = r + 1;
            // Ids run from 255 to 65534 and then wrap: with the counter at 65534, n becomes 65535,
            // is reset to 255, and 65534 is returned.
            if(n >= 0xFFFF) n = 255;
            // Compare-and-set retries if another thread moved the counter in between, so
            // concurrent callers each get a different value.
            if(counter.compareAndSet(r,n)){
                return r;
            }
        }
    }

    public static void copyToClipboard(Context context, String message) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("textMessage", message);
        clipboard.setPrimaryClip(clip);
    }
}

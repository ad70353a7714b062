package com.zxinsight;

import android.content.Context;
import android.net.Uri;

import com.zxinsight.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MagicWindow's MLink (the deep-link SDK is not served): registerDefault keeps the
 * callback, and router hands a deep link's query parameters to it as a map, as the SDK does when
 * the app is opened through a link.
 */
public class MLink {
    private static MLink instance;
    private final Context context;
    private MLinkCallback defaultCallback;

    private MLink(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) {
            instance = new MLink(context);
        }
        return instance;
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    /** Routes a deep link (e.g. an opening Intent's data) to the registered callback. */
    public void router(Uri uri) {
        if (defaultCallback == null || uri == null) {
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        defaultCallback.execute(parameters, uri, context);
    }
}

package com.zxinsight.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for MagicWindow's MLinkCallback (the deep-link SDK is not served): receives a routed
 * deep link's query parameters.
 */
public interface MLinkCallback {
    void execute(Map<String, String> parameters, Uri uri, Context context);
}

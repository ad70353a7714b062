/*
 * Static helpers for URL query strings built on android.net.Uri: dropping the query, merging
 * parameter maps, appending parameters, and parsing a query into an ordered map.
 */
package com.youzan.androidsdk.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class UrlUtils {

    public static String stripQuery(String url){
        if(!TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.clearQuery();
            // Scheme, authority, path and fragment are kept; only the query is removed. Empty or
            // null input is returned as is.
            url = builder.build().toString();
        }
        return url;
    }

    public static Map<String, String> mergeParams(Map<String,String> params, Map<String,String> append){
        // The two-argument form always overwrites.
        return mergeParams(params, append, true);
    }

    public static Map<String, String> mergeParams(Map<String,String> params, Map<String,String> append, boolean overwrite){
        // A null map is replaced by an insertion-ordered one; otherwise the caller's map is
        // modified in place and returned.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        // With overwrite false the append map is ignored completely and params comes back
        // unchanged.
        if (overwrite && (append != null && append.size() > 0)) {
            Iterator<Map.Entry<String, String>> it = append.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with empty keys are dropped, and null or empty values are stored as "",
                // so a key from append always overrides the same key in params.
                if (!TextUtils.isEmpty(key)) {
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    params.put(key, value);
                }
            }
        }
        return params;
    }


    public static String appendQuery(String url, Map<String,String> params){
        // Nothing to add, or no URL, returns the input unchanged.
        if(params == null || params.size() == 0 || TextUtils.isEmpty(url)){
            return url;
        }
        Uri uri = Uri.parse(url);

        Uri.Builder builder = uri.buildUpon();

        for (Map.Entry<String, String> entry:params.entrySet()){
            String key = entry.getKey();
            String value = entry.getValue();
            // Values are encoded and added after any existing query, with duplicates kept: "a?x=1"
            // plus x=2 gives "a?x=1&x=2".
            builder.appendQueryParameter(key,value);
        }
        return builder.build().toString();
    }

    public static Map<String, String> parseQuery(String url){
        Map<String, String> params = new LinkedHashMap<>();
        // Splitting on "?" only tests for a query; "a?" splits into one part, so a bare trailing
        // question mark is treated as no query.
        String[] parts = (!TextUtils.isEmpty(url) ? url.split("\\?") : null);
        if (parts != null && parts.length > 1) {
            Uri uri = Uri.parse(url);
            Set<String> params_set = uri.getQueryParameterNames();
            if (params_set != null && params_set.size() > 0) {
                Iterator<String> it = params_set.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    // For a repeated name only the first decoded value is kept, and empty values
                    // are skipped.
                    String value = uri.getQueryParameter(key);
                    if (!TextUtils.isEmpty(value)) {
                        params.put(key, value);
                    }
                }
            }
        }
        // Callers get null rather than an empty map when no parameter survives.
        return params.isEmpty() ? null : params;
    }
}

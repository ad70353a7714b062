/*
 * Gives the whole process one instance that caches string and int values in a Bundle and writes
 * them through to a private SharedPreferences file. Until initialize or openPrefs opens that file,
 * writes update only the Bundle, and reads that miss the Bundle return null or 0 instead of the
 * caller's default. A read that reaches the file copies its result into the Bundle, so later reads
 * of that key skip the file. Removing a key, or writing null or Integer.MIN_VALUE, clears it from
 * both layers.
 */
package com.youzan.androidsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Keeps a memory cache in front of the SDK's shared preferences for string and int values.
 */
public final class PrefsCache {


    private static PrefsCache instance;

    public static PrefsCache getInstance() {
        if (instance == null) {
            synchronized (PrefsCache.class){
                if(instance == null){
                    instance = new PrefsCache();
                }
            }
        }
        return instance;
    }
    public static void initialize(Context context){
        // Skipped when the store is already open or no context is given, so every attached view
        // can call this safely.
        if(!getInstance().isReady() && context != null){
            getInstance().openPrefs(context);
        }
    }

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private final Bundle memoryCache;

    private PrefsCache(){
        memoryCache = new Bundle();
    }

    private boolean isReady(){
        return (prefs!= null) && (editor !=null);
    }

    public void openPrefs(Context context) {
        // The application context is preferred because the long-lived singleton keeps the store it
        // opens; the passed context is the fallback when none is returned.
        Context globalContext = context.getApplicationContext();
        if (globalContext == null) {
            globalContext = context;
        }

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = globalContext.getSharedPreferences("com.youzan.open.sdk.preferences",0);
        editor = prefs.edit();
    }

    public void remove(String param) {
        memoryCache.remove(param);

        if (isReady()) {
            editor.remove(param).commit();
        }
    }

    public String getString(String param, String defaultValue) {
        // The sentinel marks a key absent from the Bundle; a stored value equal to the sentinel
        // would also read as a miss.
        String result = memoryCache.getString(param, "!@INVALID!@");
        if ("!@INVALID!@".equals(result)) {
            // When the store is not open the result is null rather than defaultValue, and nothing
            // is cached, so a later call after opening still reads the file.
            result = null;
            if (isReady()) {
                result = prefs.getString(param, defaultValue);
                // The default is cached too: getString("k", "d") on a missing key caches "d", and
                // a later call with another default still returns "d".
                memoryCache.putString(param, result);
            }
        }

        return result;
    }

    public void putString(String param, String value) {
        // Null cannot be kept in the cache, so a null write becomes a removal.
        if (value == null) {
            remove(param);
            return;
        }

        if (isReady()) {
            editor.putString(param, value);
            editor.commit();
        }

        memoryCache.putString(param, value);
    }

    public int getInt(String param, int defaultValue) {
        // MIN_VALUE is the miss sentinel, which is why putInt treats that value as a removal.
        int result = memoryCache.getInt(param, Integer.MIN_VALUE);
        if (result == Integer.MIN_VALUE) {
            // Not open yields 0, not defaultValue, and nothing is cached.
            result = 0;
            if (isReady()) {
                result = prefs.getInt(param, defaultValue);
                memoryCache.putInt(param, result);
            }
        }

        return result;
    }

    public void putInt(String param, int value) {
        if (value == Integer.MIN_VALUE) {
            remove(param);
            return;
        }

        if (isReady()) {
            editor.putInt(param, value);
            editor.commit();
        }

        memoryCache.putInt(param, value);
    }
}

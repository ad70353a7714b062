package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Pili's AVOptions (the Pili player SDK is not served): integer player options.
 * PLVideoTextureView reads "timeout" (ms allowed for opening the stream); "mediacodec" (hardware
 * or software decoding) is left to android.media.MediaPlayer, which picks its decoder itself.
 */
public class AVOptions {
    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int fallback) {
        Integer value = values.get(key);
        return value == null ? fallback : value;
    }
}

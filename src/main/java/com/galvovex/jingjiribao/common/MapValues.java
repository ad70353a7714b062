/*
 * Reads a key from a map of any value type and converts the value to String or int, returning a
 * default instead of failing on a null map, an absent key or a null value.
 */
package com.galvovex.jingjiribao.common;

import java.util.HashMap;

/**
 * 类 MapValues
 * Map 相关内容
 */
public class MapValues {
    //由Map中key的值 返回为String
    public static String getString(HashMap<String, ?> map,
                                   String key) {

        String str = "";
        if (map != null && map.containsKey( key )) {
            if (map.get( key ) != null) {
                str = map.get( key ).toString();
            } else {
                str = "";
            }
        }
        // A value whose text is "null" is also returned as "", so it looks the same as a missing
        // key.
        return "null".equals(str) ? "" : str;
    }
    //由Map中Key的值 返回为int
    public static int getInt(HashMap<String, ?> map,
                             String key) {

        int val = 0;
        if (map != null && map.containsKey( key )) {
            if (map.get( key ) != null) {
                String str = map.get( key ).toString();
                // Non-numeric text such as "null" or "1.5" makes parseInt throw
                // NumberFormatException; only a null map, a missing key or a null value yields 0.
                val = Integer.parseInt( str );
            } else {
                val = 0;
            }
        }
        return val;
    }
}

/*
 * Converts between JSON text and maps with Gson, and reads typed values from such maps with a
 * fallback default.
 */
package com.cyroza.im.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 转化字符串和Map的工具类
 */
public class IMJsonUtils {
    public static Map parseMap(String jsonStr) {
         return (Map) new GsonBuilder().create().fromJson(jsonStr,new TypeToken<Map<String,Object>>() {}.getType() );
    }


    public static <T> String toJson(Map<String, T> map) {
        return new Gson().toJson(map);
    }

    /**
     * Gson stores JSON numbers in a Map<String,Object> as Double, so the type of the default
     * steers conversion. 3.7 becomes Integer 3 (truncated) for an Integer default or "3.7" for a
     * String default, and the string "7" becomes 7. A null map or a missing key returns the
     * default, a key mapped to null returns null, and only ClassCastException is turned into the
     * default.
     */
    public static <T> T getValueOrDefault(Map map, String key, T value) {
        if (map == null) {
            return value;
        }
        try{
            if (map.containsKey(key)) {
                Object obj = map.get(key);
                if (obj instanceof Double && value instanceof Integer) {
                    return (T) Integer.valueOf((int) ((double) (Double) map.get(key)));
                }  else if (obj instanceof Double && value instanceof String) {
                    return (T) String.valueOf(((double) (Double) map.get(key)));
                } else if (obj instanceof String && value instanceof Integer) {
                    return (T) Integer.valueOf(Integer.parseInt((String) map.get(key)));
                }
                return (T) map.get(key);
            } else {
                return value;
            }
        } catch (ClassCastException e) {
            return value;
        }
    }
}

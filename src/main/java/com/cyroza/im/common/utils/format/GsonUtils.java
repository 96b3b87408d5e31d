package com.cyroza.im.common.utils.format;

import com.google.gson.Gson;

/**
 * One shared Gson for the beans the IM code keeps as JSON.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> c) {
        return GSON.fromJson(json, c);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

package com.cyroza.smart.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyroza.smart.base.SystemFramework;

/**
 * The meeting module's preferences ("gmeeting_sp").
 */
public class SharedPreferencesHelper {
    private static SharedPreferences preferences() {
        return SystemFramework.getInstance().getContext().getSharedPreferences("gmeeting_sp", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}

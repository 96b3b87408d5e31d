package com.cyroza.ecmall.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The push module's preferences ("gpush_sp"). */
public class PushSp {

    private final SharedPreferences sp;

    private PushSp(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("gpush_sp", Context.MODE_PRIVATE);
    }

    public static PushSp init(Context context) {
        return new PushSp(context);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}

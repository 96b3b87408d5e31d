package com.cyroza.mcp.cache.text.sp;

import android.content.SharedPreferences;

/**
 * A text cache in one shared-preferences file. Strings pass through the interceptor on the way in and out (e.g. to
 * encrypt some keys).
 */
public class SpTextCache {

    /** Rewrites a string value as it is stored ({@link #putString}) and read back ({@link #getString}). */
    public interface StringInterceptor {
        String getString(String key, String value);

        String putString(String key, String value);
    }

    private final SharedPreferences prefs;
    private final StringInterceptor interceptor;

    public SpTextCache(SharedPreferences prefs, StringInterceptor interceptor) {
        this.prefs = prefs;
        this.interceptor = interceptor;
    }

    public SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }

    public String getString(String key, String defValue) {
        String value = prefs.getString(key, null);
        if (value == null) {
            return defValue;
        }
        return interceptor == null ? value : interceptor.getString(key, value);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean putStringAndCommit(String key, String value) {
        String stored = interceptor == null ? value : interceptor.putString(key, value);
        return prefs.edit().putString(key, stored).commit();
    }

    public boolean putIntAndCommit(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean putLongAndCommit(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean putBooleanAndCommit(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }
}

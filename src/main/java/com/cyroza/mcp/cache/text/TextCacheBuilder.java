package com.cyroza.mcp.cache.text;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyroza.mcp.cache.text.sp.SpTextCache;

/**
 * Opens a {@link SpTextCache}: the file name, its data version (a file written with another version is cleared
 * when opened) and an optional string interceptor.
 */
public class TextCacheBuilder {

    private static final String VERSION_KEY = "__text_cache_version";

    private final Context context;
    private String fileName = "text_cache";
    private int version = 1;
    private SpTextCache.StringInterceptor interceptor;

    public TextCacheBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public TextCacheBuilder fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public TextCacheBuilder version(int version) {
        this.version = version;
        return this;
    }

    public TextCacheBuilder spCacheStringInterceptor(SpTextCache.StringInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public SpTextCache buildSp() {
        SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (prefs.getInt(VERSION_KEY, version) != version) {
            prefs.edit().clear().commit();
        }
        prefs.edit().putInt(VERSION_KEY, version).commit();
        return new SpTextCache(prefs, interceptor);
    }
}

/*
 * Lazily created singleton that wraps one SpTextCache and offers typed save and read helpers on
 * it. The cache is built over the application context with file name "sbuss", version 4 and a
 * UserInfoCacheInterceptor for strings. Every save goes through a put...AndCommit call on that
 * shared cache, and every read passes a default for absent keys.
 */
package cn.cyroza.staff.buss.base.cache;

import cn.cyroza.staff.buss.base.app.AppBuss;

import com.cyroza.mcp.cache.text.TextCacheBuilder;
import com.cyroza.mcp.cache.text.sp.SpTextCache;

public class BussSpUtil {
    private SpTextCache cache;
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BussSpUtil instance;

    private BussSpUtil() {
        // AppBuss.mApplication is read here, at the first getInstance call.
        cache = new TextCacheBuilder(AppBuss.mApplication).fileName("sbuss").version(4).spCacheStringInterceptor(new UserInfoCacheInterceptor()).buildSp();
    }

    public static BussSpUtil getInstance() {
        if (instance == null) {
            synchronized (BussSpUtil.class) {
                if (instance == null) {
                    instance = new BussSpUtil();
                }
            }
        }
        return instance;
    }

    public SpTextCache getCache() {
        return cache;
    }

    public boolean saveBoolean(String key, boolean value) {
        cache.putBooleanAndCommit(key, value);
        // Returns the argument, not a read-back from the cache.
        return value;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return cache.getBoolean(key, defValue);
    }

    public void saveString(String key, String value) {
        cache.putStringAndCommit(key, value);
    }

    public void saveStrings(String... keyAndValues) {
        // Takes alternating key and value arguments and commits each pair separately; with an odd
        // count the trailing key is skipped, e.g. three arguments write only the first pair.
        for (int i = 0; i + 1 < keyAndValues.length; i += 2) {
            cache.putStringAndCommit(keyAndValues[i], keyAndValues[i + 1]);
        }
    }
    public String getString(String key) {
        // An absent key yields null.
        return cache.getString(key, null);
    }

    public void saveInt(String key, int value) {
        cache.putIntAndCommit(key, value);
    }

    public int getInt(String key, int defValue) {
        return cache.getInt(key, defValue);
    }
}

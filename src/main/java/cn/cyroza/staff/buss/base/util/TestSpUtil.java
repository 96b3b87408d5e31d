/*
 * Lazily built singleton over a preference-backed text cache in its own file, holding integer
 * debug settings such as the chosen environment.
 */
package cn.cyroza.staff.buss.base.util;

import cn.cyroza.staff.buss.base.app.AppBuss;

import com.cyroza.mcp.cache.text.TextCacheBuilder;
import com.cyroza.mcp.cache.text.sp.SpTextCache;

public class TestSpUtil {
    private SpTextCache cache;

    private static volatile TestSpUtil instance;

    private TestSpUtil() {
        cache = new TextCacheBuilder(AppBuss.mApplication).fileName("setting_test").version(1).buildSp();
    }

    public static TestSpUtil getInstance() {
        // Double-checked creation; the volatile field lets other threads see the instance only
        // once its constructor has finished.
        if (instance == null) {
            synchronized (TestSpUtil.class) {
                if (instance == null) {
                    instance = new TestSpUtil();
                }
                return instance;
            }
        }
        return instance;
    }

    public void putInt(String key, int value) {
       cache.putIntAndCommit(key, value);
    }

    public int getInt(String key) {
        // A missing key reads as 0.
        return cache.getInt(key, 0);
    }


}

/*
 * Keeps IM strings and a per-user bottom pull time in the "im_cache" cache built by
 * TextCacheBuilder. A single instance is created lazily under a class lock, and its constructor
 * reads the application from IMConfigManager. Every write commits straight away.
 */
package com.cyroza.im.sputils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.mcp.cache.text.TextCacheBuilder;
import com.cyroza.mcp.cache.text.sp.SpTextCache;

/**
 * 描述:  IM私有SPUtil
 */

public class IMSpUtil {

    private static volatile IMSpUtil instance;
    private SpTextCache cache;

    private IMSpUtil() {
        cache = new TextCacheBuilder(IMConfigManager.getInstance().getApplication())
                .fileName("im_cache")
                .version(1)
                .buildSp();
    }

    public static IMSpUtil getInstance() {
        if (instance == null) {
            synchronized (IMSpUtil.class) {
                if (instance == null) {
                    instance = new IMSpUtil();
                }
                return instance;
            }
        } else {
            return instance;
        }
    }
    public void putString(String key, String value) {
        cache.putStringAndCommit(key, value);
    }

    public String getString(String key) {
        // Returns null when the key has never been stored.
        return cache.getString(key, null);
    }

    /**
     * Keeps the smallest positive sid per user, where a stored 0 means none. With 500 stored, sid
     * 300 stores and returns 300, while sid 800 keeps 500 and returns 500. An sid of zero or below
     * returns 0 without writing.
     */
    public long updateBottomPullTime(long sid) {
        long lastTime = 0;
        if (sid <= 0) {
            return lastTime;
        }
        lastTime = sid;
        long localTime = getBottomPullTime();
        if (0 == localTime) {
            // The key starts with the current user id, so each user keeps a separate value.
            cache.putLongAndCommit(CurrentUserApi.getUserId() + "bottom_pull_time", lastTime);
        } else {
            if (localTime > lastTime) {
                cache.putLongAndCommit(CurrentUserApi.getUserId() + "bottom_pull_time", lastTime);
            } else {
                lastTime = localTime;
            }
        }
        return lastTime;
    }

    public long getBottomPullTime() {
        return cache.getLong(CurrentUserApi.getUserId() + "bottom_pull_time", 0);
    }
}

package com.cyroza.ecmall.gpermission;

import android.app.Activity;

import com.cyroza.ecmall.gpermission.util.GomePermissionListenerUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pending permission requests, keyed "caller class name|timestamp": the listeners of each request and the
 * permission screen that asks for it.
 */
public class GomePermissionListenerManager {

    private static final GomePermissionListenerManager INSTANCE = new GomePermissionListenerManager();

    private final Map<String, GomePermissionListener> listeners = new ConcurrentHashMap<>();
    private final Map<String, GomePermissionSettingListener> settingListeners = new ConcurrentHashMap<>();
    private final Map<String, SoftReference<Activity>> activities = new ConcurrentHashMap<>();

    public static GomePermissionListenerManager getInstance() {
        return INSTANCE;
    }

    /** Registers a request's listeners and drops older requests of the same caller. */
    void addListeners(String callerName, long timestamp, GomePermissionListener listener,
                      GomePermissionSettingListener settingListener) {
        String key = callerName + "|" + timestamp;
        if (listener != null) {
            listeners.put(key, listener);
            for (String old : GomePermissionListenerUtils.filterListenerKeys(listeners, callerName, timestamp)) {
                if (!old.equals(key)) {
                    listeners.remove(old);
                }
            }
        }
        if (settingListener != null) {
            settingListeners.put(key, settingListener);
            for (String old : GomePermissionListenerUtils.filterSettingListenerKeys(settingListeners, callerName, timestamp)) {
                if (!old.equals(key)) {
                    settingListeners.remove(old);
                }
            }
        }
    }

    void addActivity(String key, Activity activity) {
        activities.put(key, new SoftReference<>(activity));
    }

    GomePermissionListener removeListener(String key) {
        return listeners.remove(key);
    }

    GomePermissionSettingListener removeSettingListener(String key) {
        return settingListeners.remove(key);
    }

    void removeActivity(String key) {
        activities.remove(key);
    }

    /** The permission screens open for requests of the given caller class. */
    public List<SoftReference<Activity>> getPermissionActivities(String callerName) {
        List<SoftReference<Activity>> list = new ArrayList<>();
        for (Map.Entry<String, SoftReference<Activity>> entry : activities.entrySet()) {
            if (entry.getKey().startsWith(callerName + "|") && entry.getValue().get() != null) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    public List<SoftReference<Activity>> getPermissionActivityListeners(String callerName) {
        return getPermissionActivities(callerName);
    }
}

package com.cyroza.imintegration;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Hands out the app edition's implementation of an IM extension point: the factory names the class, which is made
 * once and cached; none without a factory or class.
 */
public class IMIntegratingManager {

    private IMDefautImplFactory factory;

    protected void setImplFactory(IMDefautImplFactory factory) {
        this.factory = factory;
        if (factory != null) {
            IMBaseResTask res = factory.createResTask();
            if (res != null) {
                res.initLayoutData();
                res.initResData();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getImpl(Class<T> type, Context context) {
        if (factory == null) {
            return null;
        }
        HashMap<String, WeakReference<IMBaseTask>> cache = factory.getTaskCache();
        String key = type.getSimpleName();
        WeakReference<IMBaseTask> ref = cache == null ? null : cache.get(key);
        IMBaseTask task = ref == null ? null : ref.get();
        if (task == null) {
            try {
                Object made = Class.forName(factory.getImplClassName(key)).newInstance();
                if (!(made instanceof IMBaseTask) || !type.isInstance(made)) {
                    return null;
                }
                task = (IMBaseTask) made;
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | LinkageError e) {
                return null;
            }
            if (cache != null) {
                cache.put(key, new WeakReference<>(task));
            }
        }
        task.setContext(context);
        return (T) task;
    }
}

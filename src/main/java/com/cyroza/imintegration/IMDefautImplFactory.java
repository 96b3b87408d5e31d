package com.cyroza.imintegration;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/** Where an app edition's implementations of the IM extension points are: their class names and a cache. */
public abstract class IMDefautImplFactory {

    /** The class that implements the extension point of the given simple name. */
    protected abstract String getImplClassName(String implType);

    public abstract IMBaseResTask createResTask();

    protected abstract HashMap<String, WeakReference<IMBaseTask>> getTaskCache();

    public abstract String getImplPackage();
}

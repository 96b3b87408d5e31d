package com.cyroza.smart.base;

import android.content.Context;

/**
 * Holds the application context of the meeting module (for toasts, preferences and files).
 */
public class SystemFramework {
    private static final SystemFramework INSTANCE = new SystemFramework();
    private Context context;

    public static SystemFramework getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context; the other arguments are the module's optional settings. */
    public void init(Context context, Object config, Object logger, Object crashHandler) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}

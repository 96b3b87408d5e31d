package com.cyroza.im.utils;

import android.content.Context;

import com.cyroza.im.IMService;
import com.cyroza.im.config.config.IMConfigManager;

/**
 * The application context for IM code that has none at hand: the host's Application from
 * IMConfigManager, else the IM service's context.
 */
public class ContextUtils {

    public static Context getContext() {
        try {
            Context app = IMConfigManager.getInstance().getApplication();
            if (app != null) {
                return app;
            }
        } catch (IllegalArgumentException notConfigured) {
            // IMConfigManager is not built yet
        }
        return IMService.getAppContext();
    }
}

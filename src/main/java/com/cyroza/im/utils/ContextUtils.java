package com.cyroza.im.utils;

import android.content.Context;

import com.cyroza.im.IMService;

/**
 * The application context for IM code that has none at hand: the IM service's, once it runs.
 */
public class ContextUtils {

    public static Context getContext() {
        return IMService.getAppContext();
    }
}

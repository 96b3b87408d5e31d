package com.cyroza.mobile.frame.image.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Whether a context can still start an image load: not a finishing or destroyed activity. */
public class ContextChecker {

    public static boolean isValid(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}

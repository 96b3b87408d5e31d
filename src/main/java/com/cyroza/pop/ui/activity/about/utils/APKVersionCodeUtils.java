package com.cyroza.pop.ui.activity.about.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed package's version, as the about screen shows it.
 */
public class APKVersionCodeUtils {

    /** The installed versionName, or "" when the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

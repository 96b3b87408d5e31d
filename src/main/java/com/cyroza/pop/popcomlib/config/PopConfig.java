/*
 * Holds a process-wide pop-enabled flag. The setter can fix its value; otherwise debug builds load
 * it once from SPUtils.
 */
package com.cyroza.pop.popcomlib.config;

import com.cyroza.core.GBuildConfig;
import com.cyroza.pop.BuildConfig;
import com.cyroza.pop.popcomlib.utils.AppUtils;
import com.cyroza.pop.popcomlib.utils.SPUtils;

public class PopConfig {

    public static final boolean DEBUG = BuildConfig.DEBUG;

    private static boolean configLoaded = false;
    private static boolean popEnabled = false;

    public static boolean isPopEnabled() {
        // 仅首次调用时从 SPUtils 读取
        if (GBuildConfig.getInstance().isDebug() && !configLoaded) {
            SPUtils spUtils = SPUtils.getInstance(AppUtils.getContext());
            popEnabled = spUtils.isDebug();
            configLoaded = true; // 设置为 true，以防止多次读取
        }
        return popEnabled;
    }

    public static void setPopEnabled(boolean enabled) {
        popEnabled = enabled;
        configLoaded = true;
    }
}

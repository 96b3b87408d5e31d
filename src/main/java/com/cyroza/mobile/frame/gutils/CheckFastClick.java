package com.cyroza.mobile.frame.gutils;

import android.os.SystemClock;

public class CheckFastClick {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /** True when called again within half a second of the last call that returned false. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

/*
 * Lazily created singleton that forwards start() to one location backend chosen in the private
 * constructor. The switch has only a default branch, so every type value, including the -100
 * passed by getInstance(), selects AmapLocationService.
 */
package com.cyroza.mobile.frame.lbs;

import android.content.Context;

import com.cyroza.mobile.frame.lbs.amap.AmapLocationService;

public class GLocation implements GLocationBasedService {

    private static final String CLASS_NAME = "com.cyroza.mobile.frame.lbs.GLocation";

    private GLocationBasedService mService;

    private GLocation(int locationType) {
        switch (locationType) {
            default:
                // AMap
                mService = new AmapLocationService();
                break;
        }
    }

    private static GLocation instance = null;

    public static GLocation getInstance() {
        // Checks once without the lock and again inside it, so concurrent first calls construct
        // only one instance.
        if (instance == null) {
            synchronized (GLocation.class) {
                if (instance == null) {
                    instance = new GLocation(-100);
                }
            }
        }
        return instance;
    }

    @Override
    public void start(Context context) {
        if (mService != null) {
            mService.start(context);
        }
    }

}

package com.cyroza.mobile.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Default shared preferences of the app, opened by {@link #init}. */
public class PreferencesUtils {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("mobile_frame_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return prefs;
    }
}

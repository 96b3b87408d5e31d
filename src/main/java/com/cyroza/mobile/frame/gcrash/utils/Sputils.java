/*
 * Wraps a private SharedPreferences file named "spname" as a string store behind a singleton.
 */
package com.cyroza.mobile.frame.gcrash.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class Sputils {
    private static volatile Sputils instance;
    private static SharedPreferences preferences;

    private Sputils() {

    }


    public static Sputils getInstance(Context context) {
        if (instance == null) {
            synchronized (Sputils.class) {
                if (instance == null) {
                    instance = new Sputils();
                }
            }
        }

        // Rebinds the shared preferences on every call, so getInstance must run before putString
        // or getString.
        preferences = context.getSharedPreferences("spname", Context.MODE_PRIVATE);
        return instance;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the caller until the file is saved.
        editor.commit();

    }

    public String getString(String key) {
        // An empty key and a missing entry both yield "".
        if (!TextUtils.isEmpty(key)) {
            return preferences.getString(key, "");
        } else {
            return "";
        }
    }


}

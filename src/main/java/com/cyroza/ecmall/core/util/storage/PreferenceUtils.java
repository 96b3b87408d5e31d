package com.cyroza.ecmall.core.util.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

/**
 * The mall's preferences: {@link #init} opens the default file ("gome_prefs"), {@link #selectFile} another one;
 * strings, and objects stored serialized.
 */
public class PreferenceUtils {

    private static final String DEFAULT_FILE = "gome_prefs";
    private static Context appContext;
    private static SharedPreferences prefs;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE);
        }
    }

    public static SharedPreferences getInstance(Context context) {
        init(context);
        return prefs;
    }

    /** Makes the named file the one read and written. */
    public static void selectFile(String name) {
        if (appContext != null) {
            prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /** Makes the named file the one read and written (as {@link #selectFile}). */
    public static void loadMap(String name) {
        selectFile(name);
    }

    public static String getString(String key, String defValue) {
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    /** Stores a map, serialized, under the key. */
    public static void saveMap(Map<String, String> map, String key) {
        if (prefs == null || !(map instanceof Serializable)) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(map);
            out.close();
            prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            // not stored
        }
    }

    /** The object stored under the key, or null. */
    public static Object readObject(String key) {
        String text = getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Whether the user chose to use the province's own data traffic plan. */
    public static boolean isProvincialFlow() {
        return prefs != null && prefs.getBoolean("is_provincial_flow", false);
    }

    /** The device's advertising id (OAID), when one was stored. */
    public static String getOaid(Context context) {
        return context.getApplicationContext().getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE)
                .getString("oaid", "");
    }
}

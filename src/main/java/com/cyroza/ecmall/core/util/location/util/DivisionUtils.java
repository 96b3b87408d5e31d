package com.cyroza.ecmall.core.util.location.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.google.gson.Gson;

/** The user's current division (town with its district, city and province), kept in the app's preferences. */
public class DivisionUtils {

    private static final String PREFS = "inventory_division";
    private static final String KEY_DIVISION = "division";
    private static DivisionUtils instance;

    private final SharedPreferences preferences;

    private DivisionUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized DivisionUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DivisionUtils(context);
        }
        return instance;
    }

    /** The saved division, or null when none has been saved. */
    public InventoryDivision getDivision() {
        String json = preferences.getString(KEY_DIVISION, null);
        return json == null ? null : new Gson().fromJson(json, InventoryDivision.class);
    }

    public InventoryDivision getInventoryDivision() {
        return getDivision();
    }

    public void saveDivision(InventoryDivision division) {
        preferences.edit().putString(KEY_DIVISION, division == null ? null : new Gson().toJson(division)).apply();
    }
}

/*
 * Holds static SharedPreferences and a cached string list, plus a Gson TypeToken subclass that
 * captures the generic type List<String>.
 */
package com.cyroza.im.chat.utils;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PreferenceStateUtil {
    private static SharedPreferences preferences;
    private static List<String> cachedStates = new ArrayList<String>();

    static final class StringListType extends TypeToken<List<String>> {
    }
}

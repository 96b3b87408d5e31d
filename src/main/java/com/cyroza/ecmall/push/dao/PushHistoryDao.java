package com.cyroza.ecmall.push.dao;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The ids of the push messages already shown, the most recent {@link #MAX_HISTORY} kept, so none is shown twice. */
public class PushHistoryDao {

    private static final String PREFS = "gome_push_history";
    private static final String KEY = "message_ids";
    static final int MAX_HISTORY = 200;

    private final SharedPreferences preferences;

    public PushHistoryDao(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The ids shown most recently, oldest first. */
    public synchronized List<String> getPartPushHistory() {
        List<String> ids = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } catch (JSONException e) {
            // a damaged history counts as empty
        }
        return ids;
    }

    public synchronized void addPushHistory(String messageId) {
        if (messageId == null) {
            return;
        }
        List<String> ids = getPartPushHistory();
        ids.remove(messageId);
        ids.add(messageId);
        while (ids.size() > MAX_HISTORY) {
            ids.remove(0);
        }
        preferences.edit().putString(KEY, new JSONArray(ids).toString()).apply();
    }
}

package com.cyroza.sganalytics;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the analytics SDK behind the app's event tracking (an outside reporting service, not rebuilt): each
 * event is written to the log with the view or screen it came from and its properties.
 */
public class AnalysisManager {

    private static final String TAG = "Analysis";
    private static final AnalysisManager INSTANCE = new AnalysisManager();

    public static AnalysisManager getInstance() {
        return INSTANCE;
    }

    /** A click on the view, with the event's properties. */
    public void trackClick(View view, Map<String, Object> properties) {
        Log.i(TAG, "click " + name(view) + " " + properties);
    }

    /** An exposure or action on the view, with the event's properties. */
    public void track(View view, Map<String, Object> properties) {
        Log.i(TAG, "view " + name(view) + " " + properties);
    }

    /** A named action on a screen, with the event's properties. */
    public void trackActionEvent(Activity activity, String event, Map<String, ?> properties) {
        Log.i(TAG, event + " on " + (activity == null ? "-" : activity.getClass().getSimpleName()) + " " + properties);
    }

    private static String name(View view) {
        if (view == null) {
            return "-";
        }
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // an id made in code has no name
            }
        }
        return view.getClass().getSimpleName();
    }
}

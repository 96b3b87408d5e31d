package com.cyroza.ecmall.core.util;

import android.app.Activity;

import com.cyroza.ecmall.frame.common.ActivityTack;

import java.util.List;

/** The activity in front, read from the activities that ActivityTack follows. */
public class ActivityStackManager {

    private static final ActivityStackManager instance = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        ActivityTack.getInstance();
        return instance;
    }

    /** The activity in front, or null. */
    public Activity getTopActivity() {
        List<Activity> activities = ActivityTack.getInstance().activityList;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }
}

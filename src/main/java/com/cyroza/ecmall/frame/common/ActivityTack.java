package com.cyroza.ecmall.frame.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cyroza.mobile.frame.gutils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities in the order they were created (it follows them from its first use on). */
public class ActivityTack implements Application.ActivityLifecycleCallbacks {

    private static ActivityTack instance;

    public final List<Activity> activityList = new ArrayList<>();

    public static synchronized ActivityTack getInstance() {
        if (instance == null) {
            instance = new ActivityTack();
            Context context = AppUtils.getContext();
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /** The newest tracked activity of that class name, or null. */
    public Activity getActivity(String className) {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).getClass().getName().equals(className)) {
                return activityList.get(i);
            }
        }
        return null;
    }

    public Activity findActivity(String className) {
        return getActivity(className);
    }

    /** Finishes the activity and stops tracking it. */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityList.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void popActivity(Activity activity) {
        finishActivity(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }
}

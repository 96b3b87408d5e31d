/*
 * Process-wide singleton registry of activities, created eagerly when the class loads. Activities
 * register and unregister themselves, as BaseActivity does in onCreate, finish and onDestroy, and
 * exitApp finishes every registered one before killing the process. currentActivity is kept apart
 * from the list and only changes through its setter.
 */
package cn.cyroza.staff.buss.base.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 维护项目中的所有视图，方便退出整个项目时，finish掉所有的activity
 */

public class ActivityTack {

    /** 单例模式，确保对象唯一*/
    private static ActivityTack instance = new ActivityTack();

    /**
     * Public, so other code may change it directly; addActivity does not check for duplicates, and
     * removeActivity drops only the first match.
     */
    public List<Activity> activities = new ArrayList<>();

    private Activity currentActivity;

    private ActivityTack() {
    }

    public static ActivityTack getInstance() {
        return instance;
    }

    /**
     * 向堆栈添加一个activity
     */
    public void addActivity(Activity ac) {
        activities.add(ac);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 从堆栈中移除一个activity
     */
    public void removeActivity(Activity ac) {
        activities.remove(ac);
    }

    /**
     * 全面退出应用
     */
    public void exitApp() {
        // Each pass removes the last entry from activities and finishes it. The loop ends once
        // activities is empty.
        while (!activities.isEmpty()) {
            // Removing before finish keeps the loop from seeing the same activity twice even if
            // finish calls removeActivity.
            Activity activity = activities.remove(activities.size() - 1);
            activity.finish();
        }
        // Runs after every activity is finished; any exception here is swallowed.
        try {
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            System.exit(0);
        } catch (Exception e) {
        }
    }
}

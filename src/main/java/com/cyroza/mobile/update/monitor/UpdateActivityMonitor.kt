/*
 * Lifecycle callbacks whose every hook except save-instance-state only writes a debug log line
 * with the activity's local class name. Subclasses override the hooks they need and call super to
 * keep the logging; UpdateActivityManager does this for resume and destroy.
 */
package com.cyroza.mobile.update.monitor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

internal abstract class UpdateActivityMonitor : Application.ActivityLifecycleCallbacks {

    companion object {
        private const val TAG = "UpdateActivityMonitor"
    }

    override fun onActivityPaused(activity: Activity) {
        Log.d(TAG, "activity paused: ${activity.localClassName}")
    }

    /**
     * Saving instance state is neither logged nor handled.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
        Log.d(TAG, "activity resumed: ${activity.localClassName}")
    }

    override fun onActivityStarted(activity: Activity) {
        Log.d(TAG, "activity started: ${activity.localClassName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d(TAG, "activity destoryed: ${activity.localClassName}")
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d(TAG, "activity stopped: ${activity.localClassName}")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d(TAG, "activity created: ${activity.localClassName}")
    }
}

/*
 * Tracks the app's activities through lifecycle callbacks and keeps one CurrentActivityInfo entry
 * per activity, plus the most recently resumed one in currentInfo. After register, each resume
 * reuses or adds an entry and makes it current, and each destroy dismisses that entry's dialogs
 * and drops it. Entries hold activities weakly, so an entry whose activity was collected never
 * matches a lookup again. release stops tracking and empties the list.
 */
package com.cyroza.mobile.update.monitor

import android.app.Activity
import android.app.Application

internal class UpdateActivityManager {
    companion object {
        /**
         * One shared instance per process, created on first access through Holder.
         */
        val INSTANCE by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = UpdateActivityManager()
    }

    val activityInfos = mutableListOf<CurrentActivityInfo>()
    var currentInfo: CurrentActivityInfo? = null

    private val monitor = object : UpdateActivityMonitor() {
        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            // An activity keeps a single entry, however often it is resumed.
            currentInfo = activityInfos.firstOrNull { it.activityRef.get() == activity }
                ?: CurrentActivityInfo(activity).also { activityInfos.add(it) }
        }

        override fun onActivityDestroyed(activity: Activity) {
            removeActivity(activity)
            super.onActivityDestroyed(activity)
        }
    }

    /** Follows the app's activities, so the update dialogs show on the one in front. */
    fun register(application: Application) {
        // Unregistering first means calling register twice still leaves the monitor registered
        // only once.
        application.unregisterActivityLifecycleCallbacks(monitor)
        application.registerActivityLifecycleCallbacks(monitor)
    }

    fun release(application: Application) {
        application.unregisterActivityLifecycleCallbacks(monitor)

        // Only the current entry's dialogs are dismissed here; the other entries are dropped by
        // clear without dismissing.
        currentInfo?.dismissDialogs()
        activityInfos.clear()
    }

    private fun removeActivity(activity: Activity) {
        var info : CurrentActivityInfo? = null
        // The loop keeps scanning after a match, so the last matching entry is the one removed.
        for (activityInfo in activityInfos) {
            if (activityInfo.activityRef.get() == activity) {
                info = activityInfo
            }
        }

        if (info != null) {
            info.dismissDialogs()
            activityInfos.remove(info)
        }
    }
}

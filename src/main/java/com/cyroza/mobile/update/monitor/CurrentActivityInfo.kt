package com.cyroza.mobile.update.monitor

import android.app.Activity
import android.app.Dialog
import java.lang.ref.WeakReference

/**
 * Holds a resumed activity and its dialogs by weak reference, so neither is kept alive by this
 * entry.
 */
internal class CurrentActivityInfo(activity: Activity) {
    val activityRef = WeakReference<Activity>(activity)
    val dialogsRef = WeakReference<MutableList<Dialog>>(mutableListOf())

    fun dismissDialogs() {
        dialogsRef.get()?.let {
            for (dialog in it) {
                dialog?.dismiss()
            }
        }

        // After clearing, get() returns null, so later calls dismiss nothing.
        dialogsRef.clear()
    }
}

package com.cyroza.mobile.update.monitor

import android.app.Activity
import android.app.Dialog
import java.lang.ref.WeakReference

/**
 * Holds a resumed activity by weak reference, so it is not kept alive by this entry; its dialogs
 * are held until they are dismissed.
 */
internal class CurrentActivityInfo(activity: Activity) {
    val activityRef = WeakReference<Activity>(activity)
    private val dialogs = mutableListOf<Dialog>()
    val dialogsRef = WeakReference<MutableList<Dialog>>(dialogs)

    fun dismissDialogs() {
        dialogsRef.get()?.let {
            for (dialog in it) {
                dialog?.dismiss()
            }
        }

        // After clearing, get() returns null, so later calls dismiss nothing.
        dialogsRef.clear()
        dialogs.clear()
    }
}

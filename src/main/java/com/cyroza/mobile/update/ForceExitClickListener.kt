/*
 * Dialog button listener that, in force mode, calls the exit callback from the shared
 * UpdateConfiguration and otherwise just dismisses the dialog.
 */
package com.cyroza.mobile.update

import android.content.DialogInterface

internal class ForceExitClickListener(private val force: Boolean) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (force) {
            UpdateConfiguration.INSTANCE.onExitApp.exit()
        } else {
            // auto dismiss dialog
            dialog.dismiss()
        }
    }
}

/*
 * Dialog button listener that, depending on installModel, either installs an already downloaded
 * APK or dismisses the dialog and starts a download through the shared DownloadTask.
 */
package com.cyroza.mobile.update

import android.content.Context
import android.content.DialogInterface
import com.cyroza.mobile.update.task.DownloadTask
import com.cyroza.mobile.update.util.UpdateUtil

internal class UpdateClickListener(private val installModel: Boolean,
                                   private val context: Context?,
                                   private val downloadedFile: String?,
                                   private val downloadUrl: String?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (installModel) {
            // If the context or the file path is null, the click does nothing and the dialog stays
            // open.
            UpdateUtil.installApk(context ?: return, downloadedFile ?: return)
        } else {
            dialog.dismiss()
            // A null URL is passed on as an empty string.
            DownloadTask.INSTANCE.download(downloadUrl ?: "")
        }
    }
}

/*
 * Reacts to download events by logging through the interface's default hooks, then driving a
 * notification and a download dialog through a DownloadHandler. start sets the started flag, and
 * progress, error and cancel only touch the UI once that flag is set; finish always asks for the
 * install dialog. start and finish both return false, so the dispatcher keeps passing those events
 * to later callbacks.
 */
package com.cyroza.mobile.update.task.callback.impl

import com.cyroza.mobile.update.notification.UpdateNotification
import com.cyroza.mobile.update.task.callback.intf.DownloadCallback
import com.cyroza.mobile.update.task.handler.DownloadHandler

class DownloadCallbackImpl: DownloadCallback {
    private var handler: DownloadHandler? = DownloadHandler()
    private var started = false
    private var progress = 0

    override fun start(totalSize: Long): Boolean {
        onStart(totalSize)
        started = true
        handler?.showNotification()
        handler?.requestShowDownloadDialog()
        return false
    }

    override fun updateProgress(progress: Int) {
        // Repeated values are dropped, so 5, 5, 6 updates the UI twice; since progress begins at
        // 0, an initial 0 is dropped too.
        if (progress == this.progress) return
        onProgress(progress)
        this.progress = progress
        if (started) {
            handler?.updateNotificationProgress(progress)
            handler?.updateDownloadProgress(progress)
        }
    }

    override fun finish(outputPath: String): Boolean {
        onFinish(outputPath)
        if (started) {
            handler?.dismissDownloadDialog()
            handler?.hideNotification()
        }
        handler?.requestShowInstallDialog(outputPath)
        return false
    }

    override fun fail(throwable: Throwable) {
        onError(throwable)
        if (started) {
            // The notification shows the error; the dialog is built anew in the error state
            // (retry, and exit for a forced update).
            handler?.post { UpdateNotification.INSTANCE.showError() }
            handler?.dismissDownloadDialog()
            handler?.requestShowDownloadDialog()
        }
    }

    override fun cancel() {
        onCancel()
        if (started) {
            handler?.hideNotification()
            handler?.dismissDownloadDialog()
        }
    }

    companion object {

    }

}

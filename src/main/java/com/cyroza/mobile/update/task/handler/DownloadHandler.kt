/*
 * Moves update-download UI work onto the main thread. The public request methods may be called off
 * the main thread; each packs a what code, plus an optional progress int or file path, into a
 * Message. handleMessage then sends it to the download dialog, the install dialog or the
 * UpdateNotification singleton. The download dialog reference is kept between messages, so later
 * progress, finish and dismiss messages reach the dialog already on screen. Dialogs are built on
 * the activity that UpdateActivityManager reports as current and are added to that activity's
 * dialog list. Taps on the progress notification come back through this handler to reopen the
 * dialog or start installation, depending on UpdateStatus.
 */
package com.cyroza.mobile.update.task.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.monitor.UpdateActivityManager
import com.cyroza.mobile.update.notification.UpdateNotification
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.util.UpdateUtil
import com.cyroza.mobile.update.view.DownloadDialog
import com.cyroza.mobile.update.view.InstallDialog

/**
 * Binding to the main looper makes handleMessage, and every dialog and field change it makes, run
 * on the UI thread whatever thread posted the message.
 */
class DownloadHandler : Handler(Looper.getMainLooper()) {

    /**
     * Held across messages so later progress, finish, error and dismiss messages update the same
     * dialog; it is set to null only by the dismiss message.
     */
    private var downloadDialog: DownloadDialog? = null

    private var installDialog: InstallDialog? = null

    /**
     * Time in milliseconds of the last accepted notification click, used for the one-second
     * debounce below.
     */
    private var lastClickTime:Long = 0

    /**
     * 下载进度通知点击事件
     */
    private var contentClickListener: UpdateNotification.OnContentClicked = object: UpdateNotification.OnContentClicked {
        override fun onClicked() {

            val curTime = System.currentTimeMillis()

            // After a click accepted at 5000 ms, a click at 5800 ms is dropped and one at 6100 ms
            // passes; dropped clicks don't move the window, because lastClickTime is updated only
            // after this check.
            if (curTime - lastClickTime <= 1000) {
                return
            }

            lastClickTime = System.currentTimeMillis()

            when (UpdateStatus.INSTANCE.status) {
                UpdateStatus.STATUS_DOWNLOAD_ERROR,
                UpdateStatus.STATUS_DOWNLOAD_DOING -> {
                    // Returns while a download dialog exists and is showing, so repeated taps
                    // don't stack dialogs; otherwise the request goes through the message queue to
                    // showDownloadDialog.
                    if (downloadDialog != null && (downloadDialog?.isShowing ?: true)) return
                    requestShowDownloadDialog()
                }
                UpdateStatus.STATUS_DOWNLOAD_FINISH -> {
                    // When the download has finished, a tap installs the APK from the path that
                    // UpdateDataManager derives from the download URL.
                    UpdateUtil.installApk(UpdateConfiguration.INSTANCE.app,
                        UpdateDataManager.INSTANCE.localFilePath)
                }
            }
        }
    }

    override fun handleMessage(msg: Message) {
        when(msg.what) {
            WHAT_SHOW_DOWNLOAD_DIALOG -> {
                showDownloadDialog()
            }
            WHAT_SHOW_INSTALL_DIALOG -> {
                // The path arrives in obj, where requestShowInstallDialog put it.
                showInstallDialog(msg.obj as String)
            }
            WHAT_UPDATE_DOWNLOAD_PROGRESS -> {
                // arg1 carries the progress value set by updateDownloadProgress.
                downloadDialog?.showDownloading(msg.arg1)
            }
            WHAT_SHOW_DOWNLOAD_DIALOG_FINISH -> {
                downloadDialog?.showDownloadFinish()
            }
            WHAT_SHOW_DOWNLOAD_DIALOG_ERROR -> {
                downloadDialog?.showDownloadError()
            }
            WHAT_DISMISS_PROGRESS_DIALOG -> {
                // Only a showing dialog is dismissed and forgotten; one that is not showing stays
                // referenced until showDownloadDialog replaces it.
                if (downloadDialog != null && downloadDialog!!.isShowing) {
                    downloadDialog?.dismiss()
                    downloadDialog = null
                }
            }
            WHAT_SHOW_NOTIFICATION -> {
                // The click listener is passed along so taps on the progress notification reach
                // contentClickListener.
                UpdateNotification.INSTANCE.showNotification(UpdateConfiguration.INSTANCE.app,
                    contentClickListener)
            }
            WHAT_UPDATE_NOTIFICATION -> {
                UpdateNotification.INSTANCE.updateProgress(msg.arg1)
            }
            WHAT_DISMISS_NOTIFICATION -> {
                UpdateNotification.INSTANCE.cancel()
            }
            WHAT_SHOW_DOWNLOAD_ERROR_NOTIFICATION -> {
                UpdateNotification.INSTANCE.showError()
            }
            WHAT_SHOW_DOWNLOAD_FINISH_NOTIFICATION -> {
                UpdateNotification.INSTANCE.showCompleted()
            }
        }
    }

    /**
     * 展示下载更新对话框
     */
    private fun showDownloadDialog() {
        val activityInfo = UpdateActivityManager.INSTANCE.currentInfo
        // The activity is held through a reference that may already be cleared, so nothing is
        // shown when it is gone or finishing.
        val topActivity = activityInfo?.activityRef?.get()
        if (topActivity != null && !topActivity.isFinishing) {
            // A dialog that is showing is reused instead of opening a second one; one that is not
            // showing is replaced by a new dialog.
            if (downloadDialog == null || !downloadDialog!!.isShowing) {
                downloadDialog = DownloadDialog(topActivity)
                    .setForceUpdate(UpdateDataManager.INSTANCE.isForceUpdate())
                    .initView()
                downloadDialog?.show()
                // Adds the dialog to the list kept for the current activity, when that list is
                // still reachable.
                activityInfo?.dialogsRef?.get()?.add(downloadDialog!!)
            }
        }
    }

    /**
     * 展示安装对话框
     */
    private fun showInstallDialog(filePath: String) {
        val activityInfo = UpdateActivityManager.INSTANCE.currentInfo
        val topActivity = activityInfo?.activityRef?.get()
        // Unlike the download dialog, each call creates a new install dialog; a missing activity
        // or an empty path only logs.
        if (topActivity != null && !topActivity.isFinishing && filePath.isNotEmpty()) {
            installDialog = InstallDialog(topActivity)
                .setForceUpdate(UpdateDataManager.INSTANCE.isForceUpdate())
                .setApkPath(filePath).initView()
            installDialog?.show()
            activityInfo?.dialogsRef?.get()?.add(installDialog!!)
        } else {
            Log.d("DialogHandler", "topActivity == $topActivity; filePath = $filePath")
        }
    }

    /**
     * 请求显示下载更新对话框
     */
    fun requestShowDownloadDialog() {
        sendMessage(obtainMessage(WHAT_SHOW_DOWNLOAD_DIALOG))
    }

    /**
     * 请求显示安装对话框
     */
    fun requestShowInstallDialog(filePath: String) {
        val msg = obtainMessage(WHAT_SHOW_INSTALL_DIALOG)
        msg.obj = filePath
        sendMessage(msg)
    }

    /**
     * 更新下载进度
     */
    fun updateDownloadProgress(progress: Int) {
        val msg = obtainMessage(WHAT_UPDATE_DOWNLOAD_PROGRESS)
        msg.arg1 = progress
        sendMessage(msg)
    }

    /**
     * 通知下载对话框下载完成
     */
    fun notifyDownloadFinished() {
        sendMessage(obtainMessage(WHAT_SHOW_DOWNLOAD_DIALOG_FINISH))
    }

    /**
     * 移除对话框
     */
    fun dismissDownloadDialog() {
        sendMessage(obtainMessage(WHAT_DISMISS_PROGRESS_DIALOG))
    }

    /**
     * 显示通知
     */
    fun showNotification() {
        sendMessage(obtainMessage(WHAT_SHOW_NOTIFICATION))
    }

    /**
     * 更新通知进度
     */
    fun updateNotificationProgress(progress: Int) {
        val msg = obtainMessage(WHAT_UPDATE_NOTIFICATION)
        msg.arg1 = progress
        sendMessage(msg)
    }

    /**
     * 隐藏通知
     */
    fun hideNotification() {
        sendMessage(obtainMessage(WHAT_DISMISS_NOTIFICATION))
    }

    /**
     * 直接显示下载失败通知
     */
    fun showDownloadErrorNotification() {
        // Unlike the other methods, this posts no message, so the notification call runs on the
        // calling thread.
        UpdateNotification.INSTANCE.showError()
    }

    /**
     * 显示下载完成通知
     */
    fun showInstallNotification() {
        sendMessage(obtainMessage(WHAT_SHOW_DOWNLOAD_FINISH_NOTIFICATION))
    }

    companion object {
        private const val WHAT_SHOW_DOWNLOAD_DIALOG = 1003
        private const val WHAT_SHOW_INSTALL_DIALOG = 1004
        private const val WHAT_UPDATE_DOWNLOAD_PROGRESS = 1005
        private const val WHAT_SHOW_DOWNLOAD_DIALOG_FINISH = 1006
        private const val WHAT_SHOW_DOWNLOAD_DIALOG_ERROR = 1007
        private const val WHAT_DISMISS_PROGRESS_DIALOG = 1008
        private const val WHAT_SHOW_NOTIFICATION = 1009
        private const val WHAT_UPDATE_NOTIFICATION = 1010
        private const val WHAT_DISMISS_NOTIFICATION = 1011
        private const val WHAT_SHOW_DOWNLOAD_ERROR_NOTIFICATION = 1012
        private const val WHAT_SHOW_DOWNLOAD_FINISH_NOTIFICATION = 1013
    }
}

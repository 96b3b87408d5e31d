/*
 * Shows a progress dialog for an update download that switches among downloading, error and
 * finished layouts. It reads the shared UpdateStatus once when built, and after that it is driven
 * by calls to showDownloading, showDownloadError and showDownloadFinish. The caller sets the force
 * flag first and then calls initView, which inflates the layout and binds the views; the state
 * methods may run only after that, since they touch lateinit views. Each state call rebinds the
 * click listeners of the buttons it shows. Whenever UpdateDataManager reports a skipped update,
 * show and all three state methods return without doing anything.
 */
package com.cyroza.mobile.update.view

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.cyroza.mobile.update.R
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.task.DownloadTask
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.util.UpdateUtil

class DownloadDialog(context: Context) : Dialog(context, R.style.update_dialog_style) {

    companion object

    private lateinit var titleView: TextView
    private lateinit var progressBar: ProgressView
    private lateinit var rightButton: TextView
    private lateinit var leftButton: TextView
    /**
     * Time of the last accepted install click, in epoch milliseconds; because it starts at 0, the
     * first click always passes the one-second check.
     */
    private var lastClickTime: Long = 0
    /**
     * When true, the dialog cannot be cancelled and the left button exits the app. It is read by
     * initView and by every state method, so set it before initView.
     */
    private var forceUpdate: Boolean = false

    fun setForceUpdate(forceUpdate: Boolean): DownloadDialog {
        this.forceUpdate = forceUpdate
        return this
    }

    /**
     * Must run before show or any state method, because it assigns the lateinit views; calling a
     * state method first throws UninitializedPropertyAccessException.
     */
    fun initView(): DownloadDialog {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.update_download_dialog, null)
        titleView = root.findViewById<View>(R.id.update_download_dialog_title) as TextView
        progressBar = root.findViewById<View>(R.id.update_download_dialog_progress_bar) as ProgressView
        rightButton = root.findViewById<View>(R.id.update_download_dialog_background_button) as TextView
        leftButton = root.findViewById<View>(R.id.update_download_dialog_action_button) as TextView
        // Only a positive value is passed to getColor as a color resource, so zero or a negative
        // value leaves the right button with the layout's own text color.
        if (UpdateConfiguration.INSTANCE.themeColor > 0) {
            rightButton.setTextColor(context.resources.getColor(UpdateConfiguration.INSTANCE.themeColor))
        }

        if (forceUpdate) {
            setCancelable(false)
        } else {
            setCancelable(true)
        }

        // Draws the state recorded in UpdateStatus before the layout is attached; any other status
        // leaves the texts and listeners as they were inflated.
        refreshStatus()
        setContentView(root)
        val window = window
        val p = window.attributes
        // The dialog width is three quarters of the screen width, e.g. a 1080 px screen gives 810
        // px.
        p.width = (UpdateUtil.getScreenWidth(context) * 0.75f).toInt()
        Log.d("DownloadDialog", "p.width = " + p.width)
        return this
    }

    override fun show() {
        Log.d("DownloadDialog", "showdialog")
        // A skipped update suppresses the dialog entirely, and show returns without displaying it.
        if (UpdateDataManager.INSTANCE.isSkipUpdate()) {
            return
        }

        super.show()
    }

    private fun refreshStatus() {
        val status = UpdateStatus.INSTANCE.status
        if (status == UpdateStatus.STATUS_DOWNLOAD_DOING) {
            // Starts the bar at 0 because no current progress value is stored here; later
            // showDownloading calls supply real values.
            showDownloading(0)
        } else if (status == UpdateStatus.STATUS_DOWNLOAD_ERROR) {
            showDownloadError()
        } else if (status == UpdateStatus.STATUS_DOWNLOAD_FINISH) {
            showDownloadFinish()
        }
    }

    /**
     * Progress goes straight to ProgressView. In forced mode only an exit button remains.
     * Otherwise the left button stops the download and closes the dialog, while the right button
     * only dismisses it and leaves the download running.
     */
    fun showDownloading(progress: Int) {
        if (UpdateDataManager.INSTANCE.isSkipUpdate()) {
            return
        }
        if (forceUpdate) {
            leftButton.text = context.resources.getString(R.string.update_text_exit)
            rightButton.visibility = View.GONE
            bindExitListener(leftButton)
        } else {
            leftButton.text = context.resources.getString(R.string.update_text_cancel)
            rightButton.text = context.resources.getString(R.string.update_text_download_at_background)
            rightButton.visibility = View.VISIBLE
            bindCancelListener(leftButton)
            bindDismissListener(rightButton)
        }

        progressBar.updateProgress(progress)
        leftButton.visibility = View.VISIBLE
        titleView.text = context.resources.getString(R.string.update_text_downloading)
    }

    /**
     * Retry is offered in both modes; only the left button's role, exit or stop-and-close, depends
     * on forceUpdate.
     */
    fun showDownloadError() {
        if (UpdateDataManager.INSTANCE.isSkipUpdate()) {
            return
        }
        if (forceUpdate) {
            leftButton.text = context.resources.getString(R.string.update_text_exit)
            bindExitListener(leftButton)
        } else {
            leftButton.text = context.resources.getString(R.string.update_text_cancel)
            bindCancelListener(leftButton)
        }

        rightButton.text = context.resources.getString(R.string.update_text_retry)
        titleView.text = context.resources.getString(R.string.update_text_download_error)
        leftButton.visibility = View.VISIBLE
        rightButton.visibility = View.VISIBLE
        bindRetryListener(rightButton)
    }

    fun showDownloadFinish() {
        if (UpdateDataManager.INSTANCE.isSkipUpdate()) {
            return
        }
        if (forceUpdate) {
            leftButton.text = context.resources.getString(R.string.update_text_exit)
            bindExitListener(leftButton)
        } else {
            leftButton.text = context.resources.getString(R.string.update_text_cancel)
            // A finished download has nothing left to stop, so here the non-forced left button
            // only dismisses.
            bindDismissListener(leftButton)
        }

        rightButton.text = context.resources.getString(R.string.update_text_install)
        titleView.text = context.resources.getString(R.string.update_text_download_complete)
        leftButton.visibility = View.VISIBLE
        rightButton.visibility = View.VISIBLE
        bindInstallListener(rightButton)
    }

    /**
     * Stops the download task before closing, unlike bindDismissListener, which leaves it running.
     */
    private fun bindCancelListener(view: View) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                DownloadTask.INSTANCE.stop()
                dismiss()
            }
        })
    }

    private fun bindExitListener(view: View) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                DownloadTask.INSTANCE.stop()
                // The exit callback is optional; if none is configured, the click still stops the
                // download and closes the dialog.
                UpdateConfiguration.INSTANCE.onExitApp?.exit()
                dismiss()
            }
        })
    }

    private fun bindInstallListener(view: View) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ignore repeated clicks within one second
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    return
                }

                // Example: an accepted click at 5000 ms stores 5000; a click at 5800 (gap 800) is
                // dropped, and one at 6001 (gap 1001) installs.
                lastClickTime = System.currentTimeMillis()
                // Installs from the path held by UpdateDataManager, not from any path stored in
                // this dialog.
                UpdateUtil.installApk(context, UpdateDataManager.INSTANCE.localFilePath)
            }
        })
    }

    private fun bindRetryListener(view: View) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // Without a network only a toast is shown. This listener never changes the
                    // dialog's texts, and any exception thrown while checking or restarting the
                    // download is only logged.
                    if (UpdateUtil.isNetworkAvailable(context)) {
                        DownloadTask.INSTANCE.download(UpdateDataManager.INSTANCE.getUpgradeUrl())
                    } else {
                        Toast.makeText(context, context.resources.getString(R.string.update_text_network_error), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Log.d("DownloadDialog", "Error: ${e.message}")
                }

            }
        })
    }

    private fun bindDismissListener(view: View) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }
}

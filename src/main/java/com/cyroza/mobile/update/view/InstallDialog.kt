/*
 * Offers to install an already downloaded APK, with a wait-or-exit button on the left and an
 * install button on the right. Callers chain setForceUpdate and setApkPath, then call initView,
 * which inflates the layout, wires both listeners and sizes the window. The force flag must be set
 * before initView, because cancelability and the left label are fixed there, while the path is
 * read only at click time. Install clicks are debounced and depend on UpdateDataManager's file
 * check.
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
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.util.UpdateUtil

class InstallDialog(context: Context) : Dialog(context, R.style.update_dialog_style) {

    companion object

    private var forceUpdate: Boolean = false
    /**
     * Path handed to UpdateUtil.installApk; it is read only when the install button is clicked, so
     * it may also be set after initView.
     */
    private var apkPath = ""

    private var lastClickTime: Long = 0

    fun setForceUpdate(forceUpdate: Boolean): InstallDialog {
        this.forceUpdate = forceUpdate
        return this
    }

    fun setApkPath(file: String): InstallDialog {
        this.apkPath = file
        return this
    }

    fun initView(): InstallDialog {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.update_install_dialog, null)
        val mLeft = root.findViewById<View>(R.id.update_button_wait) as TextView
        val mRight = root.findViewById<View>(R.id.update_button_install) as TextView
        if (UpdateConfiguration.INSTANCE.themeColor > 0) {
            mRight.setTextColor(context.resources.getColor(UpdateConfiguration.INSTANCE.themeColor))
        }
        mLeft.setOnClickListener(View.OnClickListener {
            // forceUpdate is read at click time here. Forced mode calls the optional exit callback
            // and does not dismiss, so with no callback configured the click has no effect.
            if (forceUpdate) {
                UpdateConfiguration.INSTANCE.onExitApp?.exit()
            } else {
                dismiss()
            }
        })

        mRight.setOnClickListener {

            Log.d("InstallDialog", "install: $apkPath")
            // ignore repeated clicks within one second
            if (System.currentTimeMillis() - lastClickTime <= 1000) {
                return@setOnClickListener
            }

            // Example: a click 800 ms after the last accepted one is dropped, and one 1001 ms
            // later proceeds; the log line above still runs for dropped clicks.
            lastClickTime = System.currentTimeMillis()
            try {
                // Validity comes from UpdateDataManager's own check rather than from apkPath
                // itself, but the install uses apkPath.
                if (UpdateDataManager.INSTANCE.isFileValid()) {
                    UpdateUtil.installApk(context, apkPath)
                } else {
                    Toast.makeText(context, context.resources.getString(R.string.update_text_apk_unavailable), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Install failures are logged and reported to the user, and the dialog stays open.
                Log.d("InstallDialog", "Error: ${e.message}")
                Toast.makeText(context, context.resources.getString(R.string.update_text_apk_unavailable), Toast.LENGTH_SHORT).show()
            }
        }
        setContentView(root)

        val window = this@InstallDialog.window
        if (forceUpdate) {
            this@InstallDialog.setCancelable(false)
            mLeft.text = context.resources.getString(R.string.update_text_exit)
        } else {
            this@InstallDialog.setCancelable(true)
            mLeft.text = context.resources.getString(R.string.update_text_wait)
        }

        // Cancelability and the left label are set from forceUpdate only here, so changing the
        // flag after initView does not update them.
        val p = window!!.attributes
        // Three quarters of the screen width, e.g. a 720 px screen gives 540 px.
        p.width = (UpdateUtil.getScreenWidth(context) * 0.75f).toInt()
        return this
    }
}

/*
 * Shows an update prompt with a download-or-install button and a second button. Callers chain the
 * setters, then call setContent, which reads forceUpdate and installMode once to label the buttons
 * and set cancelability, so those flags must be set first. Both buttons only forward to the stored
 * listeners, which are read at click time and must be set before any click; the dialog never
 * dismisses itself. show sizes the window before displaying it.
 */
package com.cyroza.mobile.update.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.cyroza.mobile.update.R
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.util.UpdateUtil

class CheckUpdateDialog (context: Context) : Dialog(context, R.style.update_dialog_style) {

    private var forceUpdate: Boolean = false
    private var installMode: Boolean = false
    /**
     * lateinit: clicking before the matching setter was called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var negativeEvent: DialogInterface.OnClickListener
    private lateinit var positiveEvent: DialogInterface.OnClickListener

    fun setForceUpdate(forceUpdate: Boolean): CheckUpdateDialog {
        this.forceUpdate = forceUpdate
        return this
    }

    fun setInstallMode(installMode: Boolean): CheckUpdateDialog {
        this.installMode = installMode
        return this
    }

    fun setNegativeListener(event: DialogInterface.OnClickListener): CheckUpdateDialog {
        this.negativeEvent = event
        return this
    }

    fun setPositiveListener(event: DialogInterface.OnClickListener): CheckUpdateDialog {
        this.positiveEvent = event
        return this
    }

    fun setContent(title: String, message: String): CheckUpdateDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.update_check_dialog, null)

        val titleView: TextView = view.findViewById(R.id.update_check_dialog_title)
        val messageView: TextView = view.findViewById(R.id.update_check_dialog_message)
        val leftButton: Button = view.findViewById(R.id.update_check_dialog_negative_btn)
        val rightButton: Button = view.findViewById(R.id.update_check_dialog_positive_btn)


        titleView!!.text = title
        // A positive value is taken as a color resource id; zero or less leaves the layout's
        // color.
        if (UpdateConfiguration.INSTANCE.themeColor > 0) {
            rightButton.setTextColor(context.resources.getColor(UpdateConfiguration.INSTANCE.themeColor))
        }

        // Null or empty hides the message; otherwise it is rendered as HTML.
        if (TextUtils.isEmpty(message)) {
            messageView!!.visibility = View.GONE
        } else {
            messageView!!.visibility = View.VISIBLE
            messageView.text = Html.fromHtml(message)
        }
        if (installMode) {
            rightButton.text = context.resources.getString(R.string.update_text_install)
        } else {
            rightButton.text = context.resources.getString(R.string.update_text_download)
        }
        if (forceUpdate) {
            leftButton.text = context.resources.getString(R.string.update_text_exit)
            // Not cancelable means back and outside taps don't close it, leaving the buttons'
            // listeners as the only way out.
            this@CheckUpdateDialog.setCancelable(false)
        } else {
            leftButton.text = context.resources.getString(R.string.update_text_wait)
            this@CheckUpdateDialog.setCancelable(true)
        }

        leftButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // which is the button's view id, not DialogInterface.BUTTON_NEGATIVE, so listeners
                // comparing which must use the layout ids.
                this@CheckUpdateDialog.negativeEvent.onClick(this@CheckUpdateDialog, leftButton.id)
            }
        })

        rightButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@CheckUpdateDialog.positiveEvent.onClick(this@CheckUpdateDialog, rightButton.id)
            }
        })
        setContentView(view)
        return this@CheckUpdateDialog
    }

    override fun show() {
        // Width is set to three quarters of the screen before super.show(); a 1080-px-wide screen
        // gives 810 px.
        val params = window!!.attributes
        params.width = (UpdateUtil.getScreenWidth(context) * 0.75f).toInt()
        super.show()
    }
}

/*
 * Shows at most one app-wide progress dialog with an optional message, through the synchronized
 * static pair showProgress and hideProgress, which share the static loadingDialog field. Each
 * showProgress dismisses any visible dialog before building a new one, and hideProgress dismisses
 * it and clears the field.
 */
package com.cyroza.rtc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.rtc.R;

/**
 * 通用对话框
 */

public class LoadingDialog2 extends Dialog implements DialogInterface.OnCancelListener {
    // 当前显示的对话框
    private static volatile LoadingDialog2 loadingDialog = null;

    private LoadingDialog2(Context context, CharSequence message) {
        // 默认样式
        super(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);
        TextView messageTextView = ((TextView) dialogView.findViewById(R.id.tv_message));
        // An empty or null message hides the text view, so only the progress layout shows.
        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
            messageTextView.setVisibility(View.VISIBLE);
        } else {
            messageTextView.setVisibility(View.GONE);
        }
        this.addContentView(dialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this
                .setOnCancelListener(this);
    }

    /**
     * Show dialog
     */
    public synchronized static void showProgress(Context context, CharSequence message, boolean cancelable) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A dialog needs an Activity window, so for a null or non-Activity context the method
        // returns after dismissing the old dialog, with the field still pointing at it.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        loadingDialog = new LoadingDialog2(context, message);
        loadingDialog.setCancelable(cancelable);
        // isFinishing is checked so show is never called on an Activity that is closing.
        if (loadingDialog != null && !loadingDialog.isShowing() && !((Activity) context).isFinishing()) {
            loadingDialog.show();;
        }
    }

    /**
     * Hide dialog
     */
    public synchronized static void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Cancelling with back or an outside touch dismisses the dialog but leaves loadingDialog set
     * until the next show or hide call.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

}

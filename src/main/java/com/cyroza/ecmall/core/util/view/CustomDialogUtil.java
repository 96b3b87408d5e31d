package com.cyroza.ecmall.core.util.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/** Shown alert dialogs with a title, a message and one or two buttons. */
public class CustomDialogUtil {

    /** A dialog with a left (negative) and right (positive) button; a button without text is left out. */
    public static Dialog showDialog(Context context, String title, String message, String leftText,
                                    DialogInterface.OnClickListener leftListener, String rightText,
                                    DialogInterface.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, leftListener);
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, rightListener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** A dialog with one button. */
    public static Dialog showInfoDialog(Context context, String title, String message, String buttonText,
                                        DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, null, null, buttonText, listener);
    }
}

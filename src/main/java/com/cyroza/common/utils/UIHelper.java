package com.cyroza.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/** Shown list, single-choice and confirm dialogs. */
public class UIHelper {

    /** A list of items; a tap calls the listener with the item's index and closes the dialog. */
    public static Dialog showListDialog(Context context, String title, String[] items, int checkedItem,
                                        DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** A single-choice list with the given item checked (-1 for none). */
    public static Dialog showSingleChoiceDialog(Context context, String title, String[] items, int checkedItem,
                                                DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setSingleChoiceItems(items, checkedItem, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** A confirm dialog with a negative (left) and a positive (right) button. */
    public static Dialog showDialog(Context context, String title, String message, String negativeText,
                                    DialogInterface.OnClickListener negative, String positiveText,
                                    DialogInterface.OnClickListener positive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negative);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positive);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}

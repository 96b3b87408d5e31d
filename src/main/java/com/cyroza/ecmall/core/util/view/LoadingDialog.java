package com.cyroza.ecmall.core.util.view;

import android.content.Context;
import android.content.DialogInterface;

import com.cyroza.ecmall.core.common.view.GCommonLoadingDialog;

/** A loading dialog with a message, optionally cancelable, telling its listener when cancelled. */
public class LoadingDialog extends GCommonLoadingDialog {

    public LoadingDialog(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context);
        setMessage(message);
        setCancelable(cancelable);
        setOnCancelListener(listener);
    }
}

package com.cyroza.ecmall.core.util.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/** Shows the app's common dialogs. */
public class DialogUtils {

    /** Shows a loading dialog with the message; null when the activity is finishing. */
    public static LoadingDialog showLoadingDialog(Context context, String message, boolean cancelable,
                                                  DialogInterface.OnCancelListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog(context, message, cancelable, listener);
        dialog.show();
        return dialog;
    }
}

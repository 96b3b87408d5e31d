package com.cyroza.ecmall.core.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyroza.ecmall.core.R;

/**
 * Shown dialogs with a title, a message and one or two buttons (layout custom_dialog_util: negativeButton, the
 * divider v_cut_line, positiveButton). A button without text is hidden, and the divider with it.
 */
public class CustomDialogUtil {

    /** A dialog with a left (negative) and right (positive) button; a click calls the listener and closes it. */
    public static Dialog showDialog(Context context, String title, String message, String leftText,
                                    DialogInterface.OnClickListener leftListener, String rightText,
                                    DialogInterface.OnClickListener rightListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_util, null);
        TextView titleView = view.findViewById(R.id.custom_dialog_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.custom_dialog_message)).setText(message);
        bindButton(dialog, (Button) view.findViewById(R.id.negativeButton), leftText, leftListener,
                DialogInterface.BUTTON_NEGATIVE);
        bindButton(dialog, (Button) view.findViewById(R.id.positiveButton), rightText, rightListener,
                DialogInterface.BUTTON_POSITIVE);
        if (TextUtils.isEmpty(leftText) || TextUtils.isEmpty(rightText)) {
            view.findViewById(R.id.v_cut_line).setVisibility(View.GONE);
        }
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }

    private static void bindButton(final Dialog dialog, Button button, String text,
                                   final DialogInterface.OnClickListener listener, final int which) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
    }

    /** A dialog with one button. */
    public static Dialog showInfoDialog(Context context, String title, String message, String buttonText,
                                        DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, null, null, buttonText, listener);
    }
}

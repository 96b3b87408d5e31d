package com.cyroza.mobile.widget.dialog.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.mobile.widget.dialog.R;

/** A confirm dialog: title, message, and a negative and a positive button, each closing the dialog. */
public class CommonDialogBuilder extends BaseDialogBuilder<CommonDialogBuilder> {

    private TextView titleView;
    private TextView messageView;
    private TextView negativeView;
    private TextView positiveView;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public CommonDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        contentView = View.inflate(context, R.layout.di_dialog_common, null);
        titleView = (TextView) contentView.findViewById(R.id.di_tv_common_title);
        messageView = (TextView) contentView.findViewById(R.id.di_tv_common_message);
        negativeView = (TextView) contentView.findViewById(R.id.di_tv_common_negative);
        positiveView = (TextView) contentView.findViewById(R.id.di_tv_common_positive);
        return contentView;
    }

    public CommonDialogBuilder setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public CommonDialogBuilder setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public CommonDialogBuilder setPositiveText(String text) {
        positiveView.setText(text);
        return this;
    }

    public CommonDialogBuilder setNegativeText(String text) {
        negativeView.setText(text);
        return this;
    }

    public CommonDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public CommonDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public Dialog build() {
        titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? View.GONE : View.VISIBLE);
        negativeView.setVisibility(TextUtils.isEmpty(negativeView.getText()) ? View.GONE : View.VISIBLE);
        positiveView.setVisibility(TextUtils.isEmpty(positiveView.getText()) ? View.GONE : View.VISIBLE);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                if (autoDismiss) {
                    dialog.dismiss();
                }
            }
        });
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            }
        });
        setGravity(GRAVITY_CENTER);
        return dialog;
    }
}

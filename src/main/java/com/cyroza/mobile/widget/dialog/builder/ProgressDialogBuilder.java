package com.cyroza.mobile.widget.dialog.builder;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.mobile.widget.dialog.R;

/** A small loading dialog: a spinner and an optional message. */
public class ProgressDialogBuilder extends BaseDialogBuilder<ProgressDialogBuilder> {

    private TextView messageView;

    public ProgressDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        contentView = View.inflate(context, R.layout.di_dialog_progress, null);
        messageView = (TextView) contentView.findViewById(R.id.di_tv_progress_message);
        return contentView;
    }

    public ProgressDialogBuilder setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ProgressDialogBuilder setMessage(int messageRes) {
        return setMessage(context.getString(messageRes));
    }

    public Dialog build() {
        setGravity(GRAVITY_CENTER);
        return dialog;
    }

    public Dialog create() {
        return build();
    }
}

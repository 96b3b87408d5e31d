package cn.cyroza.staff.buss.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.R;

/**
 * A message dialog with one button.
 */
public class GDialog extends Dialog {

    private CharSequence message;
    private CharSequence positiveText;
    private View.OnClickListener positiveClickListener;

    public GDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bu_gdialog);
        ((TextView) findViewById(R.id.bu_gdialog_message)).setText(message);
        TextView positive = findViewById(R.id.bu_gdialog_positive);
        if (positiveText != null) {
            positive.setText(positiveText);
        }
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveClickListener != null) {
                    positiveClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositiveText(CharSequence positiveText) {
        this.positiveText = positiveText;
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        this.positiveClickListener = listener;
    }
}

package com.mx.zalrefen;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.R;

/**
 * The app's confirm dialog: optional title, content or a custom view, and one or two buttons. {@link Builder#build()}
 * creates and shows it; a button press calls its callback and, unless auto-dismiss is off, closes the dialog.
 */
public class GCommonDialog extends Dialog {

    private TextView mTitleTv;
    private TextView mContentTv;
    private FrameLayout mCustomContainer;
    private TextView mNegativeTv;
    private TextView mPositiveTv;
    private View mButtonDivider;

    public interface PositiveCallBack {
        void onClick(View view);
    }

    public interface NegativeCallBack {
        void onClick(View view);
    }

    private GCommonDialog(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comm_gcommon_dialog);
        mTitleTv = findViewById(R.id.comm_dialog_title);
        mContentTv = findViewById(R.id.comm_dialog_content);
        mCustomContainer = findViewById(R.id.comm_dialog_custom);
        mNegativeTv = findViewById(R.id.comm_dialog_negative);
        mPositiveTv = findViewById(R.id.comm_dialog_positive);
        mButtonDivider = findViewById(R.id.comm_dialog_button_divider);

        mTitleTv.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        mTitleTv.setText(builder.title);
        if (builder.customView != null) {
            mContentTv.setVisibility(View.GONE);
            mCustomContainer.setVisibility(View.VISIBLE);
            mCustomContainer.addView(builder.customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            mContentTv.setText(builder.content);
        }
        boolean hasNegative = !TextUtils.isEmpty(builder.negativeName);
        boolean hasPositive = !TextUtils.isEmpty(builder.positiveName);
        mNegativeTv.setVisibility(hasNegative ? View.VISIBLE : View.GONE);
        mPositiveTv.setVisibility(hasPositive ? View.VISIBLE : View.GONE);
        mButtonDivider.setVisibility(hasNegative && hasPositive ? View.VISIBLE : View.GONE);
        mNegativeTv.setText(builder.negativeName);
        mPositiveTv.setText(builder.positiveName);
        if (builder.negativeBtnColor != 0) {
            mNegativeTv.setTextColor(builder.negativeBtnColor);
        }
        mNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.autoDismiss) {
                    dismiss();
                }
                if (builder.negativeCallBack != null) {
                    builder.negativeCallBack.onClick(v);
                }
            }
        });
        mPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.autoDismiss) {
                    dismiss();
                }
                if (builder.positiveCallBack != null) {
                    builder.positiveCallBack.onClick(v);
                }
            }
        });
        setCancelable(builder.cancelable);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private View customView;
        private String positiveName;
        private String negativeName;
        private int negativeBtnColor;
        private PositiveCallBack positiveCallBack;
        private NegativeCallBack negativeCallBack;
        private boolean autoDismiss = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setPositiveName(String name) {
            this.positiveName = name;
            return this;
        }

        public Builder setNegativeName(String name) {
            this.negativeName = name;
            return this;
        }

        public Builder setNegativeBtnColor(int color) {
            this.negativeBtnColor = color;
            return this;
        }

        public Builder setPositiveCallBack(PositiveCallBack callBack) {
            this.positiveCallBack = callBack;
            return this;
        }

        public Builder setNegativeCallBack(NegativeCallBack callBack) {
            this.negativeCallBack = callBack;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Creates the dialog and shows it. */
        public GCommonDialog build() {
            GCommonDialog dialog = new GCommonDialog(this);
            dialog.show();
            return dialog;
        }
    }
}

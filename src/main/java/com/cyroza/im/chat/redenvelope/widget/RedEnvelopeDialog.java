package com.cyroza.im.chat.redenvelope.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.mim.R;

/**
 * The "open the red envelope" dialog: sender avatar and name, the greeting, the open button (or
 * the envelope's state when it can no longer be taken), a close button and a link to the details.
 */
public class RedEnvelopeDialog extends Dialog {

    public RedEnvelopeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private final View contentView;
        private final TextView tvName;
        private final TextView tvMessage;
        private final TextView tvStatus;
        private final ImageView ivAvatar;
        private final TextView btnOpen;
        private final ProgressBar pbLoading;
        private final View ivClose;
        private final TextView tvDetails;
        private DialogInterface.OnClickListener openListener;
        private DialogInterface.OnClickListener closeListener;
        private RedEnvelopeDialog dialog;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
            contentView = LayoutInflater.from(context).inflate(R.layout.im_dialog_red_envelope, null);
            tvName = contentView.findViewById(R.id.tv_red_envelope_name);
            tvMessage = contentView.findViewById(R.id.tv_red_envelope_message);
            tvStatus = contentView.findViewById(R.id.tv_red_envelope_status);
            ivAvatar = contentView.findViewById(R.id.iv_red_envelope_avatar);
            btnOpen = contentView.findViewById(R.id.btn_red_envelope_open);
            pbLoading = contentView.findViewById(R.id.pb_red_envelope_loading);
            ivClose = contentView.findViewById(R.id.iv_red_envelope_close);
            tvDetails = contentView.findViewById(R.id.tv_red_envelope_details);
        }

        public Builder setName(String name) {
            tvName.setText(name);
            return this;
        }

        public Builder setMessage(String message) {
            tvMessage.setText(message);
            return this;
        }

        public Builder loadAvatar(String url) {
            if (!TextUtils.isEmpty(url)) {
                GImageLoader.displayImage(context, ivAvatar, url);
            }
            return this;
        }

        /** Status "3" (all taken or expired) shows the status text in place of the open button. */
        public Builder setRedEnvelopeStatus(String status, String statusDesc) {
            boolean finished = "3".equals(status);
            btnOpen.setVisibility(finished ? View.GONE : View.VISIBLE);
            tvStatus.setVisibility(finished ? View.VISIBLE : View.GONE);
            tvStatus.setText(statusDesc);
            return this;
        }

        public Builder setOpenButton(String text, DialogInterface.OnClickListener listener) {
            if (!TextUtils.isEmpty(text)) {
                btnOpen.setText(text);
            }
            openListener = listener;
            return this;
        }

        public Builder setCloseButton(String text, DialogInterface.OnClickListener listener) {
            closeListener = listener;
            return this;
        }

        public Builder setViewDetails(View.OnClickListener listener) {
            tvDetails.setOnClickListener(listener);
            return this;
        }

        public Builder setBottomDetails(boolean show) {
            tvDetails.setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        /** The open button turns into a spinner while the envelope is being taken. */
        public void openLoading() {
            btnOpen.setVisibility(View.INVISIBLE);
            pbLoading.setVisibility(View.VISIBLE);
        }

        public void stopLoading() {
            pbLoading.setVisibility(View.GONE);
            btnOpen.setVisibility(View.VISIBLE);
        }

        public RedEnvelopeDialog create() {
            dialog = new RedEnvelopeDialog(context, themeResId);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openListener != null) {
                        openListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null) {
                        closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }

        /** Sizes the dialog to 80% of the screen width. */
        public void setRedEnvelopeLayoutParams(Dialog dialog) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}

package com.cyroza.ecmall.business.login.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mx.zalrefen.GCommonDialog;

/** Asks before calling a number; on yes, opens the dialer with it. */
public class CallPhoneDialogUtil {

    public GCommonDialog showCallDialog(final Context context, final String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return null;
        }
        return new GCommonDialog.Builder(context)
                .setContent(phone)
                .setNegativeName("取消")
                .setPositiveName("呼叫")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View positiveButton) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        if (!(context instanceof android.app.Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .build();
    }
}

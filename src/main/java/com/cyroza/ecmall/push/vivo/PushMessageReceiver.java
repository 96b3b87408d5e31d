/*
 * Handles vivo push callbacks. A notification tap turns the message's skip content, a JSON string,
 * into an Intent for the activity class named in the app's push metadata, then starts it. A new
 * registration ID is handed on for submission and saved in push preferences. Taps and parsing
 * share the static parseBody helper, which returns null when the payload can't be parsed or has no
 * message ID, and then no activity is started.
 */
package com.cyroza.ecmall.push.vivo;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.push.bean.SkipParameters;
import com.cyroza.ecmall.push.utils.Logger;
import com.cyroza.ecmall.push.utils.PushMetaDataUtils;
import com.cyroza.ecmall.push.utils.PushSp;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.json.JSONObject;

public class PushMessageReceiver extends OpenClientPushMessageReceiver {
    public static final String TAG = "PushMessageReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String message = "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + msg.getSkipContent();
        // The log text begins with true or false, telling whether the callback ran on the main
        // thread.
        Logger.d(TAG, (Looper.getMainLooper() == Looper.myLooper()) + "自定义内容" + message);
        Intent intent = parseBody(context, msg.getSkipContent());
        if (intent != null) {
            // NEW_TASK is required when starting an activity from a non-activity context.
            // CLEAR_TOP with SINGLE_TOP hands the intent to an existing instance of the target
            // activity instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String responseString = "onReceiveRegId regId = " + regId;
        Logger.d(TAG, "vivo推送id--" + responseString);
        // Null or empty IDs are ignored. A valid ID is passed to PushUtils.AsynSubmitThirdToken
        // and also stored under "gpushThirdtoken".
        if (!TextUtils.isEmpty(regId)) {
            PushUtils.AsynSubmitThirdToken(context, regId);
            PushSp.init(context).putString("gpushThirdtoken", regId);
        }

    }

    /**
     * A failed class lookup is only printed, and parsing still goes on. Any JSON or parsing
     * exception is caught and yields null. MESSAGE_ID and PUSH_SCHEME_URL are added whenever a
     * non-empty message ID exists, and cmpid is added only when it is non-empty.
     */
    private static Intent parseBody(Context context, String skip) {
        Intent targetIntent = null;
        Class<?> targetActivity = null;
        try {
            targetActivity = Class.forName(PushMetaDataUtils.getPushIntentClass(context));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            SkipParameters skipParameters = Push.parseSkipParameters(new JSONObject(skip));
            if (skipParameters != null && !TextUtils.isEmpty(skipParameters.getMessageId())) {
                targetIntent = new Intent(context, targetActivity);
                targetIntent.putExtra("MESSAGE_ID", skipParameters.getMessageId());
                targetIntent.putExtra("PUSH_SCHEME_URL", skipParameters.getSchemeUrl());
                if (!TextUtils.isEmpty(skipParameters.getCmpid())) {
                    targetIntent.putExtra("cmpid", skipParameters.getCmpid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetIntent;
    }
}

/*
 * Receives Xiaomi push callbacks. Pass-through content is rebroadcast within the app's own package
 * under the PUSH_TRANSPARENT action. When a notification arrives its message ID is reported
 * through PushUtils, and when one is tapped a launch intent is built from its JSON; both steps run
 * on the main looper. Command results become localized log text, and a successful register also
 * sets the alias to the client ID and submits the token. When the SDK asks for permissions on
 * Android M or later, with a target SDK of M or later, PermissionActivity is started to request
 * them and retry registration.
 */
package com.cyroza.ecmall.push.xiaomi;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.bean.SkipParameters;
import com.cyroza.ecmall.push.utils.Logger;
import com.cyroza.ecmall.push.utils.PushMetaDataUtils;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

public class XiaoMiMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "XiaoMiMessageReceiver";
    /**
     * These fields are set from the first or second argument of successful command results and are
     * only used to format log text.
     */
    private String mAccount;
    private String mAlias;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Logger.d(TAG, "收到透传小米消息" + context.getString(R.string.recv_passthrough_message, message.getContent()));
        // 这里实现透传进程间广播发送
        String message4Transparent = message.getContent();
        // Null or empty content is dropped without broadcasting.
        if (TextUtils.isEmpty(message4Transparent)) {
            return;
        }
        try{
            Intent intent = new Intent();
            intent.setAction("com.cyroza.intent.action.PUSH_TRANSPARENT");
            // Whatever receives this broadcast must read these exact extra key spellings.
            intent.putExtra("ransparent_platform", PushPlatform.Platform_XiaoMi);
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtra("ransparent_msg", message4Transparent);
            context.sendBroadcast(intent);
        }catch (Exception e){
            Logger.d(TAG, "透传广播发送失败");
        }
    }

    @Override
    public void onNotificationMessageClicked(final Context context, MiPushMessage message) {
        Logger.d(TAG, context.getString(R.string.click_notification_message, message.getContent()));
        // The content travels to the main looper inside a Message. handleMessage never checks the
        // what value.
        Message msg = Message.obtain();
        msg.obj = message.getContent();
        msg.what = 23;
        // The handler is bound to the main looper, so parsing and startActivity run on the main
        // thread whichever thread delivered the callback.
        @SuppressLint("HandlerLeak") Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String msg1 = (String) msg.obj;
                Intent intent = parseBody(context, msg1);
                if (intent != null) {
                    // NEW_TASK is required from a receiver context. CLEAR_TOP with SINGLE_TOP
                    // reuses an existing instance of the target activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        };
        handler.sendMessage(msg);
    }


    @Override
    public void onNotificationMessageArrived(final Context context, MiPushMessage message) {
        Logger.d(TAG, context.getString(R.string.arrive_notification_message, message.getContent()));
        Message msg = Message.obtain();
        msg.obj = message.getContent();
        msg.what = 22;
        @SuppressLint("HandlerLeak") Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    String msg1 = (String) msg.obj;
                    // If parsing fails or returns null, the exception is swallowed and no arrival
                    // feedback is sent.
                    SkipParameters skipParameters = Push.parseSkipParameters(new JSONObject(msg1));
                    PushUtils.AsynFeedbackArrivedMessage(context, skipParameters.getMessageId());

                } catch (Exception ignored) {
                }
            }
        };
        handler.sendMessage(msg);
    }


    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // These lookups guard against a null or short argument list. For example, a one-element
        // list sets cmdArg1 and leaves cmdArg2 null.
        String cmdArg1 = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String allMessage;
        if ("register".equals(command)) {
            // A result code of 0 is treated as success in every branch below.
            if (message.getResultCode() == 0L) {
                allMessage = context.getString(R.string.register_success);
                // After a successful registration the alias is set to Push.getClientId, and the
                // first command argument is submitted as the third-party token.
                MiPushClient.setAlias(context, Push.getClientId(context), null);
                PushUtils.AsynSubmitThirdToken(context, cmdArg1);
            } else {
                allMessage = context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                allMessage = context.getString(R.string.set_alias_success, mAlias);
            }else {
                allMessage = context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                allMessage = context.getString(R.string.unset_alias_success, mAlias);
            } else {
                allMessage = context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                allMessage = context.getString(R.string.set_account_success, mAccount);
            } else {
                allMessage = context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                allMessage = context.getString(R.string.unset_account_success, mAccount);
            } else {
                allMessage = context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                allMessage = context.getString(R.string.subscribe_topic_success, mTopic);
            } else {
                allMessage = context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                allMessage = context.getString(R.string.unsubscribe_topic_success, mTopic);
            } else {
                allMessage = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                allMessage = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
            } else {
                allMessage = context.getString(R.string.set_accept_time_fail, message.getReason());
            }
        } else {
            // For commands not listed, only the reason supplied by the SDK is logged.
            allMessage = message.getReason();
        }

        Logger.d(TAG, allMessage);
    }


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String allMessage;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Only mRegId is recorded here. Alias setup and token submission happen in the
                // register branch of onCommandResult.
                mRegId = cmdArg1;
                allMessage = context.getString(R.string.register_success);
            } else {
                allMessage = context.getString(R.string.register_fail);
            }
        } else {
            allMessage = message.getReason();
        }
        Logger.d(TAG, allMessage);
    }


    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        Logger.e(TAG, "onRequirePermissions is called. need permission" + arrayToString(permissions));
        // When the device is below M, or the app targets below M, permissions are granted at
        // install time, so no request screen is needed.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("permissions", permissions);
        // The component is named explicitly by package and class, so the intent goes straight to
        // PermissionActivity. NEW_TASK is required from a receiver context, and
        // EXCLUDE_FROM_RECENTS keeps the screen out of recents.
        intent.setComponent(new ComponentName(context.getPackageName(), PermissionActivity.class.getCanonicalName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Each item is followed by one space after a leading space. For example, {"a","b"} gives " a b
     * ".
     */
    public String arrayToString(String[] array) {
        String result = " ";
        for(String item : array) {
            result = result + item + " ";
        }
        return result;
    }

    /**
     * Works the same way as the vivo receiver's helper. It returns null if the JSON fails to parse
     * or the message ID is empty, and it adds cmpid only when that value is non-empty.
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

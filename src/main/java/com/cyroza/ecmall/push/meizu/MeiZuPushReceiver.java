/*
 * Receives Meizu SDK callbacks and drives the app's push flow from them. A successful registration
 * status subscribes an alias built from Push.getClientId, and a successful alias status then
 * submits the Meizu push id as the third-party token and caches it in PushSp. Pass-through
 * messages are rebroadcast within the app's own package. Arriving notifications are reported by
 * message id. Clicked notifications are parsed on the main thread into an Intent for the
 * configured push activity. Most callbacks store their context in mContext, which
 * onUpdateNotificationBuilder and the click handler read.
 */
package com.cyroza.ecmall.push.meizu;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.bean.SkipParameters;
import com.cyroza.ecmall.push.utils.Logger;
import com.cyroza.ecmall.push.utils.PushMetaDataUtils;
import com.cyroza.ecmall.push.utils.PushSp;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import org.json.JSONObject;

public class MeiZuPushReceiver extends MzPushMessageReceiver {
    private static final String TAG = "MzPushMessageReceiver";
    /**
     * Holds the last context seen by a callback; onUpdateNotificationBuilder has no context
     * parameter, so it uses this field.
     */
    private Context mContext;

    @Override
    @Deprecated
    public void onRegister(Context context, String pushId) {
        mContext = context;
        // 调用PushManager.register(context)接口后，通过该方法回调返回注册状态。

        Logger.i(TAG, "onRegister pushID " + pushId);

    }

    @Override
    public void onMessage(Context context, String message) {
        // 接收服务器推送的透传消息
        mContext = context;
        Logger.i(TAG, "onMessage one " + message);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        // 接收服务器推送的通知消息
        mContext = context;
        Logger.i(TAG, "flyme3 onMessage three");
    }

    @Override
    public void onMessage(Context context, String message, String platformExtra) {
        mContext = context;
        // 接收服务器推送的透传消息
        Logger.i(TAG, "onMessage one one" + message + " platformExtra " + platformExtra);

        // Empty messages are dropped. Others go out as a PUSH_TRANSPARENT broadcast limited by
        // setPackage to this app, carrying the platform tag and the raw message under the
        // "ransparent_" keys, which receivers must use exactly as spelled.
        if (!TextUtils.isEmpty(message)) {
            try {
                Intent intent = new Intent();
                intent.setAction("com.cyroza.intent.action.PUSH_TRANSPARENT");
                intent.putExtra("ransparent_platform", PushPlatform.Platform_MeiZu);
                intent.setPackage(context.getPackageName());
                intent.putExtra("ransparent_msg", message);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                Logger.d(TAG, "透传广播发送失败");
            }
        }
    }

    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean success) {
        mContext = context;
        // 调用PushManager.unRegister(context)接口后，通过该方法回调返回注销状态。
        Logger.i(TAG, "onUnRegister " + success);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        mContext = context;
        // 检查通知栏和透传消息开关状态回调
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        mContext = context;
        // 调用PushManager.register(context)接口后，通过该接口回调返回注册状态信息
        Logger.i(TAG, "onRegisterStatus " + registerStatus + " " + context.getPackageName());

        //meizu注册成功的时候，做别名设置
        if (registerStatus != null && "200".equals(registerStatus.code)) {
            // Binds the client id as the alias of the current push id, using the same APP_ID and
            // APP_KEY metadata as MeiZuPushClient.
            PushManager.subScribeAlias(context, PushMetaDataUtils.getString(context, "APP_ID"),
                    PushMetaDataUtils.getString(context, "APP_KEY"), PushManager.getPushId(context),
                    Push.getClientId(context));

            Logger.i(TAG, "注册别名 " + PushManager.getPushId(context) + "----" + Push.getClientId(context));
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        mContext = context;
        Logger.i(TAG, "onUnRegisterStatus " + unRegisterStatus + " " + context.getPackageName());
        // 调用PushManager.unRegister(context)接口后，通过该接口回调返回注销状态信息
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        // 设置标签回调状态
        mContext = context;
        Logger.i(TAG, "onSubTagsStatus " + subTagsStatus + " " + context.getPackageName());
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        // 设置通知栏别名回调状态
        mContext = context;
        Logger.i(TAG, "onSubAliasStatus " + subAliasStatus + " " + context.getPackageName());
        // Only a "200" alias status submits the token, and the value submitted and cached is the
        // push id carried in the status, not the alias.
        if (subAliasStatus != null && "200".equals(subAliasStatus.code)) {
            PushUtils.AsynSubmitThirdToken(context, subAliasStatus.getPushId());
            PushSp.init(context).putString("gpushThirdtoken", subAliasStatus.getPushId());
            Logger.i(TAG, "注册别名成功" + PushManager.getPushId(context) + "---" + Push.getClientId(context));
        }

    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {

        // int1 stays 0 if the metadata lookup throws, and 0 leaves the SDK's default icons in
        // place; a non-zero resource id is used as both the large and the status-bar icon.
        int int1 = 0;
        try {
            int1 = PushMetaDataUtils.getInt(mContext, "gpush_smallIcon");
        } catch (Exception e) {

        }

        if (int1 != 0) {
            pushNotificationBuilder.setmLargIcon(int1);//通知栏大图标
            pushNotificationBuilder.setmStatusbarIcon(int1);//通知栏小图标
        }
        // 该方法用于设置自定义通知栏样式
        Logger.e(TAG, "current clickpacakge " + "魅族小图标设值了" + int1 + "----" + pushNotificationBuilder.getClickPackageName());
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {

        mContext = context;

        // The self-defined content is parsed as JSON. If parsing fails or no skip parameters come
        // back, the exception is printed and no arrival feedback is sent, but the log line below
        // still runs.
        String selfDefineContentString = mzPushMessage.getSelfDefineContentString();
        try {
            JSONObject jsonObject = new JSONObject(selfDefineContentString);
            SkipParameters skipParameters = Push.parseSkipParameters(jsonObject);
            PushUtils.AsynFeedbackArrivedMessage(context, skipParameters.getMessageId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 通知栏消息到达回调接口

        Logger.i(TAG, "onNotificationArrived title " + mzPushMessage.getTitle()
                + "content " + mzPushMessage.getContent()
                + " selfDefineContentString " + mzPushMessage.getSelfDefineContentString() + " notifyId " + mzPushMessage.getNotifyId());
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        mContext = context;
        // 通知栏消息点击回调接口
        Logger.i(TAG, "onNotificationClicked title " + mzPushMessage.getTitle()
                + "content " + mzPushMessage.getContent()
                + " selfDefineContentString " + mzPushMessage.getSelfDefineContentString() + " notifyId " + mzPushMessage.getNotifyId());


        String selfDefineContentString = mzPushMessage.getSelfDefineContentString();

        // 在主线程中解析消息并跳转页面
        Message msg = Message.obtain();
        msg.obj = selfDefineContentString;
        msg.what = 23;

        // A new Handler is created for each click, and it reads mContext when the message runs,
        // not the context passed to this callback.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String json = (String) msg.obj;
                Intent intent = parseBody(mContext, json);
                if (intent != null) {
                    // NEW_TASK lets a non-activity context start the activity, and SINGLE_TOP with
                    // CLEAR_TOP reuses an existing instance of the target activity after clearing
                    // the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

            }
        };
        handler.sendMessage(msg);
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        mContext = context;
        // 通知栏消息删除回调接口
        Logger.i(TAG, "onNotificationDeleted title " + mzPushMessage.getTitle()
                + "content " + mzPushMessage.getContent()
                + " selfDefineContentString " + mzPushMessage.getSelfDefineContentString() + " notifyId " + mzPushMessage.getNotifyId());
    }

    @Override
    public void onNotifyMessageArrived(Context context, String message) {
        // 回调返回应用内消息内容
        mContext = context;
        Logger.i(TAG, "onNotifyMessageArrived messsage " + message);
    }

    /**
     * 通知栏点击可以跳转自定义页面
     *
     * @param context
     * @param result
     * @return
     */
    private static Intent parseBody(Context context, String result) {
        // The target class name comes from PushMetaDataUtils.getPushIntentClass. Null skip
        // parameters or an empty message id return null, so the click opens nothing. For example,
        // parameters with a message id, a scheme URL and an empty cmpid give an Intent with
        // MESSAGE_ID, PUSH_SCHEME_URL and the Meizu platform tag, but no cmpid extra.
        Class<?> clz = null;
        try {
            // If the class cannot be loaded, clz stays null, the trace is printed and parsing
            // continues.
            clz = Class.forName(PushMetaDataUtils.getPushIntentClass(context));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Intent msgIntent = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            SkipParameters skipParameters = Push.parseSkipParameters(jsonObject);
            if (skipParameters == null || TextUtils.isEmpty(skipParameters.getMessageId())) {
                return null;
            } else {
                msgIntent = new Intent(context, clz);
                msgIntent.putExtra("MESSAGE_ID", skipParameters.getMessageId());
                msgIntent.putExtra("PUSH_SCHEME_URL", skipParameters.getSchemeUrl());
                msgIntent.putExtra("ransparent_platform", PushPlatform.Platform_MeiZu);

                if(!TextUtils.isEmpty(skipParameters.getCmpid())){
                    msgIntent.putExtra("cmpid",skipParameters.getCmpid());
                }
            }
        } catch (Exception e) {
            // An exception thrown before msgIntent is assigned leaves it null, so the caller
            // starts no activity.
            e.printStackTrace();
        }

        return msgIntent;
    }

}

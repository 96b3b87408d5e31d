/*
 * Receiver that restarts or re-arms the push service on system and alarm broadcasts, based on two
 * values in PushSp. When gpushType is anything other than "0", every action is ignored, the resend
 * action included. When notification_open is "N", only the start actions are skipped and resend
 * feedback still runs. Unset values count as enabled: their defaults are "" and "0".
 */
package com.cyroza.ecmall.push.gome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.ecmall.push.utils.Logger;
import com.cyroza.ecmall.push.utils.PushSp;
import com.cyroza.ecmall.push.utils.PushUtils;

/**
 * 接收广播
 */
public class PushBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        String notification_open = PushSp.init(context).getString("notification_open", "");
        String gpushType = PushSp.init(context).getString("gpushType", "0");

        if (!"0".equals(gpushType)) {
            return;
        }

        if (!"N".equals(notification_open)) {
            // After a reboot the alarms are set again with the same call order as
            // GomePushClient.register before the service is started.
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                MalarmManagers.AlarmManagers(context, 1);
                MalarmManagers.AlarmManagers(context, 0);
                PushService.actionStart(context);//启动服务
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                PushService.actionStart(context);
            } else if ("com.cyroza.ecmall.push.service.alarms.set".equals(intent.getAction())) {
                Logger.d("PushService", "-----检查闹钟执行了-----");
                PushService.actionStart(context);
            }
        }
        // 处理重发的闹钟
        if ("com.cyroza.ecmall.push.service.alarms.repartsend".equals(intent.getAction())) {
            Logger.d("PushService", "-----重发闹钟执行了-----");
            final String msg_id = intent.getStringExtra("messageId");
            // A resend without a messageId is ignored; otherwise the arrival feedback for that id
            // is sent asynchronously.
            if (!TextUtils.isEmpty(msg_id)) {
                //重发闹钟.
                PushUtils.AsynFeedbackArrivedMessage(context, msg_id);
            }
        }
    }
}

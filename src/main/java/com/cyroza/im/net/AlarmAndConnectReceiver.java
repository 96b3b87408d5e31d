/*
 * Turns connectivity-change broadcasts and a repeating alarm into reconnect requests for the IM
 * binder. Both paths lead to doConnect, which returns early when the binder is absent, already
 * connected or offline. Otherwise doConnect counts the attempt and dispatches a connect message.
 * startReconnectAlarm and stopReconnectAlarm switch the alarm on and off, and doConnect stops it
 * itself after too many attempts. State lives in static fields, so it persists across receiver
 * instances and is shared with the static control methods.
 */
package com.cyroza.im.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cyroza.im.binder.IMBinderProxy;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.utils.NetUtils;

/**
 * alarmManager
 *
 * 创建alarm
 * 注销alarm
 */
public class AlarmAndConnectReceiver extends BroadcastReceiver {

    /**
     * True while no alarm is meant to run; startReconnectAlarm schedules only when this is true,
     * so repeated starts don't reset the schedule or the count.
     */
    private static boolean reconnectStopped = true;

    /**
     * Time of the last alarm acted on, used to drop alarms arriving within 10 s of it.
     */
    private static long lastAlarmTime;

    private static PendingIntent alarmIntent;

    private static int errorCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (NetUtils.isNetAvailable(intent)) {
                    Logger.logInfo("net receiver arrive ,net available start connect");
                    doConnect(context);
                } else {
                    Logger.logInfo("net receiver arrive, net not available");
                }
                return;
            }
            String type = intent.getStringExtra("type");
            if ("reconnect_alarm".equals(action) && "alarm".equals(type)) {
                long nowTime = System.currentTimeMillis();
                long offset = (nowTime - lastAlarmTime);
                // Example: the last handled alarm was at t=100000 ms and another arrives at 105000
                // ms; offset 5000 is below 10000, so it is dropped and lastAlarmTime stays 100000.
                if (offset < 10 * 1000) {
                    Logger.logInfo("alarmArrival sub time less than ten second");
                    return;
                }
                lastAlarmTime = nowTime;
                Logger.logInfo("alarm arrive ，start reconnect ");
                doConnect(context);
                return;
            }
            Logger.logInfo("receive arrive not know action : " + action + " type : " + type);
        } catch (Exception e) {
            Logger.logError("AlarmAndConnectReceiver",e);
        }
    }

    private void doConnect(final Context context) {
        if (IMBinderProxy.getInstance().isBinderNull()) {
            Logger.logInfo("binder is null can not connect");
            return;
        }
        Logger.logInfo("receiver arrive start connect connect state: " + IMBinderProxy.getInstance().getBinder().isConnected() +
                ", error count : " +  errorCount);
        // A live connection or a lost network resets the count, so only consecutive attempts made
        // while online add up.
        if (IMBinderProxy.getInstance().getBinder().isConnected()) {
            Logger.logInfo("im connect success");
            errorCount = 0;
            return;
        }
        if (!NetUtils.isNetAvailable(context)) {
            errorCount = 0;
            Logger.logInfo("alarmArrival but net is not open ");
            return;
        }
        // errorCount rises to 21 over successive attempts, and the next call, seeing 21, stops the
        // alarm instead; at most 21 requests go out between resets.
        if (errorCount > 20) {
            stopReconnectAlarm(context);
            Logger.logInfo("alarmArrival but connect error more than error count ,do not connect");
            return;
        } else {
            errorCount++;
        }
        IMBinderProxy.getInstance().getBinder().dispatchMessage(new RemoteData(44));
    }

    /**
     * Cancels the alarm but leaves errorCount as is; the next startReconnectAlarm resets it.
     */
    public static void stopReconnectAlarm(Context context) {
        Logger.logError("reconnect alarm stop!!");
        reconnectStopped = true;
        cancelAlarm(context);
    }


    public static boolean isReconnectStopped() {
        return reconnectStopped;
    }

    public static void startReconnectAlarm(Context context) {
        if (reconnectStopped) {
            Logger.logInfo("reconnect alarm start!!");
            reconnectStopped = false;
            errorCount = 0;
            scheduleAlarm(context);
        }
    }

    private static void cancelAlarm(Context context) {
        if(context == null) {
            return;
        }
        if (alarmIntent != null) {
            Logger.logInfo("reconnect alarm stop!!");
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (manager != null) {
                manager.cancel(alarmIntent);
            }
        }
    }

    private static void scheduleAlarm(Context context) {
        if(context == null) {
            return;
        }
        try {
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if(manager == null) {
                return;
            }
            // The first alarm fires 10 s from now and then every 60 s; RTC uses wall-clock time
            // and does not wake a sleeping device.
            long startTime = System.currentTimeMillis() + 10000L;
            if(alarmIntent != null) {
                manager.cancel(alarmIntent);
            }
            // This action and extra must match the checks in onReceive; otherwise the alarm is
            // only logged as unknown.
            Intent intent = new Intent("reconnect_alarm");
            intent.putExtra("type", "alarm");
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            manager.setRepeating(AlarmManager.RTC, startTime, 60L*1000L, alarmIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

package com.cyroza.ecmall.push.gome;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * The push service's keep-alive alarm: every few minutes it broadcasts {@link #ACTION_ALARM_SET}, on which
 * {@link PushBroadCastReceiver} starts {@link PushService} again.
 */
public class MalarmManagers {

    public static final String ACTION_ALARM_SET = "com.cyroza.ecmall.push.service.alarms.set";
    /** Type 0: set the repeating alarm. */
    public static final int TYPE_SET = 0;
    /** Type 1: cancel it. */
    public static final int TYPE_CANCEL = 1;
    private static final long INTERVAL = 5 * 60 * 1000L;

    public static void AlarmManagers(Context context, int type) {
        Intent intent = new Intent(ACTION_ALARM_SET).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (type == TYPE_CANCEL) {
            alarmManager.cancel(pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL,
                    INTERVAL, pendingIntent);
        }
    }
}

/*
 * Builds and shows the app's call notifications: one ongoing call notification under id 1, whose
 * text depends on whether an invite is pending, the call is connected or the call is minimised
 * before connecting, and a separate floating-window permission notice under id 7. On Android O and
 * later each notification first registers its channel, and when the context is a Service the call
 * notification is posted through startForeground instead of NotificationManager. Both show methods
 * end by waking the screen. The class is a lazily created singleton with no fields beyond the
 * instance, so every value comes from the arguments and GMeetingManager.
 */
package com.cyroza.rtc;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import com.cyroza.rtc.ui.floatvideo.util.DeviceUtils;
import com.cyroza.smart.utils.GMLog;

public class CallNotificationManager {

    /**
     * Call types accepted by showNotification; any value other than 0 or 1 gets the tap-to-resume
     * text of type 2.
     */
    public static final int CALL_TYPE_INVITE_JOIN = 0;
    public static final int CALL_TYPE_ONGOING = 1;
    public static final int CALL_TYPE_MINIMIZE_NOTCONNECTED = 2;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile CallNotificationManager instance;

    private CallNotificationManager() {
    }

    public static CallNotificationManager getInstance() {
        if (instance == null) {
            synchronized (CallNotificationManager.class) {
                if (instance == null) {
                    instance = new CallNotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 唤醒屏幕
     */
    @SuppressWarnings("deprecation")
    private void wakeScreen(Context context) {
        // Only acts when the screen is off. Acquiring a bright wake lock with
        // ACQUIRE_CAUSES_WAKEUP turns the screen on; the lock is released right after, so it is
        // not held and the 60000 ms timeout only caps it.
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            @SuppressLint("InvalidWakeLockTag") final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire(60000);
            wl.release();
        }
    }

    /**
     * 取消悬浮窗权限通知
     */
    public void cancelPermissionNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 7 is the id showFloatPermissionNotification posts under.
        nm.cancel(7);
    }

    /**
     * 取消通话通知
     */
    public void cancelCallNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // Id 1 is the call notification posted by showNotification.
            nm.cancel(1);
        }
    }

    /**
     * Picks the ongoing type when GMeetingManager reports an active call and the
     * minimised-not-connected type otherwise; the tap intent targets the context's own class, so
     * tapping reopens that component.
     */
    public void showCallNotification(Context context) {
        if (GMeetingManager.getInstance().getVideoStatus()) {
            getInstance().showNotification(context, CallNotificationManager.CALL_TYPE_ONGOING,
                    new Intent(context, context.getClass()));
        } else {
            getInstance().showNotification(context, CallNotificationManager.CALL_TYPE_MINIMIZE_NOTCONNECTED,
                    new Intent(context, context.getClass()));
        }
    }


    /**
     * @param context
     * @param callType 0邀请加入     1接通
     */
    public void showNotification(Context context, int callType, Intent intent) {
        showNotification(context, callType, intent, false);
    }

    public void showNotification(Context context, int callType, Intent intent, boolean isHighPriority) {
        // Any earlier call notification is removed first, so only one id-1 notification exists at
        // a time.
        cancelCallNotification(context);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        String gName = null;
        if (GMeetingManager.getInstance().beingCallUserInfo != null){
            gName = GMeetingManager.getInstance().beingCallUserInfo.getName();
        }
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        // Invites use channel call_channel_0 and every other type uses call_channel_1. Android
        // keeps the importance a channel was first created with, so the first invite shown decides
        // whether call_channel_0 stays default or high importance for later calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "call_channel_" + 1;
            String channelName = "音视频通话其他通知";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            if (callType == CALL_TYPE_INVITE_JOIN) {
                channelId = "call_channel_0";
                channelName = "音视频通话邀请通知";
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                if (isHighPriority){
                   channelName = "音视频通话邀请通知";
                   importance = NotificationManager.IMPORTANCE_HIGH;
                }
            }

            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance
            );
            mChannel.setDescription("音视频通话其他通知类别");
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            nm.createNotificationChannel(mChannel);
            builder.setChannelId(channelId);
        }

        // A pattern holding a single zero, matching the channel setting, so the notification does
        // not vibrate.
        builder.setVibrate(new long[]{0});
        builder.setSmallIcon(applicationInfo.icon);

        builder.setWhen(System.currentTimeMillis());



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setShowWhen(true);
        }
        // Ongoing notifications cannot be swiped away, so the call stays reachable from the shade.
        builder.setOngoing(true);

        builder.setPriority(Notification.PRIORITY_DEFAULT);
        // For invites the title is the name from beingCallUserInfo, left unset when that user or
        // name is missing.
        if (callType == CALL_TYPE_INVITE_JOIN) {
            if (isHighPriority){
                builder.setPriority(Notification.PRIORITY_HIGH);
            }
            builder.setContentText("邀请你加入视频语音通话");
            if (!TextUtils.isEmpty(gName)){
                builder.setContentTitle(gName);
            }
        }else if(callType == CALL_TYPE_ONGOING){
            builder.setContentText("语音通话中,轻击以继续");
            builder.setContentTitle(packageManager.getApplicationLabel(applicationInfo).toString());
        } else {
            builder.setContentTitle("语音通话");
            builder.setContentText("点击恢复");
        }
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, and
        // FLAG_IMMUTABLE is added on M and later; a null intent leaves the notification without a
        // tap action.
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0)));
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The full content shows on the lock screen.
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        if (callType == CALL_TYPE_INVITE_JOIN){
            builder.setFullScreenIntent(null, true);
        }
        Notification n = builder.build();
        // A Service context on O and later moves itself to the foreground with this notification
        // under the same id 1; any other context just posts it.
        if (context instanceof Service && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            GMLog.e("showNotification!!!!!!!   startForeground():" + System.currentTimeMillis());
            ((Service) context).startForeground(1, n);
        } else {
            nm.notify(1, n);
        }
        wakeScreen(context);
    }

    public void cancelAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /**
     * Warns that floating-window permission is missing and opens the given intent on tap; the
     * intent must not be null because its flags are set unconditionally. Request code 1 keeps this
     * pending intent apart from the call notification's code 0.
     */
    public void showFloatPermissionNotification(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "call_channel_" + 2;
            String channelName = "悬浮窗权限通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance
            );
            mChannel.setDescription("悬浮窗权限通知类别");
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            nm.createNotificationChannel(mChannel);
            builder.setChannelId(channelId);
        }

        builder.setPriority(Notification.PRIORITY_HIGH);

        builder.setVibrate(new long[]{0});
        builder.setSmallIcon(applicationInfo.icon);
        builder.setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setShowWhen(true);
        }
        builder.setOngoing(true);

        String appName = packageManager.getApplicationLabel(applicationInfo).toString();
        builder.setContentText("你的手机没有授权" + appName + "获取悬浮窗权限,音视频通话最小化" +
                "不能正常使用");
        builder.setContentTitle(appName);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0)));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        // The full-screen flag is left off on ROMs that DeviceUtils reports as blocking or
        // restricting full-screen notifications.
        if (!DeviceUtils.isFullScreenBlockedRom()&&!DeviceUtils.isFullScreenRestrictedRom()){
            builder.setFullScreenIntent(null, true);
        }
        Notification n = builder.build();

        nm.notify(7, n);
        wakeScreen(context);
    }
}

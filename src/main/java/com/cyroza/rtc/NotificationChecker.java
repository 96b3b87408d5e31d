/*
 * Reports whether this app may post notifications, choosing a check by platform level. On Android
 * O and later it reaches the notification manager's internal service object by reflection and asks
 * areNotificationsEnabledForPackage. On earlier levels it reads the OP_POST_NOTIFICATION op code
 * by reflection and passes it to AppOpsManager.checkOpNoThrow. The two paths fail in opposite
 * directions: the service path answers true when reflection throws, and the app-op path answers
 * false.
 */
package com.cyroza.rtc;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationChecker {

    /**
     * Both helpers identify the app by its own package name and the uid from its ApplicationInfo,
     * the pair the system checks expect together.
     */
    private static boolean areNotificationsEnabledViaService(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getService is not public API, so it is found with getDeclaredMethod and must be made
            // accessible before invoke.
            Method getService = notificationManager.getClass().getDeclaredMethod("getService");
            getService.setAccessible(true);
            Object iNotificationManager = getService.invoke(notificationManager);

            Method areNotificationsEnabledForPackage = iNotificationManager.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            areNotificationsEnabledForPackage.setAccessible(true);
            // The boxed result is unboxed inside the try, so a null return is caught as well and
            // ends in the true fallback below.
            return (Boolean) areNotificationsEnabledForPackage.invoke(iNotificationManager, pkg, uid);
        } catch (Exception e) {
            // Assume notifications are enabled when the service cannot be queried
        }
        return true;
    }

    private static boolean isNotificationOpAllowed(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The op code is not a public constant, so it is looked up at run time rather than
            // compiled in.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; every other mode the call returns gives false.
            return ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            // Any lookup or invoke failure is logged and treated as notifications being off.
            e.printStackTrace();
            return false;
        }
    }

    public static boolean areNotificationsEnabled(Context context) {
        // Build.VERSION_CODES.O is API level 26, where the service-based check is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return areNotificationsEnabledViaService(context);
        } else {
            return isNotificationOpAllowed(context);
        }

    }
}

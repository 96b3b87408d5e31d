package com.cyroza.mobile.frame.gutils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class AppProcessUtils {

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** True in the app's main process (named as the package), or when the process name is unknown. */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context, Process.myPid());
        return name == null || name.equals(context.getPackageName());
    }
}

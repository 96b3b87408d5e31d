/*
 * Checks whether the calling process is the app's main process, the one named after the package,
 * by finding its own pid in the system's list of running processes.
 */
package cn.cyroza.staff.buss.base.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * App process utils
 *
 */

public class AppProcessUtils {

    /**
     * 当前进程是否为以包名命名的进程，无法判断时返回true
     */
    public static boolean isCurrentProcessRunning(Context context) {
        boolean ret = true;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
            // An empty or missing list cannot answer the question, so it counts as the main
            // process, as does any exception below.
            if (procList == null || procList.size() <= 0) {
                return true;
            }
            boolean checkResult = false;
            String packageName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : procList) {
                // Both pid and name must match; a secondary process such as one named
                // package:remote has the right pid but a different name, so the result is false.
                if (process.pid == myPid && packageName.equals(process.processName)) {
                    checkResult = true;
                    break;
                }
            }
            ret = checkResult;
        } catch (Exception e) {
            ret = true;
        }
        return ret;
    }
}

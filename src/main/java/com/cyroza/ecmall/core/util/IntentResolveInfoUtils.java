/*
 * Turns an implicit Intent into an explicit one aimed at an activity that runs in the caller's own
 * process. findResolveInfo gets the current process name, and queryMatchingActivity scans the
 * PackageManager's default-category matches for an activity whose processName equals it, ignoring
 * case. toComponentIntent then builds a component-only Intent from the match. Each step returns
 * null on failure, so resolveIntent gives null when nothing in this process matches.
 */
package com.cyroza.ecmall.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cyroza.mobile.frame.gutils.AppProcessUtils;

import java.util.List;

/**
 * 隐式intent进行解析的工具类
 */
public class IntentResolveInfoUtils {
    /*
     * 对隐式intent进行解析,解析出显式intent
     * return 解析出来的intent,解析不到时为null
     * */
    @Nullable
    public static Intent resolveIntent(Context context, Intent implicitIntent) {
        return toComponentIntent(findResolveInfo(context, implicitIntent));
    }

    // 根据ResolveInfo构建显式intent
    @Nullable
    public static Intent toComponentIntent(ResolveInfo info) {
        if (info != null) {
            // The new Intent carries only the component; the action, data and extras of the
            // implicit intent are not copied.
            ComponentName component = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
            return new Intent().setComponent(component);
        }
        return null;
    }

    // 找出当前进程中响应该Intent的组件
    @Nullable
    public static ResolveInfo findResolveInfo(Context context, Intent intent) {
        String selfName = AppProcessUtils.getProcessName(context, Process.myPid());
        // Without a process name nothing can be matched, so an empty name means no result.
        if (!TextUtils.isEmpty(selfName)) {
            ResolveInfo info = queryMatchingActivity(context, intent, selfName);
            // Rejects matches whose activityInfo or applicationInfo is missing, since
            // toComponentIntent reads both.
            if (info == null || info.activityInfo == null || info.activityInfo.applicationInfo == null) {
                return null;
            }
            return info;
        } else {
            return null;
        }
    }

    private static ResolveInfo queryMatchingActivity(Context context, Intent intent, String selfname) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activityInfos;
        try {
            // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT; a query
            // failure returns null.
            activityInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        // The first match wins. Example: selfname "com.app" matches an activity whose processName
        // is "COM.APP" but not one in "com.app:web".
        for (ResolveInfo info : activityInfos) {
            if (info.activityInfo != null && !TextUtils.isEmpty(info.activityInfo.processName) && info.activityInfo.processName.equalsIgnoreCase
                    (selfname)) {
                return info;
            }
        }
        return null;
    }
}

/*
 * Resolves an intent to an activity declared to run in the caller's own process and turns the
 * match into an explicit intent. resolveActivity looks up the current process name.
 * findActivityInProcess queries the PackageManager and picks the first match with that process
 * name. toIntent then builds a component-only intent from the result.
 */
package com.cyroza.pop.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.text.TextUtils;

import com.cyroza.mobile.frame.gutils.AppProcessUtils;

import java.util.List;

public class IntentResolveInfoUtils
{
    /**
     * The returned intent holds only the component, so callers must set action, data and extras
     * themselves; null info gives null.
     */
    public static Intent toIntent(ResolveInfo info)
    {
        if (info != null)
        {
            ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
            return new Intent().setComponent(componentName);
        }
        return null;
    }

    public static ResolveInfo resolveActivity(Context context, Intent intent)
    {
        // Returns null when the process name is empty or the match lacks activityInfo or
        // applicationInfo, both of which toIntent dereferences.
        int currentPid = Process.myPid();
        String processName = AppProcessUtils.getProcessName(context, currentPid);
        if (!TextUtils.isEmpty(processName))
        {
            ResolveInfo info = findActivityInProcess(context, intent, processName);
            if (info != null && info.activityInfo != null && info.activityInfo.applicationInfo != null)
            {
                return info;
            }
        }
        return null;
    }

    private static ResolveInfo findActivityInProcess(Context context, Intent intent, String processName)
    {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> matchResults = null;
        try
        {
            // MATCH_DEFAULT_ONLY keeps only activities whose filters accept CATEGORY_DEFAULT.
            int flag = PackageManager.MATCH_DEFAULT_ONLY;
            matchResults = pm.queryIntentActivities(intent, flag);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        for (ResolveInfo solveInfo : matchResults)
        {
            // Process names compare case-insensitively; entries with no process name are skipped.
            if (solveInfo.activityInfo != null && !TextUtils.isEmpty(solveInfo.activityInfo.processName) && solveInfo.activityInfo.processName.equalsIgnoreCase(processName))
            {
                return solveInfo;
            }
        }
        return null;
    }

}

/*
 * Picks keys from three maps keyed by "activity class name|timestamp": permission listeners,
 * settings-page listeners and soft Activity references. The three methods share identical logic
 * and differ only in the map's value type. For one activity name, each returns the keys judged
 * older than the newest timestamp seen while scanning. The list may also hold a key built from the
 * passed-in name and timestamp.
 */
package com.cyroza.ecmall.gpermission.util;

import android.app.Activity;

import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionSettingListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GomePermissionListenerUtils {

    /**
     * 根据activity的类名和时间戳筛选出时间较旧的key（key格式为：类名|时间戳）
     *
     * @param permissionMap 请求权限Map
     * @param activityName  Activity的类名
     * @param newTimestamp  时间戳
     *
     * @return 返回符合条件的key
     */
    public static List<String> filterListenerKeys(Map<String, GomePermissionListener> permissionMap, String activityName, long newTimestamp) {
        List<String> list = new ArrayList<>();
        // With exactly one entry in the map, the method returns only the key built from its
        // arguments and does not compare it with the map's lone key.
        if (permissionMap.size() == 1) {
            list.add(activityName + "|" + newTimestamp);
            return list;
        }

        for (Map.Entry<String, GomePermissionListener> entry : permissionMap.entrySet()) {
            Object k = entry.getKey();
            if (k == null)
                continue;

            String key = k.toString();
            // Only keys whose class-name part equals activityName match.
            if (key.startsWith(activityName + "|")) {
                // split takes a regex, so the pipe is escaped; a key such as "Main|100" gives
                // ["Main", "100"].
                String[] values = key.split("\\|");
                if (values != null && values.length > 1) {
                    // If the second part is not a decimal long, NumberFormatException propagates
                    // out of this method.
                    long timestamp = Long.valueOf(values[1]);
                    // Example with newTimestamp 7, scanning "A|5" then "A|10": 5 < 7 adds "A|5";
                    // 10 > 7 adds "A|7" and raises newTimestamp to 10, so later keys are compared
                    // with 10. A key equal to newTimestamp is never added. Because of this, the
                    // result depends on the map's iteration order.
                    if (timestamp < newTimestamp) {
                        list.add(key);
                    } else if (timestamp > newTimestamp) {
                        list.add(activityName + "|" + newTimestamp);
                        newTimestamp = timestamp;
                    }
                }
            }

        }
        return list;
    }

    /**
     * 同filterListenerKeys，作用于设置页监听Map
     */
    public static List<String> filterSettingListenerKeys(Map<String, GomePermissionSettingListener> permissionSettingMap, String activityName, long newTimestamp) {
        List<String> list = new ArrayList<>();
        if (permissionSettingMap.size() == 1) {
            list.add(activityName + "|" + newTimestamp);
            return list;
        }

        for (Map.Entry<String, GomePermissionSettingListener> entry : permissionSettingMap.entrySet()) {
            Object k = entry.getKey();
            if (k == null)
                continue;

            String key = k.toString();
            if (key.startsWith(activityName + "|")) {
                String[] values = key.split("\\|");
                if (values != null && values.length > 1) {
                    long timestamp = Long.valueOf(values[1]);
                    if (timestamp < newTimestamp) {
                        list.add(key);
                    } else if (timestamp > newTimestamp) {
                        list.add(activityName + "|" + newTimestamp);
                        newTimestamp = timestamp;
                    }
                }
            }

        }
        return list;
    }

    /**
     * 同filterListenerKeys，作用于Activity引用Map
     */
    public static List<String> filterActivityKeys(Map<String, SoftReference<Activity>> activityMap, String activityName, long newTimestamp) {
        List<String> list = new ArrayList<>();
        if (activityMap.size() == 1) {
            list.add(activityName + "|" + newTimestamp);
            return list;
        }

        for (Map.Entry<String, SoftReference<Activity>> entry : activityMap.entrySet()) {
            Object k = entry.getKey();
            if (k == null)
                continue;

            String key = k.toString();
            if (key.startsWith(activityName + "|")) {
                String[] values = key.split("\\|");
                if (values != null && values.length > 1) {
                    long timestamp = Long.valueOf(values[1]);
                    if (timestamp < newTimestamp) {
                        list.add(key);
                    } else if (timestamp > newTimestamp) {
                        list.add(activityName + "|" + newTimestamp);
                        newTimestamp = timestamp;
                    }
                }

            }
        }
        return list;
    }

}

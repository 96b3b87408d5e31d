package com.cyroza.pop.popcomlib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息：设备号、型号、版本
 */
public class SystemUtil {

    /**
     * 设备唯一标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 设备名：厂商 + 型号
     */
    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return AppUtils.getVersionCode(context);
    }
}

/*
 * Builds one string describing the app for embedded web pages: a fixed prefix followed by
 * pipe-separated version, platform and channel parts. Each part falls back to an empty string on
 * failure, leaving an empty segment instead of failing the whole string.
 */
package cn.cyroza.staff.buss.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

/**
 * 内嵌h5需要的上下文环境
 */

public class CtxCookieUtils {

    public static String buildCookie(Context context) {
        try {
            String ver = "|ver-" + "v" + getAppVersion(context);
            String pal = "|plt-" + getDeviceType(context);
            String cmpId = "|cmpid-" + getChannel(context);
            // For version 1.2.0 on a phone with channel abc this gives
            // app-storefront|ver-v1.2.0|plt-aPhone|cmpid-abc.
            return "app" + "-storefront" + ver + pal + cmpId;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        try {
            String version = SettingUtils.getVersionName();
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
        } catch (Exception e) {

        }

        return "";
    }

    public static String getChannel(Context context) {
        try {
            String channel = CommonUtil.getChannelName();
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        } catch (Exception e) {

        }
        return "";
    }

    public static String getDeviceType(Context context) {
        boolean isPad = false;
        try {
            // screenLayout packs several flags, so the size bits are masked first; large and
            // extra-large size classes count as a tablet.
            isPad = (context.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Exception e) {
        }
        if (isPad) {
            return "aPad";
        }

        return "aPhone";
    }
}

/*
 * Builds the ctx cookie value platform|ver-v<version>|plt-<aPad or aPhone>|cmpid-<channel> from
 * package info and screen size. The channel comes from the static override, else Walle APK
 * metadata, else an assets channel.txt file, else "Plus". Each getter catches its own exceptions
 * and falls back to an empty or default string instead of throwing. getCookie reads named entries
 * from GlobalConfig's cookie map.
 */
package com.cyroza.ecmall.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.cyroza.ecmall.core.app.GlobalConfig;
import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.io.InputStream;

public class CtxCookieUtils {
    /**
     * A non-empty value overrides whatever readChannel finds in getChannelId.
     */
    public static String channel;

    /**
     * ctx = platform|ver-v版本号|plt-设备类型|cmpid-渠道
     */
    public static String buildCookieString(Context context, String platfrom) {
        String ctx = null;
        try {
            // Example: platform "app-shangcheng", version "5.2.0", a phone and channel "Plus" give
            // "app-shangcheng|ver-v5.2.0|plt-aPhone|cmpid-Plus"; any exception yields "".
            StringBuilder ctxBuilder = new StringBuilder(platfrom)
                    .append("|ver-v" + getAppVersion(context))
                    .append("|plt-" + getDeviceType(context))
                    .append("|cmpid-" + getChannelId(context));
            ctx = ctxBuilder.toString();
        } catch (Exception e) {
            ctx = "";
        }
        return ctx;
    }

    public static String getAppVersion(Context context) {
        String versionName;
        try {
            versionName = getVersionName(context);
        } catch (Exception e) {
            versionName = "";
        }
        return versionName;
    }

    /**
     * 获取客户端版本号
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        if (TextUtils.isEmpty(versionName)) {
            // The value stays "no" only when the package lookup throws; otherwise it is whatever
            // PackageInfo.versionName holds.
            versionName = "no";
            try {
                versionName = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    public static String getChannelId(Context context) {
        try {
            String gmchannel = readChannel(context);
            // The static channel field wins over the channel that was read; an exception anywhere
            // yields an empty channel.
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            } else {
                return gmchannel;
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String readChannel(Context context) {
        String str = "";
        if (TextUtils.isEmpty(str)) {
            //优先从walle里获取渠道信息
            str = WalleChannelReader.getChannel(context);
            if (TextUtils.isEmpty(str)) {
                //walle没有获取到时，尝试从assets目录中读取渠道信息
                InputStream localInputStream = null;
                try {
                    localInputStream = context.getAssets().open("channel.txt");
                    // The whole file goes into one buffer sized by available() and is decoded as
                    // UTF-8, then returned without trimming.
                    byte[] tempByteArray = new byte[localInputStream.available()];
                    localInputStream.read(tempByteArray);
                    localInputStream.close();
                    // Setting the stream to null after closing keeps the finally block from
                    // closing it a second time.
                    localInputStream = null;
                    str = new String(tempByteArray, "utf-8");
                    return str;
                } catch (Exception localException1) {
                    // 读取失败时使用默认渠道
                } finally {
                    if (localInputStream != null) {
                        try {
                            localInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached when Walle returns nothing and channel.txt is missing or cannot be read.
                str = "Plus";
            }
        }
        return str;
    }

    public static String getDeviceType(Context context) {
        boolean screenSize = false;
        try {
            // SCREENLAYOUT_SIZE_MASK isolates the size bits; LARGE or XLARGE counts as a pad,
            // SMALL or NORMAL as a phone, and an exception also gives phone.
            screenSize = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Exception e) {
            screenSize = false;
        }
        if (screenSize) {
            return "aPad";
        } else {
            return "aPhone";
        }
    }

    /** The value of the named cookie the app keeps (GlobalConfig's cookies); null when absent. */
    public static String getCookie(Context context, String name) {
        // A null name returns null without reading the map.
        return name == null ? null : GlobalConfig.getInstance().cookies.get(name);
    }
}

package com.cyroza.ecmall.core.util.device;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.cyroza.ecmall.core.util.CtxCookieUtils;
import com.cyroza.mobile.frame.gutils.DeviceUtil;
import com.cyroza.mobile.frame.gutils.NetUtils;

/** The device and app facts the mall's requests and web pages report. */
public class MobileDeviceUtil {

    @SuppressLint("StaticFieldLeak")
    private static MobileDeviceUtil instance;
    private final Context context;

    private MobileDeviceUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MobileDeviceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MobileDeviceUtil(context);
        }
        return instance;
    }

    public Application getApplication() {
        return (Application) context;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public String getAppVersion() {
        return getVersionName();
    }

    /** The version code, as text. */
    public String getVersionNo() {
        PackageInfo info = packageInfo();
        return String.valueOf(info == null ? 0 : info.versionCode);
    }

    /** The app's distribution channel. */
    public String getChannel() {
        return CtxCookieUtils.getChannelId(context);
    }

    public String getPlatform() {
        return "android";
    }

    public String getModel() {
        return DeviceUtil.getInstance(context).getModel();
    }

    /** The phone maker. */
    public String getRom() {
        return Build.MANUFACTURER;
    }

    public String getPhoneType() {
        return Build.BRAND;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getPhoneMac() {
        return DeviceUtil.getInstance(context).getMacAddress("");
    }

    public String getPhoneImei() {
        return DeviceUtil.getInstance(context).getImei();
    }

    /** The device token requests carry: the device id. */
    public String getToken() {
        return DeviceUtil.getInstance(context).getDeviceId();
    }

    public int getScreenWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public String getNetworkType() {
        return NetUtils.getNetworkType(context);
    }
}

package com.cyroza.mobile.frame.gutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/** Device identity and model; the model, release and maker come from the crash module's DeviceUtil. */
public class DeviceUtil {

    private static DeviceUtil instance;
    private final Context context;
    private final com.cyroza.mobile.frame.gcrash.utils.DeviceUtil device;

    private DeviceUtil(Context context) {
        this.context = context.getApplicationContext();
        this.device = com.cyroza.mobile.frame.gcrash.utils.DeviceUtil.getInstance(this.context);
    }

    public static synchronized DeviceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtil(context);
        }
        return instance;
    }

    /** The Android id, or the telephony-based id where the phone-state permission allows it. */
    public String getDeviceId() {
        String id = com.cyroza.mobile.frame.gcrash.utils.DeviceUtil.getDeviceId2(context);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /** The MAC address; modern Android hides it, so the given default. */
    public String getMacAddress(String defaultValue) {
        return defaultValue;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        try {
            if (!com.cyroza.mobile.frame.gcrash.utils.DeviceUtil.isAndroidQOrLater()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                if (imei != null) {
                    return imei;
                }
            }
        } catch (SecurityException ignored) {
            // no phone-state permission
        }
        return "";
    }

    public String getModel() {
        return device.getModel();
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getManufacturer() {
        return device.getManufacturer();
    }

    /** The Android release, e.g. "14". */
    public String getSystemVersion() {
        return device.getRelease();
    }
}

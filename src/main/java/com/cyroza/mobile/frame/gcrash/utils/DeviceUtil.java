/*
 * Collects device and app facts for the crash module. A lazily created singleton keeps the
 * application context from its first call and caches the build model, release and manufacturer
 * strings. Static helpers, which need no instance, derive a device id gated on the
 * READ_PHONE_STATE permission, count CPU cores from sysfs and read the app's version name.
 */
package com.cyroza.mobile.frame.gcrash.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileFilter;
import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceUtil {
    private Context context;
    private static DeviceUtil instance;

    /**
     * Keeps only the application context, so the static instance does not hold on to whatever
     * Activity or Service was passed in.
     */
    private DeviceUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtil(context);
        }
        return instance;
    }

    /**
     * Returns an empty string when READ_PHONE_STATE is not granted; otherwise the form depends on
     * isAndroidQOrLater, and only the pre-Q form is combined, cut and uppercased.
     */
    @SuppressLint("MissingPermission")
    public static final String getDeviceId2(Context context) {
        String deviceId = "";
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            if (!isAndroidQOrLater()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                @SuppressLint("MissingPermission") String tmDevice = tm.getDeviceId();
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A null telephony id or ANDROID_ID appears here as the literal text null.
                deviceId = tmDevice + "-" + androidId;
                if ("".equals(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                }
                // Caps the id at 50 characters: a 40-character telephony id, the dash and a
                // 16-character ANDROID_ID make 57, so the last 7 are dropped.
                if (deviceId.length() > 50) {
                    deviceId = deviceId.substring(0, 50);
                }
                deviceId = deviceId.toUpperCase();
            } else {
                // From Q on only ANDROID_ID is used, returned as stored without truncation or
                // uppercasing.
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return deviceId;
    }

    /**
     * True on any SDK above P (28), and on a P-level build whose codename is "Q", which covers the
     * Q preview.
     */
    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && "Q".equals(Build.VERSION.CODENAME));
    }

    /**
     * Lazily filled caches for the getters below; a null or empty value is read again from Build
     * on the next call.
     */
    private String model;
    private String release;
    private String manufacturer;

    public String getModel() {
        if (TextUtils.isEmpty(model)) {
            try {
                model = android.os.Build.MODEL;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    public String getRelease() {
        if (TextUtils.isEmpty(release)) {
            try {
                release = android.os.Build.VERSION.RELEASE;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return release;
    }

    public String getManufacturer() {
        if (TextUtils.isEmpty(manufacturer)) {
            try {
                manufacturer = android.os.Build.MANUFACTURER;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return manufacturer;
    }

    /**
     * Counts entries in /sys/devices/system/cpu/ named cpu plus exactly one digit, so cpu0 to cpu7
     * give 8, while cpu10 and above are never counted.
     */
    public static int getCpuCount() {
        try {
            class _1CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new _1CpuFilter());
            // Reports 1 when no entry matches, and the catch also yields 1 if the listing returns
            // null and reading its length throws.
            return files.length == 0 ? 1 : files.length;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Yields "no" when the package lookup throws, otherwise the versionName from this app's own
     * PackageInfo.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        if (TextUtils.isEmpty(versionName)) {
            versionName = "no";
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }
}

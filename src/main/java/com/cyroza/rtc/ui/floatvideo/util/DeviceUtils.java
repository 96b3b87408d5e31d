package com.cyroza.rtc.ui.floatvideo.util;

import android.hardware.Camera;
import android.os.Build;

import java.util.Locale;

/**
 * What the call screens must know of the phone: ROMs that block or restrict full-screen call notices, and a
 * front camera mounted so that the local picture needs turning.
 */
public class DeviceUtils {

    /** ROMs that drop full-screen intents of apps not explicitly allowed. */
    public static boolean isFullScreenBlockedRom() {
        String m = manufacturer();
        return m.contains("xiaomi") || m.contains("redmi");
    }

    /** ROMs that show full-screen intents only as heads-up notices. */
    public static boolean isFullScreenRestrictedRom() {
        String m = manufacturer();
        return m.contains("vivo") || m.contains("oppo");
    }

    /** True when the front camera is mounted at 90 degrees (most are at 270), so its picture comes out turned. */
    @SuppressWarnings("deprecation")
    public static boolean needRotateLocalView() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return info.orientation == 90;
            }
        }
        return false;
    }

    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }
}

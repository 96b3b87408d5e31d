package cn.cyroza.staff.buss.fingerprint.util;

import android.content.Context;
import android.os.Build;

/**
 * The hardware serial, where the system still gives it to apps (empty otherwise).
 */
public class SerialUtils {

    @SuppressWarnings("deprecation")
    public static String getSerial(Context context) {
        try {
            String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            return Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }
}

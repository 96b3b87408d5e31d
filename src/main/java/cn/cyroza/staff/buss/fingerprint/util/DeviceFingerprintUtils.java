package cn.cyroza.staff.buss.fingerprint.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * What the device tells about its network, SIM, bluetooth and build, for the device fingerprint;
 * "unknown" where the system does not give it to the app.
 */
public class DeviceFingerprintUtils {

    private static final String UNKNOWN = "unknown";

    private static String orUnknown(String value) {
        return TextUtils.isEmpty(value) ? UNKNOWN : value;
    }

    private static String ip(int address) {
        return (address & 0xff) + "." + ((address >> 8) & 0xff) + "." + ((address >> 16) & 0xff) + "." + ((address >> 24) & 0xff);
    }

    private static DhcpInfo dhcp(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi == null ? null : wifi.getDhcpInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getNetmask(Context context) {
        DhcpInfo info = dhcp(context);
        return info == null ? UNKNOWN : ip(info.netmask);
    }

    public static String getBroadcastAddress(Context context) {
        DhcpInfo info = dhcp(context);
        return info == null ? UNKNOWN : ip((info.ipAddress & info.netmask) | ~info.netmask);
    }

    public static String getGateway(Context context) {
        DhcpInfo info = dhcp(context);
        return info == null ? UNKNOWN : ip(info.gateway);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Apps no longer get the real MAC address; the system answers a constant. */
    public static String getMacAddress(Context context) {
        return UNKNOWN;
    }

    public static String getBluetoothMacAddress() {
        return UNKNOWN;
    }

    public static String getBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null ? "1" : "2";
    }

    public static String getBluetoothConnected() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled() ? "1" : "2";
        } catch (SecurityException e) {
            return "2";
        }
    }

    public static String getCarrierName(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? UNKNOWN : orUnknown(tm.getNetworkOperatorName());
    }

    public static String isRoamingNetwork(Context context) {
        TelephonyManager tm = telephony(context);
        return tm != null && tm.isNetworkRoaming() ? "1" : "2";
    }

    public static String getCarrierIsoCountryCode(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? UNKNOWN : orUnknown(tm.getNetworkCountryIso());
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? UNKNOWN : orUnknown(info.getTypeName());
    }

    private static String operatorPart(Context context, int from, int to) {
        TelephonyManager tm = telephony(context);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator != null && operator.length() >= to ? operator.substring(from, to) : UNKNOWN;
    }

    public static String getCarrierMobileCountryCode(Context context) {
        return operatorPart(context, 0, 3);
    }

    public static String getCarrierMobileNetworkCode(Context context) {
        TelephonyManager tm = telephony(context);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator != null && operator.length() > 3 ? operator.substring(3) : UNKNOWN;
    }

    public static String getSimIsoCountryCode(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? UNKNOWN : orUnknown(tm.getSimCountryIso());
    }

    /** Apps no longer get the IMEI; the ANDROID_ID stands for the device. */
    public static String getDeviceId(Context context) {
        return orUnknown(android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID));
    }

    public static String getDeviceSoftwareVersion(Context context) {
        return orUnknown(android.os.Build.VERSION.RELEASE);
    }

    public static String isDebuggerConnected(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return Debug.isDebuggerConnected() || debuggable ? "1" : "2";
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** The first IPv4 address of a network interface other than loopback. */
    public static String getInternalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // none
        }
        return UNKNOWN;
    }

    /** The address seen from outside is not known on the device. */
    public static String getOuterIp(Context context) {
        return UNKNOWN;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return UNKNOWN;
        }
    }

    /** "1" when an su binary is present in the usual places. */
    public static String isRoot() {
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return "1";
            }
        }
        return "2";
    }
}

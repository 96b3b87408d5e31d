/*
 * Supplies the channel name, device fingerprint and device UUID. The channel is cached in a static
 * field, read first from the channel embedded in the APK, then from an assets file, then set to
 * the app name; debug builds always report the app name. The fingerprint is looked up in memory,
 * then in stored preferences, and can start an upload when both are empty; the UUID is generated
 * once and stored.
 */
package cn.cyroza.staff.buss.base.util;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.cache.BussSpUtil;
import cn.cyroza.staff.buss.fingerprint.util.DeviceFingerpintHelper;

import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 获取渠道名、设备指纹和设备UUID
 *
 */

public class CommonUtil {
    public static boolean enabled = true;

    /**
     * Cached after the first lookup; an empty value is looked up again on the next call.
     */
    private static String channelName;

    private CommonUtil() {

    }

    public static String getChannelName() {
        if (TextUtils.isEmpty(channelName)) {
            String walleEmployee = WalleChannelReader.getChannel(AppBuss.mApplication);
            if (!TextUtils.isEmpty(walleEmployee)) {
                channelName = walleEmployee;
            } else {
                InputStream is = null;
                try {
                    is = AppBuss.mApplication.getAssets().open("channel.txt");
                    byte[] buffer = new byte[is.available()];
                    is.read(buffer);
                    is.close();
                    // Bytes are decoded as UTF-8 without trimming, so a trailing newline in the
                    // file stays part of the name.
                    channelName = new String(buffer, "utf-8");
                } catch (Exception e) {
                    // Any failure, including a missing file, falls back to the app name.
                    channelName = SettingUtils.getAppName();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        Logger.logError("getChannalName== ", e.getMessage());
                    }
                }
            }
        }
        // Runs after caching, so debug builds return the app name even when a channel was found.
        if (SettingUtils.isDebug()) {
            channelName = SettingUtils.getAppName();
        }
        return channelName;
    }

    public static String getDeviceFingerprint(boolean requestOnEmpty) {
        // A value found in preferences is copied into GlobalConfig so later calls skip the
        // preference read.
        String deviceFkt = GlobalConfig.getInstance().extraInfo;
        if (TextUtils.isEmpty(deviceFkt)) {
            deviceFkt = BussSpUtil.getInstance().getString("deviceFingerprint");
            if (!TextUtils.isEmpty(deviceFkt)) {
                GlobalConfig.getInstance().extraInfo = deviceFkt;
            } else {
                // The upload is only started; this call still returns the empty value it read, so
                // callers must handle an empty fingerprint.
                if (requestOnEmpty) {
                    DeviceFingerpintHelper.getInstance().uploadFingerprint();
                }
            }
        }
        return deviceFkt;
    }


    public static String getDeviceUuid() {
        String deviceUuid = BussSpUtil.getInstance().getString("deviceUuid");
        if (TextUtils.isEmpty(deviceUuid)) {
            // Generated only when none is stored, so the same value comes back on every later call
            // while the stored one remains.
            deviceUuid = UUID.randomUUID().toString();
            BussSpUtil.getInstance().saveString("deviceUuid", deviceUuid);
        }
        return deviceUuid;
    }

}

/*
 * Produces the GDF device-fingerprint value "<userName>|<deviceModel>" from GlobalConfig. With
 * isForce, it also asks GDXRisk for a new risk token when the stored one is empty or "500". The
 * token arrives later in loadRiskToken's callback, so the forced call still returns the old value
 * and only later calls see the new one. Both entry points are synchronized on the class.
 */
package com.cyroza.ecmall.core.util;

import android.text.TextUtils;

import com.cyroza.ecmall.core.app.GlobalConfig;
import com.cyroza.mobile.frame.safe.GDXRisk;

public class DeviceFingerHelper {

    public static synchronized String getDeviceFinger() {
        return getDeviceFinger(false);
    }

    public static synchronized String getDeviceFinger(boolean isForce) {
        //GDF
        String deviceFinger = "";
        // A null userName becomes "" at the end, so the first part never reads "null".
        try {
            deviceFinger = GlobalConfig.getInstance().userName;
            if (TextUtils.isEmpty(deviceFinger)) {
                BDebug.i("PreferenceUtils", "设备指纹为空，获取" + deviceFinger);
                if (isForce) {
                    placeholder();
                }
            } else {
                BDebug.i("PreferenceUtils", "设备指纹不为空，直接使用" + deviceFinger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //风控token为空或为"500"时重新获取
        try {
            boolean riskIsNull = TextUtils.isEmpty(GlobalConfig.getInstance().deviceModel);
            // "500" is the marker stored for tokens over 100 characters, so an oversized token is
            // treated like a missing one and requested again.
            if (riskIsNull || "500".equals(GlobalConfig.getInstance().deviceModel)) {
                if (isForce) {
                    loadRiskToken();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String finger = deviceFinger == null ? "" : deviceFinger;
        // Example: userName "u1" and token "abc" give "u1|abc"; an empty userName gives "|abc".
        return finger + "|" + GlobalConfig.getInstance().deviceModel;
    }

    private static void placeholder() {

    }

    public interface DXRiskLoadTokenCallback {
        void onLoadTokenSuccess();

        void onLoadTokenFailed(String errorMsg);
    }

    private static void loadRiskToken() {
        GDXRisk.loadRiskToken(new GDXRisk.TokenCallback() {
            @Override
            public void onTokenSuccess(String token) {
                if (!TextUtils.isEmpty(token)) {
                    BDebug.d("DeviceFingerHelper", "获取顶象的风控token成功:\n");
                    // A token longer than 100 characters is replaced by the "500" marker, which
                    // makes the next forced call request a token again.
                    if (token.length() > 100) {
                        GlobalConfig.getInstance().deviceModel = "500";
                    } else {
                        GlobalConfig.getInstance().deviceModel = token;
                    }
                } else {
                    BDebug.d("DeviceFingerHelper", "获取顶象的风控token失败");
                    GlobalConfig.getInstance().deviceModel = "";
                }
            }
        });
    }
}

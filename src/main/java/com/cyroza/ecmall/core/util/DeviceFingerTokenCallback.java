/*
 * GDXRisk token callback that stores the token in GlobalConfig.deviceModel and reports the outcome
 * to an optional DXRiskLoadTokenCallback. A token over 100 characters is stored as "500" and
 * reported as a failure ending in -500. An empty token clears the field and is reported as -501.
 */
package com.cyroza.ecmall.core.util;

import android.text.TextUtils;

import com.cyroza.ecmall.core.app.GlobalConfig;
import com.cyroza.mobile.frame.safe.GDXRisk;

final class DeviceFingerTokenCallback implements GDXRisk.TokenCallback {
    /**
     * May be null; each report is guarded.
     */
    final DeviceFingerHelper.DXRiskLoadTokenCallback callback;

    DeviceFingerTokenCallback(DeviceFingerHelper.DXRiskLoadTokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTokenSuccess(String token) {
        if (!TextUtils.isEmpty(token)) {
            BDebug.d("DeviceFingerHelper", "获取顶象的风控token成功:\n");
            if (token.length() > 100) {
                GlobalConfig.getInstance().deviceModel = "500";
                if (callback != null) {
                    callback.onLoadTokenFailed("顶象的风控token失败-500");
                }
            } else {
                // Only a non-empty token of at most 100 characters is stored unchanged and counts
                // as success.
                GlobalConfig.getInstance().deviceModel = token;
                if (callback != null) {
                    callback.onLoadTokenSuccess();
                }
            }
        } else {
            BDebug.d("DeviceFingerHelper", "获取顶象的风控token失败");
            GlobalConfig.getInstance().deviceModel = "";
            if (callback != null) {
                callback.onLoadTokenFailed("顶象的风控token失败-501");
            }
        }
    }
}

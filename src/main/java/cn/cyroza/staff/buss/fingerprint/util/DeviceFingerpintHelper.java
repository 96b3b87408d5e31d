/*
 * Collects network, carrier, hardware and build properties of the device, serialises them to JSON,
 * DES-encrypts the JSON and signs it with SHA-1, then posts the result to the fingerprint endpoint
 * on the base URL from SettingUtils. When the reply's isSuccess is Y, ignoring case, the returned
 * data is stored in shared preferences, copied into GlobalConfig.extraInfo and installed as the
 * gdf header parameter through HeaderManager. Access goes through a lazily created singleton, the
 * upload runs asynchronously, and failures are only logged.
 */
package cn.cyroza.staff.buss.fingerprint.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.cache.BussSpUtil;
import cn.cyroza.staff.buss.base.util.Logger;
import cn.cyroza.staff.buss.base.util.SettingUtils;
import cn.cyroza.staff.buss.fingerprint.bean.DeviceFingerprintRequest;
import cn.cyroza.staff.buss.fingerprint.bean.DeviceFingerprintResponse;
import cn.cyroza.staff.buss.fingerprint.service.DeviceFingerprintService;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.mobile.frame.ghttp.HeaderManager;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.BaseCallBack;
import com.cyroza.mobile.frame.gutils.crypto.DESUtils;
import com.cyroza.mobile.frame.gutils.crypto.HashUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设备指纹获取 帮助类
 *
 */

public class DeviceFingerpintHelper {

    /**
     * volatile so that the double-checked getInstance publishes a fully constructed instance to
     * other threads.
     */
    private volatile static DeviceFingerpintHelper instance;

    private DeviceFingerpintHelper() {

    }

    public static DeviceFingerpintHelper getInstance() {
        if (instance == null) {
            // The second null check under the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (DeviceFingerpintHelper.class) {
                if (instance == null) {
                    instance = new DeviceFingerpintHelper();
                }
            }
        }
        return instance;
    }

    public void uploadFingerprint() {
        // buildRequest runs synchronously on the calling thread before enqueue, so all the device
        // lookups happen there; only the network call itself is asynchronous.
        HttpApi.getInstance().createApiWithUrl(DeviceFingerprintService.class, SettingUtils
                .arkBaseUrl).postFingerprint(buildRequest()).enqueue(new BaseCallBack<DeviceFingerprintResponse>() {
            @Override
            public void onFailure(Call<DeviceFingerprintResponse> call, Throwable t) {
                Log.e("DeviceFingerprint", "获取设备指纹 失败  " + t);
            }

            @Override
            protected void onResult(Response<DeviceFingerprintResponse> response, Call<DeviceFingerprintResponse> call) {
                // A null response or body, or any isSuccess other than Y, leaves the previously
                // stored fingerprint and header values unchanged.
                if (response != null && response.body() != null) {
                    if ("Y".equalsIgnoreCase(response.body().isSuccess)) {
                        Logger.logInfo("devidefingerprint", "获取设备指纹成功 ");
                        // The same data string is persisted under deviceFingerprint and held in
                        // memory in GlobalConfig.extraInfo.
                        BussSpUtil.getInstance().saveString("deviceFingerprint", response.body().data);
                        GlobalConfig.getInstance().extraInfo = response.body().data;
                        // setGParams receives a new map holding just the gdf entry; the capacity
                        // of 8 is only a sizing hint.
                        HashMap<String, String> params = new HashMap<String, String>(8);
                        params.put("gdf", GlobalConfig.getInstance().extraInfo);
                        HeaderManager.getInstance().setGParams(params);
                    }
                }
            }

            @Override
            protected void onError(int i, String s, Call<DeviceFingerprintResponse> call) {
                // Both failure paths only log, and nothing here retries the upload.
                Log.e("DeviceFingerprint", "获取设备指纹 失败  " + s);
            }
        });
    }

    private DeviceFingerprintRequest buildRequest() {
        // Keys are fixed field names, and location is always sent as the literal unknown rather
        // than measured.
        JSONObject realData = new JSONObject();
        realData.put("latitude", "unknown");//纬度
        realData.put("longitude", "unknown");//经度
        realData.put("netmask", DeviceFingerprintUtils.getNetmask(AppBuss.mApplication));//子网掩码
        realData.put("broadcast", DeviceFingerprintUtils.getBroadcastAddress(AppBuss.mApplication));//广播地址
        // Network values come from DeviceFingerprintUtils, using the application context held in
        // AppBuss.mApplication.
        realData.put("gateway", DeviceFingerprintUtils.getGateway(AppBuss.mApplication));//网关地址
        /** 网络是否连接状态 是否有网络 */
        realData.put("connected", DeviceFingerprintUtils.isNetworkConnected(AppBuss.mApplication) ? "1" : "2");
        realData.put("mac", DeviceFingerprintUtils.getMacAddress(AppBuss.mApplication));//Mac地址
        realData.put("bluetoothMacAddress", DeviceFingerprintUtils.getBluetoothMacAddress());//蓝牙地址
        realData.put("supported", DeviceFingerprintUtils.getBluetoothSupported());
        realData.put("bluetoothConnected", DeviceFingerprintUtils.getBluetoothConnected());
        realData.put("carrierName", DeviceFingerprintUtils.getCarrierName(AppBuss.mApplication));
        realData.put("isRoamingNetwork", DeviceFingerprintUtils.isRoamingNetwork(AppBuss.mApplication));
        realData.put("carrierIsoCountryCode", DeviceFingerprintUtils.getCarrierIsoCountryCode(AppBuss.mApplication));
        realData.put("networkType", DeviceFingerprintUtils.getNetworkType(AppBuss.mApplication));
        realData.put("simOperatorName", DeviceFingerprintUtils.getCarrierName(AppBuss.mApplication));
        realData.put("carrierMobileCountryCode", DeviceFingerprintUtils.getCarrierMobileCountryCode(AppBuss.mApplication));
        realData.put("carrierMobileNetworkCode", DeviceFingerprintUtils.getCarrierMobileNetworkCode(AppBuss.mApplication));
        realData.put("simIsoCountryCode",
                DeviceFingerprintUtils.getSimIsoCountryCode(AppBuss.mApplication));

        realData.put("deviceId",
                DeviceFingerprintUtils.getDeviceId(AppBuss.mApplication));
        realData.put("deviceSoftwareVersion",
                DeviceFingerprintUtils.getDeviceSoftwareVersion(AppBuss.mApplication));
        // Each Build field falls back to unknown when null or empty, since TextUtils.isEmpty
        // treats null as empty.
        realData.put("phoneManufacturer",
                TextUtils.isEmpty(Build.MANUFACTURER) ? "unknown" : Build.MANUFACTURER);// 制造商
        realData.put("brand", TextUtils.isEmpty(Build.BRAND) ? "unknown" : Build.BRAND);//手机品牌
        realData.put("phoneType", TextUtils.isEmpty(Build.MODEL) ? "unknown" : Build.MODEL);
        realData.put("board", TextUtils.isEmpty(Build.BOARD) ? "unknown" : Build.BOARD);
        realData.put("bootLoader", TextUtils.isEmpty(Build.BOOTLOADER) ? "unknown" : Build.BOOTLOADER);
        realData.put("fingerPrint", TextUtils.isEmpty(Build.FINGERPRINT) ? "unknown" : Build.FINGERPRINT);
        // The serial from SerialUtils gets the same unknown fallback.
        realData.put("serial",
                TextUtils.isEmpty(SerialUtils.getSerial(AppBuss.mApplication)) ? "unknown" : SerialUtils.getSerial(AppBuss.mApplication));

        realData.put("hardware", TextUtils.isEmpty(Build.HARDWARE) ? "unknown" : Build.HARDWARE);
        realData.put("radio", TextUtils.isEmpty(Build.getRadioVersion()) ? "unknown" : Build.getRadioVersion());
        realData.put("debuggerConnected", DeviceFingerprintUtils.isDebuggerConnected(AppBuss.mApplication));
        realData.put("locale",DeviceFingerprintUtils.getLocale());
        // Records when the request was built, formatted by DeviceFingerprintUtils.
        realData.put("time",DeviceFingerprintUtils.formatTime(System.currentTimeMillis()));
        realData.put("internalIp", DeviceFingerprintUtils.getInternalIp());
        realData.put("outerIp",DeviceFingerprintUtils.getOuterIp(AppBuss.mApplication));
        realData.put("appVersion",DeviceFingerprintUtils.getAppVersion(AppBuss.mApplication));
        realData.put("platform","android");
        realData.put("root",DeviceFingerprintUtils.isRoot());
        DeviceFingerprintRequest request = new DeviceFingerprintRequest();
        // Encryption and signing both serialise the same realData, so the signature covers exactly
        // the plaintext that attr carries, prefixed with the salt constant.
        try {
            String key = "YOUR_DES_KEY";
            String text = realData.toJSONString();
            request.attr = DESUtils.encrypt(text, key);
            String sign = "YOUR_SIGN_SALT" + realData.toJSONString();
            String s = HashUtils.sha1(sign);
            request.sha1 = s;
            // version and appid identify the app build and its package name.
            request.version = DeviceFingerprintUtils.getAppVersion(AppBuss.mApplication);
            request.appid = AppBuss.mApplication.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }
}

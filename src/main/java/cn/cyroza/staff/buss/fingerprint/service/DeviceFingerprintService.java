/*
 * Retrofit declaration of the form-encoded POST that uploads a device fingerprint request and
 * returns the server's response, with the request object's fields supplied through the GObject
 * annotation.
 */
package cn.cyroza.staff.buss.fingerprint.service;

import cn.cyroza.staff.buss.fingerprint.bean.DeviceFingerprintRequest;
import cn.cyroza.staff.buss.fingerprint.bean.DeviceFingerprintResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * 获取设备指纹API
 *
 */

public interface DeviceFingerprintService {

    @FormUrlEncoded
    @POST("/appfp.htm")
    Call<DeviceFingerprintResponse> postFingerprint(@GObject DeviceFingerprintRequest params);

}

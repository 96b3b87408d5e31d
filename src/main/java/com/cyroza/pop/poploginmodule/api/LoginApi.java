/*
 * Retrofit interface for the login backend: each method maps one endpoint to an RxJava Observable
 * of a response bean, the GET calls put the user code in the URL path, and the POST calls send
 * form-encoded fields.
 */
package com.cyroza.pop.poploginmodule.api;

import com.cyroza.pop.popcomlib.config.PopConfig;
import com.cyroza.pop.poploginmodule.model.bean.DeviceInfo;
import com.cyroza.pop.poploginmodule.model.bean.LoginBean;
import com.cyroza.pop.poploginmodule.model.bean.PhoneNumberBean;
import com.cyroza.pop.poploginmodule.model.bean.SendMessageBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LoginApi {
    /**
     * Base URL chosen at compile time from PopConfig.DEBUG: one fixed host when it is true,
     * another when it is false.
     */
    String HOST= PopConfig.DEBUG ? "http://10.112.180.182:3011" :"https://api.example";

    @GET("/app/login/sendMessage/{userCode}")
    Observable<SendMessageBean> sendMessage(@Path("userCode") String updateNo);

    /**
     * Registers a device; system is sent as an int field, and LoginModel always passes 1.
     */
    @FormUrlEncoded
    @POST("/app/device/addDevice")
    Observable<DeviceInfo> getDeviceId(@Field("deviceNo") String deviceNo, @Field("deviceName") String deviceName, @Field("system") int system, @Field("version") String appVersionName);

    @GET("/app/login/getPhoneNumber/{userCode}")
    Observable<PhoneNumberBean> getPhoneNumber(@Path("userCode")String userCode);

    @GET("/app/login/generateRandomCode/{userCode}")
    Observable<String> getRandomCode(@Path("userCode")String userCode);

    @FormUrlEncoded
    @POST("/app/login/doLogin")
    Observable<LoginBean> doLogin(@Field("userCode") String userCode, @Field("password") String password, @Field("messageVerifyCode") String messageVerifyCode, @Field("deviceId") String deviceId, @Field("verifyCode") String verifyCode,@Field("sign")String sign);

    /**
     * Same endpoint as doLogin, but without the verifyCode field; LoginModel picks this method
     * when the verify code is null or empty.
     */
    @FormUrlEncoded
    @POST("/app/login/doLogin")
    Observable<LoginBean> doLogin1(@Field("userCode") String userCode, @Field("password") String password, @Field("messageVerifyCode") String messageVerifyCode, @Field("deviceId") String deviceId, @Field("sign")String sign);
}

/*
 * Retrofit calls that take no token: the login POST, random-code and phone-number lookups by user
 * code, sending a message code, and reporting the device.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.login.DeviceInfo;
import com.cyroza.pop.bean.login.LoginBean;
import com.cyroza.pop.bean.login.PhoneNumberBean;
import com.cyroza.pop.bean.login.SendMessageBean;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LoginApi {
    String baseUrl = PopConfig.isPopEnabled() ?
            "http://api.uat.shop.example" : "https://api.shop.example";

    /**
     * Form fields passed as null are not sent, so this endpoint can receive a password login with
     * or without messageVerifyCode.
     */
    @FormUrlEncoded
    @POST("/app/login/doLogin")
    Observable<LoginBean> doLogin(@Field("userCode") String userCode, @Field("password") String password, @Field("messageVerifyCode") String messageVerifyCode, @Field("deviceId") String deviceId, @Field("sign") String sign);

    /**
     * Posts to the same endpoint as doLogin and adds a verifyCode field; both send a sign value
     * computed by the caller.
     */
    @FormUrlEncoded
    @POST("/app/login/doLogin")
    Observable<LoginBean> doLoginWithVerifyCode(@Field("userCode") String userCode, @Field("password") String password,
                                                @Field("messageVerifyCode") String messageVerifyCode, @Field("deviceId") String deviceId,
                                                @Field("verifyCode") String verifyCode, @Field("sign") String sign);

    /**
     * Typed as Observable<String>, so the body is delivered as a plain string instead of being
     * mapped to a bean class.
     */
    @GET("/app/login/generateRandomCode/{userCode}")
    Observable<String> generateRandomCode(@Path("userCode") String userCode);

    @GET("/app/login/getPhoneNumber/{userCode}/")
    Observable<PhoneNumberBean> getPhoneNumber(@Path("userCode") String userCode);

    @GET("/app/login/sendMessage/{userCode}/")
    Observable<SendMessageBean> sendMessage(@Path("userCode") String userCode);

    /**
     * @description  设备上报
     */
    @FormUrlEncoded
    @POST("/app/device/addDevice")
    Observable<DeviceInfo> addDevice(@Field("deviceNo") String deviceNo, @Field("deviceName") String deviceName, @Field("system") int system, @Field("version") String version);
}

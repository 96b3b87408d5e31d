/*
 * Retrofit endpoints behind the home workbench. A form post confirms a PC QR-code login with the
 * token and an authorization value. GETs fetch the dashboard data, a prompt message, reminders and
 * unread notices, each keyed by the token in the path.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.message.NoticeInfo;
import com.cyroza.pop.bean.work.LoginQrInfo;
import com.cyroza.pop.bean.work.WorkInfo;
import com.cyroza.pop.popcomlib.config.PopConfig;
import com.cyroza.pop.ui.fragment.work.RemindBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 首页工作台接口
 */
public interface WorkApi{
    /**
     * Chosen from the PopConfig flag when the interface first initializes and not read again
     * afterwards.
     */
    String baseUrl = PopConfig.isPopEnabled() ? "http://backend.staging.example" : "https://mobile.store.example";

    //PC扫码登录
    @FormUrlEncoded
    @POST("/app/login/loginByQRCode")
    Observable<LoginQrInfo> loginByQrCode(@Field("token") String token,@Field("authorization") String authorization);


    //获取首页data数据
    @GET("/app/bench/displaydata/{token}")
    Observable<WorkInfo> displayWorkData(@Path("token") String token);

    //获取提示信息
    @GET("/app/message/getPrompt/{token}")
    Observable<MailDetailInfo> getPrompt(@Path("token") String token);

    //获取首页提醒数据
    @GET("/app/bench/showRemind/{token}")
    Observable<RemindBean> showRemind(@Path("token") String token);

    //获取未读公告
    @GET("/app/message/queryNoReadNoticeInfo/{token}")
    Observable<NoticeInfo> queryNoReadNoticeInfo(@Path("token") String token);
}

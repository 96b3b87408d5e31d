/*
 * Retrofit calls behind the message centre: unread counts, paged lists and detail reads for mail,
 * notices and trade messages, plus deliver and stock-warning counts, an IM login and device
 * reporting. Most count calls take only the token, list calls add an int page number, and detail
 * calls add an id, all as URL path segments.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.main.DeviceInfo;
import com.cyroza.pop.bean.message.ImMessageNumInfo;
import com.cyroza.pop.bean.message.ImMessageNumInfoReq;
import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.message.MessageNumInfo;
import com.cyroza.pop.bean.message.MessageStockWarnInfo;
import com.cyroza.pop.bean.message.MsgMailInfo;
import com.cyroza.pop.bean.message.MsgNoticelInfo;
import com.cyroza.pop.bean.message.MsgOrderInfo;
import com.cyroza.pop.bean.message.NoticeDetailInfo;
import com.cyroza.pop.bean.message.ReadNotice;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 消息接口
 */

public interface MessageApi {
    String baseUrl = PopConfig.isPopEnabled() ?
            "http://api.uat.shop.example" : "https://api.shop.example";

    /**
     * Both hosts are picked by the same PopConfig.isPopEnabled() check at interface
     * initialisation, so API and IM hosts switch between test and live servers together.
     */
    String larkBaseUrl = PopConfig.isPopEnabled() ?
            "http://im.uat.example" : "https://im.example";

    /**
     * The only call here whose payload is a request body. The ImMessageNumInfoReq object is
     * serialised by the Retrofit instance's converter, and the path begins with /popapp instead of
     * /app.
     */
    @POST("/popapp/loginbypop")
    Observable<ImMessageNumInfo> loginByPop(@Body ImMessageNumInfoReq imInfoReq);

    @GET("/app/message/countNoReadMail/{token}")
    Observable<MessageNumInfo> countNoReadMail(@Path("token") String token);

    @GET("/app/message/queryMailList/{token}/{pageNo}")
    Observable<MsgMailInfo> queryMailList(@Path("token") String token, @Path("pageNo") int pageNo);

    @GET("/app/message/getMail/{token}/{messageId}")
    Observable<MailDetailInfo> getMail(@Path("token") String token, @Path("messageId") String messageId);

    @GET("/app/message/countNoReadNotice/{token}")
    Observable<MessageNumInfo> countNoReadNotice(@Path("token") String token);

    @GET("/app/message/queryNoticeList/{token}/{pageNo}")
    Observable<MsgNoticelInfo> queryNoticeList(@Path("token") String token, @Path("pageNo") int pageNo);

    /**
     * Marks a notice read with a GET; the returned ReadNotice is a different type from the
     * NoticeDetailInfo that getNotice loads.
     */
    @GET("/app/message/read/{token}/{noticeId}")
    Observable<ReadNotice> readNotice(@Path("token") String token, @Path("noticeId") String noticeId);

    @GET("/app/message/trade/countNoRead/{token}")
    Observable<MessageNumInfo> countNoReadTradeMessage(@Path("token") String token);

    @GET("/app/message/trade/queryList/{token}/{pageNo}")
    Observable<MsgOrderInfo> queryTradeList(@Path("token") String token, @Path("pageNo") int pageNo);

    @GET("/app/message/getNotice/{token}/{noticeId}")
    Observable<NoticeDetailInfo> getNotice(@Path("token") String token, @Path("noticeId") String noticeId);

    @GET("/app/message/queryDeliverNum/{token}")
    Observable<MessageStockWarnInfo> queryDeliverNum(@Path("token") String token);

    /**
     * Unlike the other counters, this is a form POST under /app/merchant, with the token sent as a
     * body field.
     */
    @FormUrlEncoded
    @POST("/app/merchant/stock/getStockWarnCount")
    Observable<MessageStockWarnInfo> getStockWarnCount(@Field("token") String token);

    /**
     * @description  设备上报
     */
    @FormUrlEncoded
    @POST("/app/device/addDevice")
    Observable<DeviceInfo> addDevice(@Field("deviceNo") String deviceNo, @Field("deviceName") String deviceName, @Field("system") int system, @Field("version") String version);

}

/*
 * Retrofit interface declaring the meeting backend's POST endpoints, each returning an RxJava
 * Observable of the decoded response. Most of them send MeetingParams as the body and wrap
 * MeetingResp in HttpResult. The green-screen query takes its own parameter type and returns
 * GreenScreenResult without that wrapper, the beauty-template list sends no body, and the
 * heartbeat returns an untyped HttpResult. The paths are relative and are resolved against the
 * base URL of the Retrofit instance that builds this interface.
 */
package com.cyroza.rtc.network;

import com.cyroza.rtc.api.bean.GreenScreenParams;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.model.BeautyInfo;
import com.cyroza.rtc.model.GreenScreenResult;
import com.cyroza.smart.net.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * With Retrofit's RxJava adapter, no request is sent until the returned Observable is subscribed,
 * and each new subscription sends the request again.
 */
public interface MeetingApi {
    /**
     * Unlike the other paths it has no .do suffix, and its result is not wrapped in HttpResult.
     */
    @POST("open/queryvideobg")
    Observable<GreenScreenResult> getGreenScreenVideoBg(@Body GreenScreenParams greenScreenParams);

    @POST("motionTmpl/listMotionTmpl.do")
    Observable<HttpResult<List<BeautyInfo>>> getBeautyTemplates();

    @POST("goods/getGoodsCard.do")
    Observable<HttpResult<MeetingResp>> getGoodsCard(@Body MeetingParams meetingParams);

    @POST("goods/sendGoodsCard.do")
    Observable<HttpResult<MeetingResp>> sendGoodsCard(@Body MeetingParams meetingParams);

    @POST("room/getRingRoom.do")
    Observable<HttpResult<MeetingResp>> getRingRoom(@Body MeetingParams meetingParams);

    @POST("user/getSysTime.do")
    Observable<HttpResult<MeetingResp>> getSysTime(@Body MeetingParams meetingParams);

    @POST("room/enterRoom.do")
    Observable<HttpResult<MeetingResp>> enterRoom(@Body MeetingParams meetingParams);

    @POST("room/refuse.do")
    Observable<HttpResult<MeetingResp>> refuseCall(@Body MeetingParams meetingParams);

    @POST("room/reportStoreId.do")
    Observable<HttpResult<MeetingResp>> reportStoreId(@Body MeetingParams meetingParams);

    @POST("user/getUser.do")
    Observable<HttpResult<MeetingResp>> getUser(@Body MeetingParams meetingParams);

    @POST("room/hangUp.do")
    Observable<HttpResult<MeetingResp>> hangUp(@Body MeetingParams meetingParams);

    @POST("room/invite.do")
    Observable<HttpResult<MeetingResp>> inviteUser(@Body MeetingParams meetingParams);

    @POST("room/enterAndInvite.do")
    Observable<HttpResult<MeetingResp>> enterAndInvite(@Body MeetingParams meetingParams);

    @POST("room/busyLine.do")
    Observable<HttpResult<MeetingResp>> busyLine(@Body MeetingParams meetingParams);

    /**
     * HttpResult is used as a raw type here, so any data payload in the response is not given a
     * specific type.
     */
    @POST("heartbeat/beat.do")
    Observable<HttpResult> sendHeartbeat(@Body MeetingParams meetingParams);

}

/*
 * Declares Retrofit calls for chat. Two form-encoded POSTs load and save a group's keyboard tags,
 * and one POST sends its request object as the body to read a staff status.
 */
package com.cyroza.im.chat.chat.service;

import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsUpLoadResponse;
import com.cyroza.im.chat.chat.bean.ChatVideoGuideStatusRequest;
import com.cyroza.im.chat.chat.bean.ChatVideoGuideStatusResponse;
import com.cyroza.im.chat.chat.bean.ChatkeyBoardTagRequest;
import com.cyroza.im.chat.chat.bean.ChatkeyBoardTagUpLoadRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface ChatServiceApi {
    /**
     * 获取当前会话的关键字
     */
    @POST("staffmobile/profile/guide/getGroupTagList")
    @FormUrlEncoded
    Call<ChatKeyBoardTagsResponse> getGroupTagList(@GObject ChatkeyBoardTagRequest request);

    /**
     * 上传新的关键字
     */
    @POST("staffmobile/profile/guide/saveGroupTag")
    @FormUrlEncoded
    Call<ChatKeyBoardTagsUpLoadResponse> saveGroupTag(@GObject ChatkeyBoardTagUpLoadRequest request);

    /**
     * 获取导购状态
     */
    @POST("/open/getstaffstatus")
    Call<ChatVideoGuideStatusResponse> getStaffStatus(@Body ChatVideoGuideStatusRequest request);

}

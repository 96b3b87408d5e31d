/*
 * A lazily created singleton that makes three asynchronous Retrofit calls through MApiEmall: staff
 * guide status on baseUrl, plus fetching and saving a group's keyboard tag on lgApiUrl. Each
 * success callback treats a body carrying both a non-empty code and a non-empty msg as a business
 * error and sends it to onError with the parsed code. The code falls back to 0 when it is not an
 * integer. Any other body, including null, goes to onSuccess, so callers must null-check it.
 * Transport errors go to onError, except in getGuideStatus, which calls onFailure instead.
 */
package com.cyroza.im.chat.chat.model;

import android.text.TextUtils;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.ecmall.business.customerservice.constant.UrlManager;
import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsUpLoadResponse;
import com.cyroza.im.chat.chat.bean.ChatVideoGuideStatusRequest;
import com.cyroza.im.chat.chat.bean.ChatVideoGuideStatusResponse;
import com.cyroza.im.chat.chat.bean.ChatkeyBoardTagRequest;
import com.cyroza.im.chat.chat.bean.ChatkeyBoardTagUpLoadRequest;
import com.cyroza.im.chat.chat.service.ChatServiceApi;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.network.MApiEmall;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatServiceModel {

    private static ChatServiceModel instance;

    /**
     * Double-checked locking: once the instance exists, the outer check skips the lock.
     */
    public static ChatServiceModel getInstance() {
        if (instance == null) {
            synchronized (ChatServiceModel.class) {
                if (instance == null) {
                    instance = new ChatServiceModel();
                }
            }
        }
        return instance;
    }

    public void getGuideStatus(ChatVideoGuideStatusRequest guideStatusRequest, final SubscriberResult<ChatVideoGuideStatusResponse> subscriberResult) {
        MApiEmall.instance().getService(ChatServiceApi.class, UrlManager.baseUrl).
                getStaffStatus(guideStatusRequest).enqueue(new CallbackV2<ChatVideoGuideStatusResponse>() {
            @Override
            protected void onSuccess(Response<ChatVideoGuideStatusResponse> response, Retrofit retrofit) {
                // Example: code "1001" with msg "busy" gives onError(1001, "busy"). Code "E1"
                // fails to parse and gives onError(0, "busy"). An empty code or msg gives
                // onSuccess(body).
                if (response.body() != null && !TextUtils.isEmpty(response.body().getCode()) && !TextUtils.isEmpty(response.body().getMsg())) {
                    try {
                        int errorCode = Integer.parseInt(response.body().getCode());
                        subscriberResult.onError(errorCode, response.body().getMsg());
                    } catch (Exception e) {
                        // Catches the NumberFormatException from a non-numeric code and still
                        // reports the server message.
                        subscriberResult.onError(0, response.body().getMsg());
                    }
                } else {
                    subscriberResult.onSuccess(response.body());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit retrofit) {
                // Unlike the other two calls, the transport error code is dropped here and only
                // the message reaches the caller, wrapped in an Exception.
                subscriberResult.onFailure(new Exception(errorMsg));
            }
        });
    }

    public void getKeyBoardTags(String groupId, final SubscriberResult<ChatKeyBoardTagsResponse> subscriberResult) {
        ChatkeyBoardTagRequest chatkeyBoardTagRequest = new ChatkeyBoardTagRequest();
        // Only the group id is sent, and the server picks the tags for that group.
        chatkeyBoardTagRequest.groupId = groupId;
        MApiEmall.instance().getService(ChatServiceApi.class, com.cyroza.im.manager.UrlManager.lgApiUrl).
                getGroupTagList(chatkeyBoardTagRequest).enqueue(new CallbackV2<ChatKeyBoardTagsResponse>() {
            @Override
            protected void onSuccess(Response<ChatKeyBoardTagsResponse> response, Retrofit retrofit) {
                // Same code/msg error rule as getGuideStatus.
                if (response.body() != null && !TextUtils.isEmpty(response.body().getCode()) && !TextUtils.isEmpty(response.body().getMsg())) {
                    try {
                        int errorCode = Integer.parseInt(response.body().getCode());
                        subscriberResult.onError(errorCode, response.body().getMsg());
                    } catch (Exception e) {
                        subscriberResult.onError(0, response.body().getMsg());
                    }
                } else {
                    subscriberResult.onSuccess(response.body());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit retrofit) {
                // The transport error code and message are passed through unchanged.
                subscriberResult.onError(errorCode, errorMsg);
            }
        });
    }

    public void upLoadKeyBoardTags(String groupId, int tagId, final SubscriberResult<ChatKeyBoardTagsUpLoadResponse> subscriberResult) {
        ChatkeyBoardTagUpLoadRequest chatkeyBoardTagRequest = new ChatkeyBoardTagUpLoadRequest();
        chatkeyBoardTagRequest.groupId = groupId;
        // Saves the selected tag id for the group, with the same error handling as
        // getKeyBoardTags.
        chatkeyBoardTagRequest.tagId = tagId;
        MApiEmall.instance().getService(ChatServiceApi.class, com.cyroza.im.manager.UrlManager.lgApiUrl).
                saveGroupTag(chatkeyBoardTagRequest).enqueue(new CallbackV2<ChatKeyBoardTagsUpLoadResponse>() {
            @Override
            protected void onSuccess(Response<ChatKeyBoardTagsUpLoadResponse> response, Retrofit retrofit) {
                // A non-empty code plus msg is reported as an error; a code that is not numeric is
                // reported as 0.
                if (response.body() != null && !TextUtils.isEmpty(response.body().getCode()) && !TextUtils.isEmpty(response.body().getMsg())) {
                    try {
                        int errorCode = Integer.parseInt(response.body().getCode());
                        subscriberResult.onError(errorCode, response.body().getMsg());
                    } catch (Exception e) {
                        subscriberResult.onError(0, response.body().getMsg());
                    }
                } else {
                    subscriberResult.onSuccess(response.body());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit retrofit) {
                subscriberResult.onError(errorCode, errorMsg);
            }
        });
    }

}

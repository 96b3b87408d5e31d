/*
 * A Retrofit callback that turns a friend-list response into one onSuccess or onFail call on the
 * stored FriendListCallback.
 */
package com.cyroza.im.service;

import android.text.TextUtils;

import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.im.friend.response.RecommendFriendResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述:  好友列表回调
 */
class FriendListResponseCallback implements Callback<RecommendFriendResponse> {


    private final ImService outer;
    final ImInterface.FriendListCallback callback;

    FriendListResponseCallback(ImService imService, ImInterface.FriendListCallback friendListCallback) {
        this.outer = imService;
        callback = friendListCallback;
    }

    @Override
    public void onResponse(Call<RecommendFriendResponse> call, Response<RecommendFriendResponse> response) {
        // Success needs a body, non-null data and isSuccess exactly "Y". Otherwise a non-empty
        // server failReason is passed on, and failing that a fixed retry message.
        if (response.body() != null && response.body().data != null && "Y".equals(response.body().isSuccess)) {
            callback.onSuccess(response.body().data);
        } else if (response.body() != null && !TextUtils.isEmpty(response.body().failReason)) {
            callback.onFail(response.body().failReason);
        } else {
            callback.onFail("好友列表获取失败，请稍后重试");
        }
    }

    @Override
    public void onFailure(Call<RecommendFriendResponse> call, Throwable t) {
        // Network or parsing failures give the same fixed message, and the Throwable is not passed
        // on.
        callback.onFail("好友列表获取失败，请稍后重试");
    }
}

package com.cyroza.im.user.userapi;

import com.cyroza.im.user.bean.UserInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user service: one user's profile.
 */
public interface UserApiService {

    @GET("user/userInfo.json")
    Call<UserInfoResponse> getUserInfo(@Query("userId") long userId);
}

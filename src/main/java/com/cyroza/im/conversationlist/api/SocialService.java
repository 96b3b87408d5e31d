/*
 * Retrofit interface whose one call posts a form-encoded request to social/getTitleBarList with a
 * UserTypeInfo and parses a TitleBarListResponse.
 */
package com.cyroza.im.conversationlist.api;

import com.cyroza.im.conversationlist.api.bean.TitleBarListResponse;
import com.cyroza.im.conversationlist.api.bean.UserTypeInfo;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface SocialService {

    @POST("social/getTitleBarList")
    @FormUrlEncoded
    Call<TitleBarListResponse> fetchTitleBarList(@GObject UserTypeInfo body);
}

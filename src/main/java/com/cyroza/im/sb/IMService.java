/*
 * Retrofit endpoints: one pages the emoticon set list by page number and size, and the other
 * fetches emotion names from a full URL the caller supplies.
 */
package com.cyroza.im.sb;

import com.cyroza.im.chat.face.bean.EmotionsNameBean;
import com.cyroza.im.chat.face.bean.FaceSetListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IMService {
    @GET("ext/social/emoticons")
    Call<FaceSetListResponse> getFaceSets(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("")
    Call<EmotionsNameBean> getEmotionNames(@Url String url);
}

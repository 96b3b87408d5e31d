package com.cyroza.common.service;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Downloads a file (a face package) from its full URL. */
public interface UpLoadPicService {

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}

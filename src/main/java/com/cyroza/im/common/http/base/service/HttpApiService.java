/*
 * Retrofit interface whose three calls each take the full request address through @Url and emit
 * the raw ResponseBody as an RxJava Observable. The calls are a GET, a URL-encoded form POST built
 * from a string map, and a POST of a prebuilt RequestBody.
 */
package com.cyroza.im.common.http.base.service;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpApiService {
    @GET
    Observable<ResponseBody> get(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String url,@FieldMap Map<String,String> params);

    @POST
    Observable<ResponseBody> postBody(@Url String url, @Body RequestBody body);
}

/*
 * Retrofit calls that stream a file body, whole or from a byte range, without buffering it in
 * memory.
 */
package com.cyroza.mobile.update.task.service

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

    /**
     * Range takes an HTTP range value such as bytes=1024- to resume from an offset.
     */
    @Streaming
    @GET
    fun downloadFileFromRange(@Header("Range") range: String, @Url fileUrl: String): Call<ResponseBody>
}

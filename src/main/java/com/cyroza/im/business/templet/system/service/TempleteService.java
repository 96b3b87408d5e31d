/*
 * Retrofit declaration of the form-encoded POST that fetches the template message list. Callers
 * run the returned Call to get a TempleteResponse.
 */
package com.cyroza.im.business.templet.system.service;

import com.cyroza.im.business.templet.system.model.request.TempleteRequest;
import com.cyroza.im.business.templet.system.model.response.TempleteResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * TempleteService
 * 模板消息接口
 */

public interface TempleteService {
    @FormUrlEncoded
    @POST("Messagepush/getMsgList.ashx")
    Call<TempleteResponse> getMsgList(@GObject TempleteRequest request);
}

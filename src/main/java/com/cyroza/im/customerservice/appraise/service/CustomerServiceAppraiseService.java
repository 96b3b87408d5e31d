/*
 * Declares the two appraisal endpoints as a Retrofit interface. Each method posts its request
 * bean, marked @GObject, as a form-encoded body to a fixed relative path and returns a Call that
 * the caller enqueues.
 */
package com.cyroza.im.customerservice.appraise.service;

import com.cyroza.im.customerservice.appraise.bean.ImGetGroupChatAppraiseRequest;
import com.cyroza.im.customerservice.appraise.bean.ImGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseRequest;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * Instances come from MApiEmall.getServiceV2 in the presenter rather than being built here.
 */
public interface CustomerServiceAppraiseService {

    /**
     * 获取评价
     */
    @FormUrlEncoded
    @POST("/mobile/product/details/getGroupChatAppraise.jsp")
    Call<ImGroupChatAppraiseResponse> getGroupChatAppraise(@GObject ImGetGroupChatAppraiseRequest request);


    /**
     * 保存评价
     */
    @FormUrlEncoded
    @POST("/mobile/product/details/saveGroupChatAppraise.jsp")
    Call<ImSaveGroupChatAppraiseResponse> saveGroupChatAppraise(@GObject ImSaveGroupChatAppraiseRequest request);
}

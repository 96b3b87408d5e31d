/*
 * Retrofit interface for the two customer-service entry calls; each one posts its request object
 * as the serialized body and returns a Call for the typed response.
 */
package com.cyroza.ecmall.business.customerservice.service;

import com.cyroza.ecmall.business.customerservice.bean.request.CustomerServiceConversationRequest;
import com.cyroza.ecmall.business.customerservice.bean.request.VideoGuideServiceRequest;
import com.cyroza.ecmall.business.customerservice.bean.response.CustomerServiceConversationResponse;
import com.cyroza.ecmall.business.customerservice.bean.response.VideoGuideServiceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The paths begin with a slash, so Retrofit resolves them against the host of the base URL and
 * drops any path segment that base URL carries.
 */
public interface CustomerServiceEntryApi {

    /**
     * 获取im会话id
     */
    @POST("/open/getimsessionid")
    Call<CustomerServiceConversationResponse> getImSessionId(@Body CustomerServiceConversationRequest request);


    /**
     * 视频导购
     */
    @POST("/open/getstaffbyvideo")
    Call<VideoGuideServiceResponse> getStaffByVideo(@Body VideoGuideServiceRequest request);

}

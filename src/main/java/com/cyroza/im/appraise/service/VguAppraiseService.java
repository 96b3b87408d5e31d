/*
 * Declares Retrofit calls for guide appraisal tags: fetching them, either as a form-encoded POST
 * built from a request object or as a parameterless GET on the same path, and committing a
 * selection as a form-encoded POST. Each method returns an unsent Call that the caller must
 * execute or enqueue.
 */
package com.cyroza.im.appraise.service;

import com.cyroza.im.appraise.bean.VguAppraiseBase;
import com.cyroza.im.appraise.bean.request.AppraiseDatainfoBase;
import com.cyroza.im.appraise.bean.request.CommitAppraiseRequest;
import com.cyroza.im.appraise.bean.request.GetAppraiseRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface VguAppraiseService {

    /**
     * 获取导购评价标签
     */
    @FormUrlEncoded
    @POST("product/guide/getAppraiseTag.jsp")
    Call<VguAppraiseBase> fetchAppraiseTags(@GObject GetAppraiseRequest request);

    /**
     * 提交导购评价
     */
    @FormUrlEncoded
    @POST("product/guide/commitAppraiseTag.jsp")
    Call<AppraiseDatainfoBase> commitAppraiseTags(@GObject CommitAppraiseRequest request);

    /**
     * 获取导购评价标签
     */
    @GET("product/guide/getAppraiseTag.jsp")
    Call<VguAppraiseBase> getAppraiseTags();
}

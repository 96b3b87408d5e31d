/*
 * Retrofit calls for member complaints: paged lists by type, detail by id, keyword search,
 * finishing a complaint with or without a reason, and editing its remark. finishComplaint and
 * finishComplaintWithReason post to the same endpoint; the second only adds a reason field. The
 * three POSTs send the complaint id under the form field name comlaintId, while the GETs carry it
 * as a path segment.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.mobilecomplaint.MoComplaintDetailBean;
import com.cyroza.pop.bean.mobilecomplaint.MoComplaintListBean;
import com.cyroza.pop.bean.mobilecomplaint.MoFinishBean;
import com.cyroza.pop.bean.mobilecomplaint.SearchMoComplaintBean;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 移动端投诉
 */

public interface MoComplaintsApi {
        /**
         * Read once at interface initialisation: the plain-HTTP test host when
         * PopConfig.isPopEnabled() is true, else the HTTPS host. In searchMemberComplaint a null
         * key is dropped from the query, while null path values such as token make request
         * building fail.
         */
        String baseUrl = PopConfig.isPopEnabled() ?
                "http://api.uat.shop.example" : "https://api.shop.example";
        //根据条件查询会员投诉列表
        @GET("/app/complaint/queryMemberComplaintList/{token}/{type}/{pageNo}")
        Observable<MoComplaintListBean> queryMemberComplaintList(@Path("token") String token, @Path("type") String type, @Path("pageNo") int pageNo);
        //查询会员投诉详情
        @GET("/app/complaint/getMemberComplaintInfo/{token}/{complaintId}")
        Observable<MoComplaintDetailBean> getMemberComplaintInfo(@Path("token") String token, @Path("complaintId") String complaintId);
        //完结投诉
        @FormUrlEncoded
        @POST("/app/complaint/finishMemberComplaint")
        Observable<MoFinishBean> finishComplaint(@Field("token") String token, @Field("comlaintId") String complaintId,
                                                   @Field("reply") String reply ,@Field("ea") String ea);
        //带原因完结投诉
        @FormUrlEncoded
        @POST("/app/complaint/finishMemberComplaint")
        Observable<MoFinishBean> finishComplaintWithReason(@Field("token") String token, @Field("comlaintId") String complaintId,
                                                           @Field("reply") String reply ,@Field("ea") String ea,@Field("reason") String reason);
        //编辑备注
        @FormUrlEncoded
        @POST("/app/complaint/editedMemberComplaintRemark")
        Observable<MoFinishBean> editComplaintRemark(@Field("token") String token, @Field("comlaintId") String complaintId,
                                                           @Field("remark") String remark);
        //搜索查询会员投诉单
        @GET("/app/complaint/searchMemberComplaint/{token}/{pageNo}?")
        Observable<SearchMoComplaintBean> searchMemberComplaint(@Path("token") String token, @Path("pageNo") int pageNo, @Query("key") String key);



}

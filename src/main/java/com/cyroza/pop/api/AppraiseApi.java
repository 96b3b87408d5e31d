/*
 * Declares the Retrofit requests for product reviews: filtered and paged review lists, detail for
 * one review, replies, pinning a review, keyword search and per-product review pages. Each method
 * describes one HTTP request, and its Observable yields the response mapped to the named bean.
 * Every call carries the session token, either as a path segment or as a form field.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.appraise.AppraiseInfo;
import com.cyroza.pop.bean.appraise.GoodsAppraiseDetailBean;
import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.bean.appraise.QueryAppraiseByProBean;
import com.cyroza.pop.bean.appraise.QueryAppraiseDetailBean;
import com.cyroza.pop.bean.appraise.QueryAppraiseListBean;
import com.cyroza.pop.bean.appraise.SearchQueryBean;
import com.cyroza.pop.bean.appraise.TopAppraiseBean;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 商品评论
 */

public interface AppraiseApi {

    /**
     * Evaluated once as an interface constant. When PopConfig.isPopEnabled() is true it uses the
     * plain-HTTP test host, otherwise the HTTPS host, and toggling the flag later does not change
     * it.
     */
    String baseUrl = PopConfig.isPopEnabled() ?
            "http://api.uat.shop.example" : "https://api.shop.example";

    /**
     * goodsName, sku and appraiseFlag are query parameters, so any passed as null is left out of
     * the URL, and the list can be filtered by any subset of them.
     */
    @GET("/app/comment/queryGoodsAppraise/{token}/{pageNo}?")
    Observable<GoodsAppraiseListBean> queryGoodsAppraiseList(@Path("token") String token, @Path("pageNo") int pageNo, @Query("goodsName") String goodsName, @Query("sku") String sku, @Query("appraiseFlag") String appraiseFlag);

    @GET("/app/comment/queryGoodsAppraiseInfo/{token}/{appraiseId}")
    Observable<GoodsAppraiseDetailBean> getGoodsAppraiseDetail(@Path("token") String token, @Path("appraiseId") String appraiseId);

    @FormUrlEncoded
    @POST("/app/comment/replyGoodsAppraise")
    Observable<AppraiseInfo> replyGoodsAppraise(@Field("token") String token,
                                                @Field("appraiseId") String appraiseId,
                                                @Field("content") String content);

    /**
     * topFlag is written as its decimal string in the form body, and the review is identified by
     * both atgAppraiseId and productNo.
     */
    @FormUrlEncoded
    @POST("/app/appraise/topAppraise")
    Observable<TopAppraiseBean> setTopAppraise(@Field("token") String token,
                                               @Field("atgAppraiseId") String atgAppraiseId,
                                               @Field("productNo") String productNo, @Field("topFlag") int topFlag);

    @GET("/app/appraise/searchAppraise/{token}/{key}")
    Observable<SearchQueryBean> searchAppraise(@Path("token") String token,@Path("key") String key);

    @GET("/app/appraise/queryAppraiseList/{token}/{type}/{pageNo}")
    Observable<QueryAppraiseListBean> queryAppraiseList(@Path("token") String token, @Path("type") String type, @Path("pageNo") int pageNo);

    @GET("/app/appraise/getAppraiseInfo/{token}/{productNo}")
    Observable<QueryAppraiseDetailBean> getAppraiseInfo(@Path("token") String token,@Path("productNo") String productNo);

    /**
     * Null path values make request building fail. words is sent as true or false, and startDate
     * and endDate are dropped when null.
     */
    @GET("/app/appraise/queryAppraiseByProduct/{token}/{productNo}/{pageNo}?")
    Observable<QueryAppraiseByProBean> queryAppraiseByProduct(@Path("token") String token,@Path("productNo") String productNo,
                                                              @Path("pageNo") int pageNo, @Query("words") boolean words,
                                                              @Query("startDate") String startDate, @Query("endDate") String endDate);


}

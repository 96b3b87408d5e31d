/*
 * Retrofit calls for merchant coupons: a form POST lists coupons from a JSON filter string, and
 * two GETs page through a batch's goods and change a batch's state. A batch is addressed by
 * batchCode in the URL path.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.Coupon.CouponGoodsListBean;
import com.cyroza.pop.bean.Coupon.CouponInfo;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * @description 商家优惠券接口
 */
public interface CouponApi {

    String baseUrl = PopConfig.isPopEnabled() ?
            "http://api.uat.shop.example" : "https://api.shop.example";

    /**
     * @description 获取优惠券列表
     */
    @FormUrlEncoded
    @POST("/app/promotion/coupon/getCouponList")
    Observable<CouponInfo> getCouponList(@Field("token") String token, @Field("parameters") String jsonParams);

    /**
     * pageNo is a String here, unlike the int page numbers in the other interfaces, so the caller
     * formats it. A null value fails because path values must not be null.
     */
    @GET("/app/promotion/coupon/getCouponGoodsList/{token}/{batchCode}/{pageNo}")
    Observable<CouponGoodsListBean> getCouponGoodsList(@Path("token") String token, @Path("batchCode") String batchCode, @Path("pageNo") String pageNo);

    /**
     * @description 更新优惠券状态
     */
    @GET("/app/promotion/coupon/updateCouponState/{token}/{batchCode}/{state}")
    Observable<BaseInfo> updateCouponState(@Path("token") String token, @Path("batchCode") String batchCode, @Path("state") String state);
}

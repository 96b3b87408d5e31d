/*
 * Retrofit endpoints for pre-sell orders: a paged list, a lookup by sub-order id and the detail of
 * one sub-order, all GETs with the token in the path. decryptOrderUserInfo posts an encoded data
 * field and returns the decoded user info. It uses the same path as the decrypt call in
 * ReGoodsApi.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.presellorder.PrOrderDetailBean;
import com.cyroza.pop.bean.presellorder.PrSellOrderListBean;
import com.cyroza.pop.bean.presellorder.SearchPrOrderBean;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PrOrderApi {
    /**
     * Fixed from the PopConfig flag when the interface initializes.
     */
    String baseUrl = PopConfig.isPopEnabled() ? "http://backend.staging.example" : "https://mobile.store.example";

    @GET("/app/order/queryPreSellOrderList/{token}/{pageNo}")
    Observable<PrSellOrderListBean> queryPreSellOrderList(@Path("token") String token, @Path("pageNo") int pageNo);

    @GET("/app/order/searchPreSellOrderList/{token}/{subOrderId}")
    Observable<SearchPrOrderBean> searchPreSellOrderList(@Path("token") String token, @Path("subOrderId") String subOrderId);

    @GET("/app/order/getPreSellOrderInfo/{token}/{subOrderId}")
    Observable<PrOrderDetailBean> getPreSellOrderInfo(@Path("token") String token, @Path("subOrderId") String subOrderId);

    @FormUrlEncoded
    @POST("/app/order/decrypt/{token}")
    Observable<OrderUserInfoDecodeBean> decryptOrderUserInfo(@Path("token") String token, @Field("data") String data);

}

/*
 * Retrofit endpoints for the return-goods flow: an update count, a search by order number, a paged
 * list filtered by status, the detail of one return, the return order detail, a processing-status
 * check and the change-address list. A form post moves a return order to its next state. Most
 * calls carry the token in the URL path, but searchOrderBackByNo and updateReturnOrderState send
 * it as a query or form field instead.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.regoods.AddressListBean;
import com.cyroza.pop.bean.regoods.BaseReGoodsBean;
import com.cyroza.pop.bean.regoods.CheckProcessBean;
import com.cyroza.pop.bean.regoods.QueryReOrderDetailBean;
import com.cyroza.pop.bean.regoods.ReGoodsDetailBean;
import com.cyroza.pop.bean.regoods.ReGoodsListBean;
import com.cyroza.pop.bean.regoods.ReGoodsNumbean;
import com.cyroza.pop.bean.regoods.SearchReGoodsBean;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ReGoodsApi {
    /**
     * Evaluated once when the interface initializes, so the host stays fixed for the life of the
     * process.
     */
    String baseUrl = PopConfig.isPopEnabled() ? "http://backend.staging.example" : "https://mobile.store.example";

    @GET("/app/order/getBackOrderUpdateCount/{token}")
    Observable<ReGoodsNumbean> getBackOrderUpdateCount(@Path("token") String token);

    /**
     * Both values are sent as query parameters, unlike most endpoints here, which put the token in
     * the path.
     */
    @GET("/app/order/searchOrderBackByNo?")
    Observable<SearchReGoodsBean> searchOrderBackByNo(@Query("token") String token, @Query("orderNo") String orderNo);


    @GET("/app/order/queryOrderBackList/{token}/{status}/{pageNo}")
    Observable<ReGoodsListBean> queryOrderBackList(@Path("token") String token,
                                                   @Path("status") String status,
                                                   @Path("pageNo") int pageNo);

    /**
     * Sends seven form fields. toATG is written as the text true or false, and the other values go
     * out as given.
     */
    @FormUrlEncoded
    @POST("/app/order/updateReturnOrderState")
    Observable<BaseReGoodsBean> updateReturnOrderState(@Field("token") String token,
                                                       @Field("order_no") String orderNo,
                                                       @Field("status") String status,
                                                       @Field("nextstate") String nextstate,
                                                       @Field("back_emark") String backEmark,
                                                       @Field("return_info") String returnInfo,
                                                       @Field("toATG") boolean toATG);

    @GET("/app/order/queryChangeAddress/{token}")
    Observable<AddressListBean> queryChangeAddress(@Path("token") String token);

    @GET("/app/order/getOrderBackInfo/{token}/{orderNo}")
    Observable<ReGoodsDetailBean> getOrderBackInfo(@Path("token") String token, @Path("orderNo") String orderNo);

    /**
     * Unlike getOrderBackInfo, the path key here is order_no, and the result type is
     * QueryReOrderDetailBean.
     */
    @GET("/app/order/queryReturnOrderDetail/{token}/{order_no}")
    Observable<QueryReOrderDetailBean> getReturnOrderDetail(@Path("token") String token, @Path("order_no") String order_no);

    @GET("/app/order/checkProcessingStatus/{token}/{order_no} ")
    Observable<CheckProcessBean> checkProcessingStatus(@Path("token") String token, @Path("order_no") String order_no);

    /**
     * Same path and field as PrOrderApi.decryptOrderUserInfo, so both interfaces decode through
     * one backend route.
     */
    @FormUrlEncoded
    @POST("/app/order/decrypt/{token}")
    Observable<OrderUserInfoDecodeBean> decryptOrderUserInfo(@Path("token") String token, @Field("data") String data);

}

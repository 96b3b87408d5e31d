/*
 * Retrofit calls for seller order handling: counts and paged lists by order state, order detail,
 * logistics companies and tracking, shipping, no-shipment reasons, buyer-cancellation review,
 * cancelling, rejection handling, package and exception lookups, and decrypting buyer data. Most
 * calls address one order by subOrderId: GETs put it in the URL path and POSTs in the form body.
 * searchOrderById instead sends token and subOrderId as query parameters. decryptOrderUser mixes
 * both styles, with the token in the POST path and data as a form field.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.order.LogisticsBean;
import com.cyroza.pop.bean.order.LogisticsListBean;
import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.bean.order.OrderDetailInfo;
import com.cyroza.pop.bean.order.OrderListInfo;
import com.cyroza.pop.bean.order.OrderNumInfo;
import com.cyroza.pop.bean.order.OrderPackageBean;
import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.order.QueryNoExReasonBean;
import com.cyroza.pop.bean.order.QueryNoExReasonInfo;
import com.cyroza.pop.bean.order.QueryOrderBean;
import com.cyroza.pop.bean.order.SearchOrderInfo;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 订单接口
 */

public interface OrderApi {
    /**
     * Chosen once when the interface is initialised: the plain-HTTP test host if
     * PopConfig.isPopEnabled() is true, else the HTTPS host.
     */
    String baseUrl = PopConfig.isPopEnabled() ?
            "http://api.uat.shop.example" : "https://api.shop.example";
    @GET("/app/order/getOrderUpdateCount/{token}")
    Observable<OrderNumInfo> getOrderUpdateCount(@Path("token")String token);

    /**
     * Shares the /app/order/queryLogistics prefix with queryLogisticsTracking; the two differ only
     * in segment count, two here against four there.
     */
    @GET("/app/order/queryLogistics/{token}/{payModel}")
    Observable<LogisticsBean> queryLogistics(@Path("token")String token,@Path("payModel")String payModel);

    /**
     * pageNo is an int written in decimal, e.g. page 3 gives
     * /app/order/queryOrderList/{token}/{orderState}/3.
     */
    @GET("/app/order/queryOrderList/{token}/{orderState}/{pageNo}")
    Observable<OrderListInfo> queryOrderList(@Path("token")String token,@Path("orderState")String orderState,@Path("pageNo") int pageNo);

    @GET("/app/order/getOrderInfo/{token}/{orderState}/{subOrderId}")
    Observable<OrderDetailInfo> getOrderInfo(@Path("token")String token,@Path("orderState")String orderState,@Path("subOrderId")String subOrderId);

    /**
     * All four values are required path segments, so a tracking lookup needs the carrier as well
     * as the tracking number.
     */
    @GET("/app/order/queryLogistics/{token}/{subOrderId}/{trackingNo}/{logisticsCorp}")
    Observable<LogisticsListBean> queryLogisticsTracking(@Path("token")String token,@Path("subOrderId")String subOrderId,
                                                         @Path("trackingNo")String trackingNo,@Path("logisticsCorp")String logisticsCorp);

    /**
     * Every value is a form field, so any passed as null is left out of the body.
     */
    @FormUrlEncoded
    @POST("/app/order/saveNoExReason")
    Observable<OrderBaseInfo> saveNoExReason(@Field("token")String token, @Field("subOrderId")String subOrderId,
                                            @Field("noExRemark")String noExRemark, @Field("expectExDate")String expectExDate,
                                            @Field("noExReason")String noExReason);

    /**
     * imeiList is sent as repeated list fields, e.g. [a, b] becomes list=a&list=b. An empty or
     * null list sends no list field.
     */
    @FormUrlEncoded
    @POST("/app/order/deliver")
    Observable<OrderBaseInfo> deliver(@Field("token")String token, @Field("subOrderId")String subOrderId,
                                            @Field("trackingNo")String trackingNo, @Field("deliveryCode")String deliveryCode,
                                            @Field("warehouseId")String warehouseId, @Field("list") List<String> imeiList);

    /**
     * @description 根据订单号搜索订单
     */
    @GET("/app/order/searchOrderById?")
    Observable<SearchOrderInfo> searchOrderById(@Query("token")String token, @Query("subOrderId")String subOrderId);

    /**
     * The rejection remark is sent under the field name jushou_remark.
     */
    @FormUrlEncoded
    @POST("/app/order/orderStateHandling")
    Observable<BaseInfo> orderStateHandling(@Field("token") String token, @Field("subOrderId") String subOrderId,
                                            @Field("jushou_remark") String jushouRemark);

    @FormUrlEncoded
    @POST("/app/order/reviewBuyerCancel ")
    Observable<OrderBaseInfo> reviewBuyerCancel(@Field("token") String token, @Field("subOrderId") String subOrderId,
                                                @Field("decision") String decision, @Field("remark") String remark);

    /**
     * Unlike reviewBuyerCancel, this sends the current orderState together with the reason and
     * remark.
     */
    @FormUrlEncoded
    @POST("/app/order/cancel")
    Observable<OrderBaseInfo> cancelOrder(@Field("token") String token, @Field("subOrderId") String subOrderId,
                                                @Field("orderState") String orderState, @Field("reason") String reason,
                                          @Field("remark") String remark);
    /**
     * Marks a trade message read under the /app/message path, even though it sits on this order
     * interface.
     */
    @GET("/app/message/trade/read/{token}/{msgId}")
    Observable<BaseInfo> readTradeMessage(@Path("token")String token, @Path("msgId") String msgId);

    @GET("/app/order/queryNoExReasonInfo/{token}/{subOrderId}")
    Observable<QueryNoExReasonBean> queryNoExReason(@Path("token") String token, @Path("subOrderId") String subOrderId);

    /**
     * @description 获取订单包裹信息
     */
    @GET("/app/order/queryOrderPackage/{token}/{subOrderId}")
    Observable<OrderPackageBean> queryOrderPackage(@Path("token") String token, @Path("subOrderId") String subOrderId);

    /**
     * @description 获取订单取消申请信息
     */
    @GET("/app/order/queryBuyerCancel/{token}/{subOrderId}")
    Observable<QueryNoExReasonInfo> queryBuyerCancel(@Path("token") String token, @Path("subOrderId") String subOrderId);

    /**
     * @description 查询订单异常
     */
    @GET("/app/order/queryOrderEx/{token}/{subOrderId}")
    Observable<QueryOrderBean> queryOrderEx(@Path("token") String token, @Path("subOrderId") String subOrderId);

    /**
     * @description 解密
     */
    @FormUrlEncoded
    @POST("/app/order/decrypt/{token}")
    Observable<OrderUserInfoDecodeBean> decryptOrderUser(@Path("token") String token, @Field("data") String data);
}

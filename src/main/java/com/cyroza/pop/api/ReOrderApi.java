/*
 * Retrofit GET endpoints for refund orders: a paged list, a search by refund order id and the
 * detail of one refund by request id. Each takes the token as the first path segment and returns
 * an RxJava Observable of its response bean.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.refundorder.ReOrderDetailBean;
import com.cyroza.pop.bean.refundorder.RefundOrderListBean;
import com.cyroza.pop.bean.refundorder.SearchReOrderBean;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ReOrderApi {
    /**
     * Set once at interface initialization.
     */
    String baseUrl = PopConfig.isPopEnabled() ? "http://backend.staging.example" : "https://mobile.store.example";

    @GET("/app/order/queryOrderRefundList/{token}/{pageNo}")
    Observable<RefundOrderListBean> queryOrderRefundList(@Path("token") String token, @Path("pageNo") int pageNo);

    @GET("/app/order/searchOrderRefund/{token}/{refundOrderId}")
    Observable<SearchReOrderBean> searchOrderRefund(@Path("token") String token, @Path("refundOrderId") String refundOrderId);

    @GET("/app/order/getOrderRefundInfo/{token}/{requestId}")
    Observable<ReOrderDetailBean> getOrderRefundInfo(@Path("token") String token, @Path("requestId") String requestId);

}

/*
 * Declares Retrofit endpoints that POST form-encoded requests to three server pages and return the
 * customer's order list, cart contents and browse footprints. Each method takes one request bean
 * marked @GObject and returns a Retrofit Call, so nothing is sent until the caller executes or
 * enqueues that call.
 */
package com.cyroza.im.customerservice.product.service;

import com.cyroza.im.customerservice.product.bean.MaterialOrderResponse;
import com.cyroza.im.customerservice.product.bean.MaterialOrderedResponse;
import com.cyroza.im.customerservice.product.bean.MyBrowseRequest;
import com.cyroza.im.customerservice.product.bean.MyFootPrintBean;
import com.cyroza.im.customerservice.product.bean.MyOrderRequest;
import com.cyroza.im.customerservice.product.bean.MyOrderedRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface CustomerService {

    /**
     * 获取我的订单（物料用）
     */
    @POST("order/forward/getCSCOrderList.jsp")
    @FormUrlEncoded
    Call<MaterialOrderResponse> fetchOrderList(@GObject MyOrderRequest request);

    /**
     * 获取购物车商品（物料用）
     */
    @POST("order/cart/cartQueryV2ForCustomer.jsp")
    @FormUrlEncoded
    Call<MaterialOrderedResponse> fetchOrderedList(@GObject MyOrderedRequest request);

    /**
     * 获取浏览足迹（物料用）
     */
    @POST("profile/memberNewRequire/userFootprints.jsp")
    @FormUrlEncoded
    Call<MyFootPrintBean> fetchFootprints(@GObject MyBrowseRequest request);

}

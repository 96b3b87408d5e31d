/*
 * Retrofit interface declaring one form-encoded POST to the batch cart-add endpoint; the returned
 * Call must be executed or enqueued by the caller.
 */
package com.cyroza.ecmall.business.shoppingcart.task;

import com.cyroza.ecmall.business.shoppingcart.bean.AddAllShopCartRequest;
import com.cyroza.ecmall.business.shoppingcart.bean.AddAllShopCartResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface AddAllShopCartService {

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root of the base URL.
     */
    @FormUrlEncoded
    @POST("/mobile/order/cart/cartBatchAdd.jsp")
    Call<AddAllShopCartResponse> batchAddCart(@GObject AddAllShopCartRequest allShopCartRequest);

}

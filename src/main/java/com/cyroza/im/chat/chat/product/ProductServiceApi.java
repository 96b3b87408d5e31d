/*
 * A Retrofit interface for the product share-card endpoint: a form-encoded POST whose fields are
 * built from the ProductInfoRequest passed with the @GObject annotation.
 */
package com.cyroza.im.chat.chat.product;

import com.cyroza.im.chat.chat.product.request.ProductInfoRequest;
import com.cyroza.im.chat.chat.product.response.ProductInfoResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface ProductServiceApi {

    /**
     * 获取产品卡片信息
     */
    @POST("product/details/getProductShareCard.jsp")
    @FormUrlEncoded
    Call<ProductInfoResponse> getProductShareCard(@GObject ProductInfoRequest productInfoRequest);

}

/*
 * Holds product, SKU and seller ids and fetches the product share-card data for them from
 * mobileUrl. It delivers the dataInfo to a Callback or reports a failure message.
 */
package com.cyroza.im.chat.chat.product;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.im.chat.chat.product.request.ProductInfoRequest;
import com.cyroza.im.chat.chat.product.response.ProductInfoResponse;
import com.cyroza.im.manager.UrlManager;
import com.mx.network.MApiEmall;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductInfoHelper {

    public String productId;
    public String skuId;
    public String sellerId;


    public ProductInfoHelper(String productId, String skuId, String sellerId) {
        this.productId = productId;
        this.skuId = skuId;
        this.sellerId = sellerId;
    }


    public interface Callback {
        void onSuccess(ProductInfoResponse.ProductInfo productInfo);

        void onFail(String errorMsg);
    }

    public void fetchProductInfo(final Callback callback) {

        // The fields are public and are read at call time, so any change made before this call is
        // what gets sent.
        ProductInfoRequest productInfoRequest = new ProductInfoRequest(productId, skuId, sellerId);

        MApiEmall.instance().getService(ProductServiceApi.class, UrlManager.mobileUrl).
                getProductShareCard(productInfoRequest).enqueue(new CallbackV2<ProductInfoResponse>() {
            @Override
            protected void onSuccess(Response<ProductInfoResponse> response, Retrofit retrofit) {
                // Success needs both a body and its dataInfo. Otherwise onFail gets the body's
                // msg, or null when there is no body, so onFail must accept null.
                if (response.body() != null && response.body().dataInfo != null) {
                    callback.onSuccess(response.body().dataInfo);
                } else {
                    callback.onFail(response.body() != null ? response.body().getMsg() : null);
                }
            }

            @Override
            protected void onError(int i, String s, Retrofit retrofit) {
                // Only the transport error message is forwarded; the code is dropped.
                callback.onFail(s);
            }
        });

    }

}

/*
 * Adapts a Retrofit callback for the customer-service status endpoint to a SubscriberResult.
 * Success, server error and transport failure are each forwarded to the matching method.
 */
package com.cyroza.ecmall.business.customerservice;

import com.cyroza.ecmall.business.customerservice.bean.response.CustomerServiceStatusResponse;
import com.cyroza.mobile.core.http.BaseCallBackV2;
import com.cyroza.mobile.core.rx.SubscriberResult;

import retrofit2.Call;
import retrofit2.Response;

final class CustomerServiceStatusCallback extends BaseCallBackV2<CustomerServiceStatusResponse> {
    /**
     * Declared as a raw type, so results of any type pass through without a compile-time check.
     */
    final SubscriberResult result;

    CustomerServiceStatusCallback(SubscriberResult subscriberResult) {
        this.result = subscriberResult;
    }

    @Override
    protected void onSuccess(Response<CustomerServiceStatusResponse> response, Call<CustomerServiceStatusResponse> call) {
        // The body is forwarded without a null check, so onSuccess can receive null, unlike
        // requestConversation, which turns an empty body into an error.
        this.result.onSuccess(response.body());
    }

    @Override
    protected void onError(int code, String errorMsg, Call<CustomerServiceStatusResponse> call) {
        this.result.onError(code, errorMsg);
    }

    @Override
    public void onFailure(Call<CustomerServiceStatusResponse> call, Throwable throwable) {
        this.result.onFailure(throwable);
    }
}

/*
 * Loads one page of the user's material orders and hands the result to a MyOrderView.
 * loadOrderList checks the network, shows the dialog, builds a MyOrderRequest with the shared page
 * size and the caller's page value, and enqueues it. The callback hides the dialog and passes a
 * successful body to setData. HTTP errors, empty bodies, bodies that report failure and transport
 * errors all end in onRequestFail.
 */
package com.cyroza.im.customerservice.product.presenter;

import android.content.Context;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.customerservice.product.bean.MaterialOrderResponse;
import com.cyroza.im.customerservice.product.bean.MyOrderRequest;
import com.cyroza.im.customerservice.product.constants.ProductConstant;
import com.cyroza.im.customerservice.product.service.CustomerService;
import com.cyroza.im.customerservice.product.view.MyOrderView;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.network.MApiEmall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderPresenter extends MvpBasePresenter<MyOrderView> {
    private Context context;
    private CustomerService customerService;
    private Call<MaterialOrderResponse> call;

    public MyOrderPresenter(Context context) {
        this.context = context;
        customerService = MApiEmall.instance().getServiceV2(CustomerService.class);
    }

    public void loadOrderList(String pageCurrent) {
        // Offline, the view only gets its network-failure empty state and no request is built.
        if (!NetUtils.isNetworkAvailable(context)) {
            if (getView() != null) {
                getView().onEmptyBoxForNetWorkFail();
            }
            return;
        }

        if (getView() != null) {
            getView().handleDialog(true);
            MyOrderRequest request = new MyOrderRequest();
            // This request carries paging as strings, so the int constant is converted; with the
            // default of 20 it sends "20".
            request.pageSize = String.valueOf(ProductConstant.defaultPageSize);
            request.currentPage = pageCurrent;
            // The call field keeps only the most recent request; enqueue runs it off the caller's
            // thread.
            call = customerService.fetchOrderList(request);
            call.enqueue(new Callback<MaterialOrderResponse>() {
                @Override
                public void onResponse(Call<MaterialOrderResponse> call, Response<MaterialOrderResponse> response) {
                    if (getView() == null) {
                        return;
                    }
                    getView().handleDialog(false);
                    // The view is checked first because it may have detached while the request was
                    // running.
                    if(response == null || !response.isSuccessful() || response.body() == null) {
                        getView().onRequestFail();
                        return;
                    }
                    MaterialOrderResponse result = response.body();
                    if (result.isSuccess()) {
                        getView().setData(result);
                    }else{
                        getView().onRequestFail();
                    }
                }


                @Override
                public void onFailure(Call<MaterialOrderResponse> call, Throwable t) {
                    // Transport failures are logged before the view check, so they are recorded
                    // even when no view is attached.
                    BDebug.d("MaterialOrderResponse", "failed");

                    if (getView() == null) {
                        return;
                    }
                    getView().onRequestFail();
                }
            });
        }
    }
}

/*
 * Fetches and saves the customer-service appraisal for one consultation and reports each outcome
 * to an attached CustomerServiceAppraiseView. Both calls read the consult id from the view and
 * send it through the Retrofit service obtained in the constructor. Each call is enqueued, so it
 * runs asynchronously. A result counts as success only when the HTTP response is successful and
 * both its body and dataInfo are non-null. Every other outcome, including a transport failure,
 * goes to the matching fail callback.
 */
package com.cyroza.im.customerservice.appraise.presenter;

import android.content.Context;

import com.cyroza.im.customerservice.appraise.bean.ImGetGroupChatAppraiseRequest;
import com.cyroza.im.customerservice.appraise.bean.ImGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseRequest;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.service.CustomerServiceAppraiseService;
import com.cyroza.im.customerservice.appraise.view.CustomerServiceAppraiseView;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;
import com.mx.network.MApiEmall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 客服评价
 */
public class CustomerServiceAppraisePresenter extends MvpBasePresenter<CustomerServiceAppraiseView> {

    private Context context;
    private CustomerServiceAppraiseService appraiseService;

    /**
     * The view is attached first because both request methods read the consult id through
     * getView().
     */
    public CustomerServiceAppraisePresenter(Context context, CustomerServiceAppraiseView view) {
        attachView(view);
        appraiseService = MApiEmall.instance().getServiceV2(CustomerServiceAppraiseService.class);
        this.context = context;
    }

    /**
     * Loads the existing appraisal. The request carries only the consult id, which the view
     * returns as an empty string when it has none.
     */
    public void loadGroupChatAppraise(){
        ImGetGroupChatAppraiseRequest request = new ImGetGroupChatAppraiseRequest();
        request.consultId = getView().getmConsultId();
        appraiseService.getGroupChatAppraise(request).enqueue(new Callback<ImGroupChatAppraiseResponse>() {
            @Override
            public void onResponse(Call<ImGroupChatAppraiseResponse> call, Response<ImGroupChatAppraiseResponse> response) {
                // A non-2xx status or a missing body collapses to null, so the success and error
                // branches below need only one check.
                ImGroupChatAppraiseResponse result = response != null && response.isSuccessful() ?
                        response.body() : null;
                if (null != result && null != result.dataInfo) {
                    // The view is checked again because the callback arrives some time after the
                    // call was enqueued and may find no view attached.
                    if (getView() != null) {
                        getView().loadbyGetGroupChatAppraiseSuccess(result);
                    }
                } else {
                    if (getView() != null) {
                        getView().loadGetAppraiseFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<ImGroupChatAppraiseResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().loadGetAppraiseFail();
                }
            }

        });
    }

    /**
     * Saves the appraisal. Any consultId the caller set on the request is overwritten with the
     * view's value before sending.
     */
    public void saveGroupChatAppraise(ImSaveGroupChatAppraiseRequest request){
        request.consultId = getView().getmConsultId();
        appraiseService.saveGroupChatAppraise(request).enqueue(new Callback<ImSaveGroupChatAppraiseResponse>() {
            @Override
            public void onResponse(Call<ImSaveGroupChatAppraiseResponse> call, Response<ImSaveGroupChatAppraiseResponse> response) {
                ImSaveGroupChatAppraiseResponse result = response != null && response.isSuccessful() ?
                        response.body() : null;
                if (null != result && null != result.dataInfo) {
                    if (getView() != null) {
                        getView().loadbySaveGroupChatAppraiseSuccess(result);
                    }
                } else {
                    if (getView() != null) {
                        getView().loadSaveAppraiseFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<ImSaveGroupChatAppraiseResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().loadSaveAppraiseFail();
                }
            }

        });
    }
}

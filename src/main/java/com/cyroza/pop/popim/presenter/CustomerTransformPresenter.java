/*
 * Runs the transfer screen: it fetches the agents grouped by skill and submits a transfer of a
 * session to one agent, both as asynchronous Retrofit calls. For the list, any outcome other than
 * a "200" reply, including a network failure, hands the view null in place of the list. A transfer
 * reaches the view only through showTransResult on success; other outcomes end in a toast or a log
 * line. Callbacks skip the view once it is detached.
 */
package com.cyroza.pop.popim.presenter;

import android.util.Log;

import com.cyroza.mobile.frame.mvp.MvpBasePresenter;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.pop.popim.api.CustomerTransService;
import com.cyroza.pop.popim.api.PopImUrlManager;
import com.cyroza.pop.popim.bean.request.SaveTransferRequest;
import com.cyroza.pop.popim.bean.request.SkillListRequest;
import com.cyroza.pop.popim.bean.response.BaseResponse;
import com.cyroza.pop.popim.bean.response.TransformCustomerSkillResponse;
import com.cyroza.pop.popim.contract.CustomerTransformContract;
import com.mx.network.MApi;

import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerTransformPresenter extends MvpBasePresenter<CustomerTransformContract.ICustomerTransformView> implements CustomerTransformContract.ICustomerTransformPresenter {

    private final CustomerTransService service;

    public CustomerTransformPresenter(CustomerTransformContract.ICustomerTransformView view) {
        attachView(view);
        // Built once per presenter, against the host chosen by PopImUrlManager.
        service = MApi.instance().getService(CustomerTransService.class, PopImUrlManager.baseUrl);
    }

    @Override
    public void getCustomerServiceList() {
        SkillListRequest request = new SkillListRequest();
        // Same 11-digit random traceid scheme as BasePopRequest, set by hand because this body
        // does not extend it.
        request.traceid = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
        service.loadTransferAgentList(request).enqueue(new Callback<BaseResponse<TransformCustomerSkillResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<TransformCustomerSkillResponse>> call, Response<BaseResponse<TransformCustomerSkillResponse>> response) {
                if (getView() == null) {
                    return;
                }
                if (response.body() != null) {
                    if ("200".equals(response.body().code)) {
                        // data can be null even here and is passed on unchanged.
                        getView().showServiceSkillList(response.body().data);
                    } else {
                        // The view is cleared with null before the server message is shown.
                        getView().showServiceSkillList(null);
                        ToastUtils.showToast(response.body().msg);
                    }
                } else {
                    // Retrofit gives a null body for non-2xx replies; the view still receives
                    // null.
                    getView().showServiceSkillList(null);
                    Log.e("CustomerTransform", "response body is null !!");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<TransformCustomerSkillResponse>> call, Throwable e) {
                Log.e("ChatQueueingPresenter", "onFailure");
                // Passing null here too means the view sees the same signal for every list
                // failure.
                if (getView() != null) {
                    getView().showServiceSkillList(null);
                }
            }
        });
    }

    @Override
    public void startTrans(String uid, String targetAgentno, String memo) {
        SaveTransferRequest request = new SaveTransferRequest();
        request.uid = uid;
        request.memo = memo;
        request.targetAgentno = targetAgentno;
        // The request is sent without a network check or a loading view.
        request.traceid = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
        service.saveTransfer(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (getView() == null) {
                    return;
                }
                if (response.body() != null) {
                    if ("200".equals(response.body().code)) {
                        // This is the only path that reaches the view for a transfer.
                        getView().showTransResult();
                    } else {
                        ToastUtils.showToast(response.body().msg);
                    }
                } else {
                    // A null body, for example from an HTTP error status, is only logged and the
                    // view gets no callback.
                    Log.e("CustomerTransform", "response body is null !!");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable e) {
                // A network failure is only logged; the view is not told and no toast is shown.
                Log.e("ChatQueueingPresenter", "onFailure");
            }
        });
    }
}

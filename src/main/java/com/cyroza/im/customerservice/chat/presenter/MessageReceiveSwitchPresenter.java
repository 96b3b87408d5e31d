/*
 * Loads and saves one shop's message-receive switch through the customer service API, and moves
 * the attached view between the loading, content, no-network and finished states. The constructor
 * binds the API service to the customer service base URL and attaches the view. Each request
 * carries a fresh 11-digit trace id. Any failed load shows the no-network view. A failed save
 * shows a toast and returns to the content view, and a successful save finishes the view. Inside
 * the async callbacks, every view call is guarded by a null check on getView().
 */
package com.cyroza.im.customerservice.chat.presenter;

import android.content.Context;

import com.cyroza.im.customerservice.chat.contract.ChatMessageReceiveSwitchContract;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchSaveRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchSaveResponse;
import com.cyroza.im.customerservice.service.CustomerServiceApi;
import com.cyroza.im.manager.UrlManager;
import com.cyroza.im.utils.NetUtils;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.ghttp.callback.BaseCallBack;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.network.MApiEmall;

import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class MessageReceiveSwitchPresenter extends MvpBasePresenter<ChatMessageReceiveSwitchContract.IMessageRevSwitchView> implements ChatMessageReceiveSwitchContract.IMessageRevSwitchPresenter{
    /**
     * Retrofit service bound to UrlManager.ocsApiUrl, created once per presenter and used by both
     * requests.
     */
    private final CustomerServiceApi customerServiceApi;
    /**
     * Used only by the save path, for the network check and for the error string resource.
     */
    private final Context context;

    public MessageReceiveSwitchPresenter(ChatMessageReceiveSwitchContract.IMessageRevSwitchView view, Context context){
        customerServiceApi = MApiEmall.instance().getService(CustomerServiceApi.class, UrlManager.ocsApiUrl);
        this.context = context;
        attachView(view);
    }

    @Override
    public void loadMessageSwitchState(String shopId) {
        getView().showLoadingView();

        CustomerServiceMesSwitchRequest request = new CustomerServiceMesSwitchRequest();
        request.shopId = shopId;
        // 11 digits taken from a random double serve as the trace id
        request.traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2,13);

        customerServiceApi.getMsgSwitch(request).enqueue(new BaseCallBack<CustomerServiceMesSwitchResponse>() {
            @Override
            protected void onResult(Response<CustomerServiceMesSwitchResponse> response, Call<CustomerServiceMesSwitchResponse> call) {
                // Success means a non-null body whose status is exactly "200". Any other status is
                // shown the same way as a transport failure, with the no-network view.
                if(response.body() != null && "200".equals(response.body().status)) {
                    CustomerServiceMesSwitchResponse result = response.body();
                    if(getView() != null) {
                        getView().showMessageSwitchData(result);
                    }
                } else {
                    if(getView() != null) {
                        getView().showNoNetView();
                    }
                }
            }

            @Override
            protected void onError(int code, String message, Call<CustomerServiceMesSwitchResponse> call) {
                if(getView() != null) {
                    getView().showNoNetView();
                }
            }

            @Override
            public void onFailure(Call<CustomerServiceMesSwitchResponse> call, Throwable throwable) {
                if(getView() != null) {
                    getView().showNoNetView();
                }
            }
        });
    }

    @Override
    public void saveMessageSwitchState(String shopId, String reasonId, int msgSwitch) {
        // The connectivity check comes before showLoadingView, so an offline save only shows a
        // toast and leaves the view and the server untouched.
        if(!NetUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context.getResources().getString(R.string.im_net_error_please_try_later));
            return;
        }
        getView().showLoadingView();

        CustomerServiceMesSwitchSaveRequest request = new CustomerServiceMesSwitchSaveRequest();
        request.shopId = shopId;
        // Uses the same trace id scheme as the load request. With Locale.ROOT the separator is
        // always a dot, so substring(2,13) starts right after "0.". For example, 0.123456789012345
        // gives "12345678901".
        request.traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2,13);
        request.reasonId = reasonId;
        request.msgSwitch = msgSwitch;

        customerServiceApi.updateMsgSwitch(request).enqueue(new BaseCallBack<CustomerServiceMesSwitchSaveResponse>() {
            @Override
            protected void onResult(Response<CustomerServiceMesSwitchSaveResponse> response, Call<CustomerServiceMesSwitchSaveResponse> call) {
                // When the body is null, the HTTP reason phrase from response.message() is shown
                // instead of a server message.
                if(response.body() != null) {
                    if("200".equals(response.body().status)) {
                        if(getView() != null) {
                            // On success the screen closes, so the content view is not restored.
                            getView().finish();
                        }
                    } else {
                        ToastUtils.showToast(response.body().msg);
                        if(getView() != null) {
                            getView().showContentView();
                        }
                    }
                } else {
                    ToastUtils.showToast(response.message());
                    if(getView() != null) {
                        getView().showContentView();
                    }
                }
            }

            @Override
            protected void onError(int code, String message, Call<CustomerServiceMesSwitchSaveResponse> call) {
                // Shows the error message supplied by BaseCallBack, then returns to the content
                // view so the user can retry.
                ToastUtils.showToast(message);
                if(getView() != null) {
                    getView().showContentView();
                }

            }

            @Override
            public void onFailure(Call<CustomerServiceMesSwitchSaveResponse> call, Throwable throwable) {
                // Transport failures show the throwable's own message.
                ToastUtils.showToast(throwable.getMessage());
                if(getView() != null) {
                    getView().showContentView();
                }
            }
        });
    }

}

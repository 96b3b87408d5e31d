/*
 * Runs the session queue screen: it loads pages of the session list and invites a listed user,
 * sending each request asynchronously through Retrofit and reporting back to the attached view.
 * The page counter is shared state. It moves before a request is sent and moves back when a
 * load-more request fails, so the next load-more asks for the same page again. The callbacks check
 * that a view is still attached before touching it, and success means a body whose code is "200";
 * any other code shows the server message as a toast.
 */
package com.cyroza.pop.popim.presenter;

import android.content.Context;
import android.util.Log;

import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;
import com.cyroza.mobile.frame.util.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.pop.popim.R;
import com.cyroza.pop.popim.api.CustomerTransService;
import com.cyroza.pop.popim.api.PopImUrlManager;
import com.cyroza.pop.popim.bean.ServiceTransListBean;
import com.cyroza.pop.popim.bean.request.ChatQueueingRequest;
import com.cyroza.pop.popim.bean.request.InviteChatRequest;
import com.cyroza.pop.popim.bean.response.BaseResponse;
import com.cyroza.pop.popim.bean.response.InviteChatReponse;
import com.cyroza.pop.popim.bean.response.ServiceTransReceptionBean;
import com.cyroza.pop.popim.contract.ChatQueueingContract;
import com.mx.network.MApi;

import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatQueueingPresenter extends MvpBasePresenter<ChatQueueingContract.IChatQueueingView>
        implements ChatQueueingContract.ChatQueueingPresenter {

    private final CustomerTransService service;
    private final Context context;
    /**
     * Last page requested; it starts at 1 and every refresh resets it to 1.
     */
    private int page = 1;

    public ChatQueueingPresenter(Context context, ChatQueueingContract.IChatQueueingView view) {
        attachView(view);
        this.context = context;
        // Built once per presenter, against the host chosen by PopImUrlManager.
        service = MApi.instance().getService(CustomerTransService.class, PopImUrlManager.baseUrl);
    }

    @Override
    public void loadChatQueueingList(final int type, final boolean isRefresh) {
        // The offline check runs before the page counter moves, so nothing has to be undone here.
        if (!NetUtils.isNetworkAvailable(context)) {
            getView().dissLoadingView();
            ToastUtils.showToast(context.getString(R.string.popim_net_error_please_try_later));
            return;
        }
        // Refresh restarts at page 1; load-more advances first, for example from 3 to 4, and then
        // asks for page 4.
        if (isRefresh) {
            page = 1;
        } else {
            ++page;
        }
        ChatQueueingRequest request = new ChatQueueingRequest();
        request.page = page;
        request.type = type;
        // Formats a random double to 15 decimals, for example 0.123456789012345, and keeps
        // characters 2 to 12, which gives the 11 digits 12345678901.
        request.traceid = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
        service.loadAgentUserList(request).enqueue(new Callback<BaseResponse<ServiceTransReceptionBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<ServiceTransReceptionBean>> call, Response<BaseResponse<ServiceTransReceptionBean>> response) {
                // Once the view is detached, nothing below runs, including the page rollback.
                if (getView() == null) {
                    return;
                }
                getView().dissLoadingView();
                if (response.body() != null) {
                    // data may still be null; the view contract allows a null bean.
                    if ("200".equals(response.body().code)) {
                        getView().showChatQueueingList(isRefresh, response.body().data);
                    } else {
                        ToastUtils.showToast(response.body().msg);
                        getView().loadFailure(isRefresh);
                        // Only load-more rolls back, for example from 4 to 3; a refresh stays at
                        // page 1.
                        if (!isRefresh) {
                            page--;
                        }
                    }
                } else if (isRefresh){
                    getView().showNoNetView();
                } else {
                    page--;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ServiceTransReceptionBean>> call, Throwable e) {
                // A failed load-more gets no view callback; only a refresh dismisses loading and
                // shows the no-network view.
                if (isRefresh
                        && getView() != null) {
                    getView().dissLoadingView();
                    getView().showNoNetView();
                }
                Log.e("ChatQueueingPresenter", "onFailure");
                // This also runs for a refresh, so a failed refresh leaves page at 0 and the next
                // load-more asks for page 1.
                page--;
            }
        });
    }

    @Override
    public void inviteChat(final ServiceTransListBean bean) {
        // There is no network check here, unlike loadChatQueueingList; bean must be non-null
        // because its uid and schemeUrl are read.
        InviteChatRequest request = new InviteChatRequest();
        request.traceid = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
        request.uid = bean.uid;
        service.inviteChat(request).enqueue(new Callback<BaseResponse<InviteChatReponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<InviteChatReponse>> call, Response<BaseResponse<InviteChatReponse>> response) {
                if (getView() == null) {
                    return;
                }
                getView().dissLoadingView();
                if (response.body() != null) {
                    if ("200".equals(response.body().code)) {
                        if (response.body().data != null) {
                            // Jumps to the entry's scheme URL with the construction-time context
                            // before notifying the view.
                            IMCallbackManager.getInstance().getSchemeCallBack().jump(context, bean.schemeUrl);
                            getView().inviteChatSuccess(response.body().data);
                        } else {
                            // A "200" reply with no data counts as a failed invite.
                            ToastUtils.showToast("邀请失败");   // 邀请操作失败
                        }
                    } else {
                        ToastUtils.showToast(response.body().msg);
                    }
                } else {
                    // A null body is only logged; loading has already been dismissed, but no toast
                    // is shown.
                    Log.e("ChatQueueingPresenter", "response body is null !!");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<InviteChatReponse>> call, Throwable e) {
                // The toast is shown even when the view has been detached.
                if (getView() != null) {
                    getView().dissLoadingView();
                }
                ToastUtils.showToast("邀请失败");
                Log.e("ChatQueueingPresenter", "onFailure");
            }
        });
    }

}

/*
 * Loads one page of system messages for a chat and hands the result to an IView along one of two
 * paths, chosen by businessType. When businessType is nonzero, pages come from a Retrofit
 * TempleteService that is built once and paged through a single reused TempleteRequest whose
 * pageIndex advances after each non-empty page. When it is zero, pages come from the IM SDK
 * starting at the given message and arrive through loadMessageCallBack, which converts them and
 * posts the refresh to the main thread. loadMessage reads chatId, chatType, businessType and
 * pageSize at call time, so the setters must run first. detachView drops the view so that late
 * results are ignored.
 */
package com.cyroza.im.business.templet.system;

import android.os.Handler;
import android.os.Looper;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.business.templet.system.model.MessageModel;
import com.cyroza.im.business.templet.system.model.request.TempleteRequest;
import com.cyroza.im.business.templet.system.model.response.TempleteResponse;
import com.cyroza.im.business.templet.system.service.TempleteService;
import com.cyroza.im.business.templet.system.view.IView;
import com.cyroza.im.manager.UrlManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.util.ImUtil;
import com.mx.network.MApiEmall;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SystemPresenter {
    private int chatType;
    private IView view;
    private String chatId;
    private int businessType;
    private TempleteRequest request;
    private TempleteService templetService;
    private int pageSize;

    /**
     * Set to true once a server page after the first comes back empty. From then on loadMessage
     * shows the no-more notice without sending another request, and nothing in this class resets
     * it.
     */
    private boolean noMore;

    /**
     * Receives SDK pages, which may arrive off the main thread. Each XMessage is converted with
     * transferMessage and any that convert to null are dropped, so a page of 10 messages with 2
     * unconvertible ones yields 8 entries, while hasMore is passed through unchanged.
     */
    private ILoadMessageCallBack loadMessageCallBack = new ILoadMessageCallBack() {
        @Override
        public void onSuccess(List<XMessage> list, final boolean hasMore) {
            BDebug.d("loadMessage", list.size() + "=== " + hasMore);
            final MessageModel messageModel = new MessageModel();
            messageModel.hasMore = hasMore;
            List<MessageModel.Message> messageList = new ArrayList<>();
            for (int i = 0, size = list.size(); i < size; i++) {
                MessageModel.Message msg = messageModel.transferMessage(list.get(i));
                if (msg != null)
                    messageList.add(msg);
            }
            messageModel.messages = messageList;
            // The view is checked inside the posted task because detachView can clear it between
            // posting and running.
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.refreshUI(messageModel);
                    }
                }
            });
        }

        @Override
        public void onFail(final int code, final String errorMsg) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.showErrorView();
                    }
                }
            });

        }
    };

    /**
     * Bound to the main looper so that posted tasks touch the view on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public SystemPresenter(IView view) {
        this.view = view;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void onStart() {

    }

    public void loadMessage(XMessage message) {
        // The conversation is updated on every load, on both paths.
        ImUtil.getInstance().updateConversation(chatId, chatType);
        if (businessType != 0) {
            if (templetService == null)
                templetService = MApiEmall.instance().getService(TempleteService.class, UrlManager.yyApiUrl);

            // The request is built only once, so businessType is copied only at the first server
            // load. A later setBusinessType changes which path runs but not the request's
            // businessType.
            if (request == null) {
                request = new TempleteRequest();
                request.businessType = businessType;
            }

            if (noMore) {
                if (view != null)
                    view.showNoMore("没有更多了");
                return;
            }
            requestTemplete();
        } else {
            // The SDK path pages from the passed message using pageSize; noMore and pageIndex play
            // no part here.
            IMSDKManager.getInstance().getListMessageFromPage(chatId, chatType, message, pageSize, loadMessageCallBack);
        }
    }

    private void requestTemplete() {
        templetService.getMsgList(request).enqueue(new Callback<TempleteResponse>() {
            @Override
            public void onResponse(Call<TempleteResponse> call, Response<TempleteResponse> response) {
                // With no view attached the response is dropped and pageIndex stays unchanged.
                if (view == null)
                    return;

                if (response == null || !response.isSuccessful() || response.body() == null) {
                    if (view != null)
                        view.showErrorView();
                    return;
                }

                TempleteResponse res = response.body();
                if (res.isSuccess()) {
                    // Only a non-empty page advances pageIndex, so after a failed or error
                    // response the next load asks for the same page again.
                    if (res.msgList != null && res.msgList.size() > 0) {
                        request.pageIndex++;
                        view.refreshUI(res.msgList);
                    } else {
                        // An empty page after at least one advance means the end of the list. For
                        // example, after two non-empty pages pageIndex has risen twice, so an
                        // empty third reply shows the no-more notice and sets noMore. An empty
                        // reply while pageIndex is still 0 shows the empty view instead.
                        if (request.pageIndex != 0) {
                            if (view != null)
                                view.showNoMore("没有更多了");
                            noMore = true;
                        } else {
                            if (view != null)
                                view.showEmptyView();
                        }
                    }
                } else {
                    if (view != null)
                        view.showErrorView();
                }
            }

            @Override
            public void onFailure(Call<TempleteResponse> call, Throwable t) {
                if (view != null)
                    view.showErrorView();
            }
        });
    }

    /**
     * After this call, pending server responses and already posted tasks see a null view and do
     * nothing.
     */
    public void detachView() {
        view = null;
        loadMessageCallBack = null;
    }

    private void postToMainThread(Runnable task) {
        mainHandler.post(task);
    }
}

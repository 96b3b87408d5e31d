package com.cyroza.pop.popim.contract;

import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.pop.popim.bean.ServiceTransListBean;
import com.cyroza.pop.popim.bean.response.InviteChatReponse;
import com.cyroza.pop.popim.bean.response.ServiceTransReceptionBean;

public interface ChatQueueingContract {
    interface IChatQueueingView extends MvpView {
        /**
         * 显示会话列表中的数据
         *
         * @param isRefresh 是否是下拉刷新的
         * @param bean      会话列表数据，可能为 null
         */
        void showChatQueueingList(boolean isRefresh, ServiceTransReceptionBean bean);

        /**
         * Hides the loading indicator. The presenter calls it before checking the response body.
         */
        void dissLoadingView();

        /**
         * 显示网络错误View
         */
        void showNoNetView();

        /**
         * Called when the server answers with a code other than "200". The flag is true for a
         * first load or refresh.
         */
        void loadFailure(boolean isLoadIndex);
        
        /**
         * 邀请会话成功返回
         */
        void inviteChatSuccess(InviteChatReponse reponse);

    }

    /**
     * Pages start at 1. A failed request rolls the page counter back so that the next load-more
     * retries it.
     */
    interface ChatQueueingPresenter extends MvpPresenter<IChatQueueingView> {

        /**
         * 加载分页数据
         *
         * @param type       即将请求的数据类型
         * @param isLoadIndex true: 首次加载  false: 加载更多
         */
        void loadChatQueueingList(int type, boolean isLoadIndex);

        /**
         * 邀请模块
         *
         * @param bean 本次点击的模块 {@link ServiceTransListBean}
         */
        void inviteChat(ServiceTransListBean bean);
    }
}

package com.cyroza.pop.contract.order;

import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.bean.order.QueryNoExReasonInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

/**
 * Contract for reviewing a buyer's cancel request. The query fetches the request, the review
 * submits the decision, and each has its own success and failure callbacks.
 */
public interface QueryBuyerCancelContract {
    interface IQueryBuyerCancelView extends IBaseModel {

        /**
         * 展示买家取消信息
         *
         * @param bean
         */
        void successqueryBuyerCancel(QueryNoExReasonInfo.DataBean bean);

        /**
         * 信息失败
         *
         * @param msg
         */
        void failedqueryBuyerCancel(String msg);

        /**
         * 弹出toast
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * 显示网络错误
         */
        void showNetworkError();

        /**
         * 操作成功
         */
        void successFinish();

        /**
         * 操作失败
         *
         * @param msg
         */
        void failedFinish(String msg);
    }

    interface IQueryBuyerCanceleModel extends IBaseModel {
        Observable<QueryNoExReasonInfo> queryBuyerCancel(String orderId, String token);

        /**
         * Here token comes third and reviewInstruction last, unlike the token-last order used
         * elsewhere. All arguments are Strings, so a swap still compiles.
         */
        Observable<OrderBaseInfo> reviewBuyerCancel(String orderId, String reviewResult, String token, String reviewInstruction);
    }

    abstract class QueryBuyerCancelPresenter extends BasePresenter<IQueryBuyerCanceleModel, IQueryBuyerCancelView> {

        public abstract void queryBuyerCancel(String orderId, String token);

        public abstract void reviewBuyerCancel(String orderId, String reviewResult, String token, String reviewInstruction);
    }
}

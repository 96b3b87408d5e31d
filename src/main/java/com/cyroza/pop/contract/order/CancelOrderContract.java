package com.cyroza.pop.contract.order;

import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.bean.order.ReasonBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract for cancelling an order. The presenter methods return nothing, so every outcome reaches
 * the user through the view callbacks.
 */
public interface CancelOrderContract {
    interface ICancelOrderView extends IBaseModel {
        /**
         * 加载原因列表
         *
         * @param list
         */
        void showReasonList(List<ReasonBean> list);

        /**
         * 取消成功
         */
        void successCancel();

        /**
         * 取消失败
         */
        void failedCancel();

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

    }

    /**
     * getReasonList returns a plain list at once, while cancel returns an Observable; only cancel
     * needs a subscription.
     */
    interface ICancelOrderModel extends IBaseModel {
        /**
         * 获取取消原因
         */
        List<ReasonBean> getReasonList();

        /**
         * 取消订单
         *
         * @param orderId
         * @param cancelExplainId
         * @param cancelExplain
         * @param cancelPresellInstruction
         * @param token
         * @return
         */
        Observable<OrderBaseInfo> cancel(String orderId, String cancelExplainId, String cancelExplain, String cancelPresellInstruction,
                                         String token);
    }

    abstract class CancelOrderPresenter extends BasePresenter<ICancelOrderModel, ICancelOrderView> {
        public abstract void getReasonList();

        /**
         * All five arguments are Strings, so a swapped order still compiles and is sent as is.
         */
        public abstract void cancel(String orderId, String cancelExplainId, String cancelExplain, String cancelPresellInstruction,
                                    String token);
    }
}

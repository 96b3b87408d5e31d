package com.cyroza.pop.contract.order;

import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

/**
 * Contract for changing an order's handling state. The view gets successOrderHanding, or
 * failedOrderHanding with a message.
 */
public interface OrderHandingContract {
    interface IOrderHandingView extends IBaseModel {
        /**
         * 成功
         */
        void successOrderHanding();

        /**
         * 失败
         *
         * @param msg
         */
        void failedOrderHanding(String msg);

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

    interface IOrderHandingModel extends IBaseModel {
        /**
         * handleState is a String, so its values are not checked at compile time.
         */
        Observable<BaseInfo> orderStateHandling(String orderId, String handleState, String token);
    }

    abstract class OrderHandingPresenter extends BasePresenter<IOrderHandingModel, IOrderHandingView> {
        public abstract void orderStateHandling(String orderId, String handleState, String token);
    }
}

package com.cyroza.pop.contract.order;

import com.cyroza.pop.bean.order.LogisticsBean;
import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract for shipping an order: querying its logistics and submitting the delivery.
 */
public interface QueryOrderFinishContract {
    /**
     * Here queryLogistics is a view callback that receives the list, not a request. failedDeliver
     * carries no message.
     */
    interface IQueryOrderFinishView extends IBaseModel {
        /**
         * 物流信息
         *
         * @param list
         */
        void queryLogistics(List<LogisticsBean.DataBean> list);

        /**
         * 发货成功
         */
        void successDeliver();

        /**
         * 发货失败
         */
        void failedDeliver();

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

    interface IQueryOrderFinishModel extends IBaseModel {

        Observable<LogisticsBean> queryLogistics(String orderId, String token);

        /**
         * token comes fifth, before invoiceImages. The four String arguments before it can be
         * swapped without a compile error.
         */
        Observable<OrderBaseInfo> deliver(String orderId, String expressId, String expressNo, String expressName, String token, List<String> invoiceImages);
    }

    abstract class QueryOrderFinishPresenter extends BasePresenter<IQueryOrderFinishModel, IQueryOrderFinishView> {

        public abstract void queryLogistics(String orderId, String token);

        public abstract void deliver(String orderId, String expressId, String expressNo, String expressName, String token, List<String> invoiceImages);
    }
}

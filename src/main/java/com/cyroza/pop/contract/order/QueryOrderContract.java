package com.cyroza.pop.contract.order;

import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.order.QueryOrderBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

/**
 * Contract for one order's query screen, including decoding the buyer's user info.
 */
public interface QueryOrderContract {
    interface IQueryOrderView extends IBaseModel {
        /**
         * 成功返回订单信息
         * @param bean
         */
        void successQueryOrder(QueryOrderBean.DataBean bean);

        /**
         * 失败返回订单信息
         */
        void failedQueryOrder();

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
         * This is the only callback for decoded user info. There is no matching failure callback,
         * and failedQueryOrder carries no message.
         */
        void successUserInfoDecode(OrderUserInfoDecodeBean.DataBean dataBean);
    }

    interface IQueryOrderModel extends IBaseModel {

        Observable<OrderUserInfoDecodeBean> getOrderUserInfoDecode(String orderId, String token);

        Observable<QueryOrderBean> getQueryOrder(String orderId, String token);
    }

    abstract class QueryOrderPresenter extends BasePresenter<IQueryOrderModel, IQueryOrderView> {

        public abstract void getQueryOrder(String orderId, String token);

        /**
         * Named differently from the model's getOrderUserInfoDecode, but takes the same orderId
         * and token.
         */
        public abstract void getUserCipherInfo(String orderId, String token);
    }
}

/*
 * Defines the roles for a presale order's detail screen. The model returns the order record, whose
 * user details are still encoded, and separately returns decoded user information. The view has
 * one success callback for each result, plus failure, network-error, token and toast callbacks.
 */
package com.cyroza.pop.contract.presellorder;

import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.presellorder.PrOrderDetailBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

public interface PrOrderDetailContract {
    interface IPrOrderDetailModel extends IBaseModel {
        Observable<PrOrderDetailBean> getPreSellOrderInfo(String orderId, String shopId);

        /**
         * Looks up decoded user information by a query id and a query type rather than by order
         * and shop.
         */
        Observable<OrderUserInfoDecodeBean> getOrderUserInfoDecode(String queryId, String queryType);

    }

    abstract class PrOrderDetailPresenter extends BasePresenter<IPrOrderDetailModel, IPrOrderDetailView> {
        public abstract void getPreSellOrderInfo(String orderNo, String shopId);

        public abstract void getUserCipherInfo(String orderId, String shopId);
    }

    interface IPrOrderDetailView extends IBaseView {
        void showNetworkError();

        void successOrderInfo(PrOrderDetailBean.DataBean data);//订单数据请求成功，返回订单未解码信息

        void successUserInfoDecode(OrderUserInfoDecodeBean.DataBean data);//订单数据解码成功，返回订单解码信息

        void failOrderInfo();

        void updateToken();

        void showToast(String s);
    }
}

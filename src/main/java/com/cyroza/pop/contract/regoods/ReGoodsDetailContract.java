/*
 * Defines the roles for a return-goods detail screen. The model returns the return record for an
 * order id and shop id, and separately returns decoded user information for the same pair. The
 * view has one success callback for each, plus failure, network-error and token callbacks.
 */
package com.cyroza.pop.contract.regoods;

import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.regoods.ReGoodsDetailBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

public interface ReGoodsDetailContract {
    interface IReGoodsDetailModel extends IBaseModel {
        Observable<ReGoodsDetailBean> getOrderBackInfo(String mOrderId, String shopId);

        Observable<OrderUserInfoDecodeBean> getOrderUserInfoDecode(String mOrderId, String shopId);
    }

    abstract class ReGoodsDetailPresenter extends BasePresenter<IReGoodsDetailModel, IReGoodsDetailView> {
        public abstract void getOrderBackInfo(String orderId, String shopId);

        /**
         * Pairs with the model's decode call; both take an order id and a shop id.
         */
        public abstract void getUserCipherInfo(String orderId, String shopId);
    }

    interface IReGoodsDetailView extends IBaseView {
        void showNetworkError();

        void successReGoodsInfo(ReGoodsDetailBean.DataBean data);

        void successUserInfoDecode(OrderUserInfoDecodeBean.DataBean data);

        void failOrderInfo();

        void updateToken();
    }
}

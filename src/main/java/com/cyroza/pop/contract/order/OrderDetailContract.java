package com.cyroza.pop.contract.order;

import com.cyroza.pop.bean.order.OrderDetailInfo;
import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

/**
 * 描述：订单详情的契约类
 */

public interface OrderDetailContract {
    interface IOrderDetailView extends IBaseView {
        void successOrderInfo(OrderDetailInfo.DataBean dataBean);

        void failOrderInfo();

        @Override
        void showToast(String msg);

        void showNetworkError();

        void updateToken();

        void successUserInfoDecode(OrderUserInfoDecodeBean.DataBean dataBean);
    }

    interface IOrderDetailModel extends IBaseModel {
        Observable<OrderDetailInfo> getOrderInfo(String orderId, String shopId, String token);

        /**
         * Returns BaseInfo, and no view callback takes its result.
         */
        Observable<BaseInfo> readOrderMsg(String orderId, String token);

        Observable<OrderUserInfoDecodeBean> getOrderUserInfoDecode(String orderId, String token);
    }

    abstract class OrderDetailPresenter extends BasePresenter<IOrderDetailModel, IOrderDetailView> {
        public abstract void getOrderInfo(String orderId, String shopId, String token);

        public abstract void readOrderMsg(String orderId, String token);

        /**
         * Named differently from the model's getOrderUserInfoDecode. The only view callback taking
         * the decoded bean is successUserInfoDecode.
         */
        public abstract void getUserCipherInfo(String orderId, String token);
    }
}

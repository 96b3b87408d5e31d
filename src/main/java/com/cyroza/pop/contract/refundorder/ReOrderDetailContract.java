/*
 * Defines the roles for one refund order's detail. The model returns the refund record for an
 * order number and shop id as an Observable. The view receives the record's DataBean through
 * successReGoodsInfo, or a failure, network-error or token callback.
 */
package com.cyroza.pop.contract.refundorder;

import com.cyroza.pop.bean.refundorder.ReOrderDetailBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

public interface ReOrderDetailContract {
    interface IReOrderDetailModel extends IBaseModel {
        Observable<ReOrderDetailBean> getOrderRefundInfo(String orderNo, String shopId);
    }

    abstract class ReOrderDetailPresenter extends BasePresenter<IReOrderDetailModel, IReOrderDetailView> {
        public abstract void getOrderRefundInfo(String orderNo, String shopId);
    }

    interface IReOrderDetailView extends IBaseView {
        void showNetworkError();

        void successReGoodsInfo(ReOrderDetailBean.DataBean data);

        void failOrderInfo();

        void updateToken();
    }
}

package com.cyroza.pop.contract.order;

import com.cyroza.pop.bean.order.OrderPackageBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract for an order's packages. Success hands the view a list of DataBean, and failure hands
 * it a message.
 */
public interface OrderPackageContract {
    interface IOrderPackageView extends IBaseModel {
        /**
         * 包裹信息成功
         *
         * @param list
         */
        void successOrderPackage(List<OrderPackageBean.DataBean> list);

        /**
         * 包裹信息失败
         *
         * @param msg
         */
        void failedOrderPackage(String msg);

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

    interface IOrderPackageModel extends IBaseModel {
        Observable<OrderPackageBean> queryOrderPackage(String orderId, String selectedStockGroupStr);
    }

    abstract class OrderPackagePresenter extends BasePresenter<IOrderPackageModel, IOrderPackageView> {
        /**
         * The second parameter is named iqPkgYn here and selectedStockGroupStr in the model.
         * Unlike most calls in this package, neither method takes a token.
         */
        public abstract void queryOrderPackage(String orderId, String iqPkgYn);
    }
}

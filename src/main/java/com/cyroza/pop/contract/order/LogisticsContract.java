package com.cyroza.pop.contract.order;

import com.cyroza.pop.bean.order.LogisticsListBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

/**
 * Contract for one order's logistics query. Success hands the view the inner DataBean, not the
 * whole LogisticsListBean.
 */
public interface LogisticsContract {
    interface ILogisticsView extends IBaseModel {
        /**
         * 物流信息成功
         *
         * @param bean
         */
        void successLogistics(LogisticsListBean.DataBean bean);

        /**
         * 物流信息失败
         *
         * @param msg
         */
        void failedLogistics(String msg);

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

    interface ILogisticsModel extends IBaseModel {
        Observable<LogisticsListBean> queryLogistics(String orderId, String logo, String business, String token);
    }

    abstract class LogisticsPresenter extends BasePresenter<ILogisticsModel, ILogisticsView> {
        /**
         * Mirrors the model's argument order. All four are Strings, so keep this order when
         * calling.
         */
        public abstract void queryLogistics(String orderId, String logo, String business, String token);
    }
}

package com.cyroza.pop.contract.order;

import com.cyroza.pop.bean.order.QueryNoExReasonBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

public interface QueryNoExReasonContract {

    /**
     * The view type is spelled IQueryNoExReasonrView. Success carries the inner DataBean and
     * failure a message.
     */
    interface IQueryNoExReasonrView extends IBaseModel {
        void successReason(QueryNoExReasonBean.DataBean bean);

        void failedReason(String msg);

        void showToast(String msg);

        void showNetworkError();
    }

    interface IQueryNoExReasonModel extends IBaseModel {
        Observable<QueryNoExReasonBean> queryNoExReasonInfo(String orderId, String token);
    }

    abstract class QueryNoExReasonPresenter extends BasePresenter<IQueryNoExReasonModel, IQueryNoExReasonrView> {
        /**
         * Returns nothing; results come back only through the view.
         */
        public abstract void queryNoExReasonInfo(String orderId, String token);
    }
}

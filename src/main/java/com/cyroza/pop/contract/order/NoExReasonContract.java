package com.cyroza.pop.contract.order;

import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.bean.order.ReasonBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

public interface NoExReasonContract {

    /**
     * The view type is spelled INoExReasonrView, and the presenter's generic bound uses that exact
     * name.
     */
    interface INoExReasonrView extends IBaseModel {
        void showReasonList(List<ReasonBean> list);

        void successReason();

        void failedReason(String msg);

        void showToast(String msg);

        void showNetworkError();
    }

    interface INoExReasonModel extends IBaseModel {
        List<ReasonBean> getReasonList();

        /**
         * All five arguments are Strings, and refusalPhotos is a single String rather than a list.
         */
        Observable<OrderBaseInfo> saveNoExReason(String orderId, String refusalReason, String refusalInstruction,
                                                 String refusalPhotos, String token);
    }

    abstract class NoExReasonPresenter extends BasePresenter<INoExReasonModel, INoExReasonrView> {
        public abstract void getReasonList();

        public abstract void saveNoExReason(String orderId, String refusalReason, String refusalInstruction, String refusalPhotos,
                                            String token);
    }

}

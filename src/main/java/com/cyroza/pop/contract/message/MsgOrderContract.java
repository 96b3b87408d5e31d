/*
 * Declares the paged order-message list contract. The model fetches one page per call, and
 * MsgOrderPresenter builds on BaseContract.BaseMsgPresenter with OrderMsgBean as the item type.
 * Its loadLatestList and loadMoreList take only pwd, so the presenter chooses the page.
 */
package com.cyroza.pop.contract.message;

import com.cyroza.pop.bean.message.MsgOrderInfo;
import com.cyroza.pop.popcomlib.base.BaseContract;

import io.reactivex.Observable;

public interface MsgOrderContract {

    interface IMsgOrderModel extends BaseContract.IBaseTabsModel {
        Observable<MsgOrderInfo> getOrderList(String pwd, int page);
    }

    interface IMsgOrderView extends BaseContract.IBaseTabsView<MsgOrderInfo.DataBean.OrderMsgBean> {
        void updateToken();
    }

    abstract class MsgOrderPresenter extends BaseContract.BaseMsgPresenter<IMsgOrderModel, IMsgOrderView, MsgOrderInfo.DataBean.OrderMsgBean> {
        public abstract void loadLatestList(String pwd);
        public abstract void loadMoreList(String pwd);
    }
}

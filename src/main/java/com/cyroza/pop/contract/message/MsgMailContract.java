/*
 * Declares the paged mail list contract. The model fetches one page per call, and MsgMailPresenter
 * builds on BaseContract.BaseMsgPresenter with MailBean as the list item type. It adds
 * loadLatestList and loadMoreList, which take only pwd, so the presenter picks the page number.
 */
package com.cyroza.pop.contract.message;

import com.cyroza.pop.bean.message.MsgMailInfo;
import com.cyroza.pop.popcomlib.base.BaseContract;

import io.reactivex.Observable;

public interface MsgMailContract {

    interface IMsgMailModel extends BaseContract.IBaseTabsModel {
        Observable<MsgMailInfo> getMailList(String pwd, int page);
    }

    interface IMsgMailView extends BaseContract.IBaseTabsView<MsgMailInfo.DataBean.MailBean> {
        void updateToken();
    }

    abstract class MsgMailPresenter extends BaseContract.BaseMsgPresenter<IMsgMailModel, IMsgMailView, MsgMailInfo.DataBean.MailBean> {
        public abstract void loadLatestList(String pwd);
        public abstract void loadMoreList(String pwd);
    }
}

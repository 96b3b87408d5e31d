/*
 * Declares the paged notice list contract. The model fetches one page per call, and the presenter
 * builds on BaseContract.BaseMsgPresenter with NoticeBean as the item type. Its loadLatestList and
 * loadMoreList take only pwd, so the presenter supplies the page.
 */
package com.cyroza.pop.contract.message;

import com.cyroza.pop.bean.message.MsgNoticelInfo;
import com.cyroza.pop.popcomlib.base.BaseContract;

import io.reactivex.Observable;

public interface MsgNoticeContract {
    interface IMsgNoticeModel extends BaseContract.IBaseTabsModel {
        Observable<MsgNoticelInfo> getNoticeList(String pwd, int page);
    }

    interface IMsgNoticeView extends BaseContract.IBaseTabsView<MsgNoticelInfo.DataBean.NoticeBean> {
        void updateToken();
    }

    abstract class MsgMailPresenter extends BaseContract.BaseMsgPresenter<IMsgNoticeModel, IMsgNoticeView, MsgNoticelInfo.DataBean.NoticeBean> {
        public abstract void loadLatestList(String pwd);
        public abstract void loadMoreList(String pwd);
    }
}

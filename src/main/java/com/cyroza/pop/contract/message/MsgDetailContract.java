/*
 * Declares the contract for showing one mail or notice and marking a notice as read. The presenter
 * forwards each (id, pwd) pair to the model request of the same name and passes the response's
 * DataBean to the matching show callback.
 */
package com.cyroza.pop.contract.message;

import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.message.NoticeDetailInfo;
import com.cyroza.pop.bean.message.ReadNotice;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

public interface MsgDetailContract {

    interface IMsgDetailModel extends IBaseModel {
        Observable<MailDetailInfo> getMailDetail(String mailId, String pwd);

        Observable<NoticeDetailInfo> getNoticeDetail(String noticeId, String pwd);

        Observable<ReadNotice> readNotice(String id, String pwd);
    }

    interface IMsgDetailView extends IBaseView {
        void showMailDetail(MailDetailInfo.DataBean bean);

        void showNoticeDetail(NoticeDetailInfo.DataBean bean);

        void updateToken();

        /**
         * No view callback takes a ReadNotice, so none of readNotice's response data reaches the
         * view through this contract.
         */
        void updateReadStatus();

        void showNetworkError();
    }

    abstract class MsgMailPresenter extends BasePresenter<IMsgDetailModel, IMsgDetailView> {

        public abstract void getMailDetail(String mailId, String pwd);

        /**
         * The parameter is named mailId, but it lines up with the model's noticeId by position.
         */
        public abstract void getNoticeDetail(String mailId, String pwd);

        public abstract void readNotice(String id,String pwd);
    }
}

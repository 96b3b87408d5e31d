package com.cyroza.pop.model.message;

import com.cyroza.pop.api.MessageApi;
import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.message.NoticeDetailInfo;
import com.cyroza.pop.bean.message.ReadNotice;
import com.cyroza.pop.contract.message.MsgDetailContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class MsgDetailModel extends BaseModel implements MsgDetailContract.IMsgDetailModel {

    public static MsgDetailModel newInstance() {
        return new MsgDetailModel();
    }

    @Override
    public Observable<MailDetailInfo> getMailDetail(String userId, String mailId) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).getMail(userId, mailId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<NoticeDetailInfo> getNoticeDetail(String userId, String noticeId) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).getNotice(userId, noticeId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<ReadNotice> readNotice(String noticeId, String userId) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).readNotice(noticeId, userId)
                .compose(RxHelper.rxSchedulerHelper());
    }
}

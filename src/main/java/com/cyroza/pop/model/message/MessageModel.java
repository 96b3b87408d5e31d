package com.cyroza.pop.model.message;

import com.cyroza.pop.api.MessageApi;
import com.cyroza.pop.bean.message.ImMessageNumInfo;
import com.cyroza.pop.bean.message.ImMessageNumInfoReq;
import com.cyroza.pop.bean.message.MessageNumInfo;
import com.cyroza.pop.bean.message.MessageStockWarnInfo;
import com.cyroza.pop.contract.message.MessageContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class MessageModel extends BaseModel implements MessageContract.IMsgModel {

    public static MessageModel newInstance() {
        return new MessageModel();
    }

    @Override
    public Observable<MessageNumInfo> countNoReadMail(String userId) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).countNoReadMail(userId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<MessageStockWarnInfo> countStockWarn(String userId) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).getStockWarnCount(userId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<MessageNumInfo> countNoReadNotice(String userId) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).countNoReadNotice(userId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<MessageStockWarnInfo> countNoReadWarn(String userId) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).queryDeliverNum(userId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<MessageNumInfo> countNoReadOrder(String userId) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).countNoReadTradeMessage(userId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<ImMessageNumInfo> countNoReadIm(String userId) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.larkBaseUrl).loginByPop(new ImMessageNumInfoReq(userId))
                .compose(RxHelper.rxSchedulerHelper());
    }
}

package com.cyroza.pop.model.message;

import com.cyroza.pop.api.MessageApi;
import com.cyroza.pop.bean.message.MsgNoticelInfo;
import com.cyroza.pop.contract.message.MsgNoticeContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class MsgNoticelModel extends BaseModel implements MsgNoticeContract.IMsgNoticeModel {

    public static MsgNoticelModel newInstance() {
        return new MsgNoticelModel();
    }

    @Override
    public Observable<MsgNoticelInfo> getNoticeList(String userId, int pageNo) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).queryNoticeList(userId, pageNo)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String id) {
        return null;
    }
}

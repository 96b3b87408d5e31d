package com.cyroza.pop.model.message;

import com.cyroza.pop.api.MessageApi;
import com.cyroza.pop.bean.message.MsgMailInfo;
import com.cyroza.pop.contract.message.MsgMailContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class MsgMailModel extends BaseModel implements MsgMailContract.IMsgMailModel {

    public static MsgMailModel newInstance() {
        return new MsgMailModel();
    }

    @Override
    public Observable<MsgMailInfo> getMailList(String userId, int pageNo) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).queryMailList(userId, pageNo)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String id) {
        return null;
    }
}

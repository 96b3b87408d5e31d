package com.cyroza.pop.model.message;

import com.cyroza.pop.api.MessageApi;
import com.cyroza.pop.bean.message.MsgOrderInfo;
import com.cyroza.pop.contract.message.MsgOrderContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class MsgOrderlModel extends BaseModel implements MsgOrderContract.IMsgOrderModel {

    public static MsgOrderlModel newInstance() {
        return new MsgOrderlModel();
    }

    @Override
    public Observable<MsgOrderInfo> getOrderList(String userId, int pageNo) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).queryTradeList(userId, pageNo)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String id) {
        return null;
    }
}

package com.cyroza.pop.model.main;

import com.cyroza.pop.api.MessageApi;
import com.cyroza.pop.api.WorkApi;
import com.cyroza.pop.bean.main.DeviceInfo;
import com.cyroza.pop.bean.message.MessageNumInfo;
import com.cyroza.pop.bean.work.LoginQrInfo;
import com.cyroza.pop.contract.main.HomeContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class HomeModel extends BaseModel implements HomeContract.IDeviceModel {

    public static HomeModel newInstance() {
        return new HomeModel();
    }

    @Override
    public Observable<DeviceInfo> getDeviceId(String userId, String deviceType, String registrationId) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).addDevice(userId, deviceType, 1, registrationId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<LoginQrInfo> loginByQRCode(String accessToken, String qrCode) {
        return RetrofitCreateHelper.createApi(WorkApi.class, WorkApi.baseUrl).loginByQrCode(accessToken, qrCode)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<MessageNumInfo> countNoReadMail(String userId) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).countNoReadMail(userId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<MessageNumInfo> countNoReadNotice(String userId) {
        return RetrofitCreateHelper.createApi(MessageApi.class, MessageApi.baseUrl).countNoReadNotice(userId)
                .compose(RxHelper.rxSchedulerHelper());
    }

}

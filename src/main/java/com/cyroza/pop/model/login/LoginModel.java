package com.cyroza.pop.model.login;

import android.text.TextUtils;

import com.cyroza.pop.api.LoginApi;
import com.cyroza.pop.bean.login.DeviceInfo;
import com.cyroza.pop.bean.login.LoginBean;
import com.cyroza.pop.bean.login.PhoneNumberBean;
import com.cyroza.pop.bean.login.SendMessageBean;
import com.cyroza.pop.contract.login.LoginContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class LoginModel extends BaseModel implements LoginContract.ILoginModel{

    public static LoginModel newInstance() {
        return new LoginModel();
    }

    @Override
    public Observable<SendMessageBean> getMessage(final String phone) {
        return RetrofitCreateHelper.createApi(LoginApi.class, LoginApi.baseUrl).sendMessage(phone)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<DeviceInfo> getDeviceId(final String userId,  String deviceType, String registrationId) {
        return RetrofitCreateHelper.createApi(LoginApi.class, LoginApi.baseUrl).addDevice(userId, deviceType, 1, registrationId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<PhoneNumberBean> getPhoneNumber(String userId) {
        return RetrofitCreateHelper.createApi(LoginApi.class, LoginApi.baseUrl).getPhoneNumber(userId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<String> getRandomCode(String userName) {
        return RetrofitCreateHelper.createApi(LoginApi.class, LoginApi.baseUrl).generateRandomCode(userName)
                .compose(RxHelper.rxSchedulerHelper());
    }

    // Uses the verification-code login when a code is given, otherwise the plain login.
    @Override
    public Observable<LoginBean> doLogin(String staffCode, String password, String imei, String sourceType,
                                         String validateCode, String extraInfo) {
        if (!TextUtils.isEmpty(validateCode)){
            return RetrofitCreateHelper.createApi(LoginApi.class, LoginApi.baseUrl).doLoginWithVerifyCode(staffCode, password, imei, sourceType, validateCode, extraInfo)
                    .compose(RxHelper.rxSchedulerHelper());
        }else {
            return RetrofitCreateHelper.createApi(LoginApi.class, LoginApi.baseUrl).doLogin(staffCode, password, imei, sourceType, extraInfo)
                    .compose(RxHelper.rxSchedulerHelper());
        }

    }
}

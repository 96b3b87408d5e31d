/*
 * Implements the login model by turning each request into a LoginApi call. Each method gets a
 * Retrofit API for LoginApi.HOST from RetrofitCreateHelper and calls one endpoint. It then applies
 * RxHelper's rxSchedulerHelper transformer before handing the Observable back to the caller. The
 * only branching is in doLogin, which chooses between two variants of the same endpoint.
 */
package com.cyroza.pop.poploginmodule.model;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;
import com.cyroza.pop.poploginmodule.api.LoginApi;
import com.cyroza.pop.poploginmodule.contract.LoginContract;
import com.cyroza.pop.poploginmodule.model.bean.DeviceInfo;
import com.cyroza.pop.poploginmodule.model.bean.LoginBean;
import com.cyroza.pop.poploginmodule.model.bean.PhoneNumberBean;
import com.cyroza.pop.poploginmodule.model.bean.SendMessageBean;

import io.reactivex.Observable;

public class LoginModel extends BaseModel implements LoginContract.ILoginModel {
    @NonNull
    public static LoginModel newInstance() {
        return new LoginModel();

    }


    @Override
    public Observable<SendMessageBean> getMessage(String userCode) {
        // An API is requested from RetrofitCreateHelper on every call; any caching is left to that
        // helper.
        return RetrofitCreateHelper.createApi(LoginApi.class, LoginApi.HOST)
                .sendMessage(userCode)
                .compose(RxHelper.<SendMessageBean>rxSchedulerHelper());
    }

    @Override
    public Observable<DeviceInfo> getDeviceId(String uuid,String deviceName, String appVersionName) {
        // The system field is fixed at 1 for every device registration.
        return RetrofitCreateHelper.createApi(LoginApi.class, LoginApi.HOST)
                .getDeviceId(uuid,deviceName,1,appVersionName)
                .compose(RxHelper.<DeviceInfo>rxSchedulerHelper());
    }

    @Override
    public Observable<PhoneNumberBean> getPhoneNumber(String userCode) {
        return RetrofitCreateHelper.createApi(LoginApi.class, LoginApi.HOST)
                .getPhoneNumber(userCode)
                .compose(RxHelper.<PhoneNumberBean>rxSchedulerHelper());
    }

    @Override
    public Observable<String> getRandomCode(String userCode) {
        return RetrofitCreateHelper.createApi(LoginApi.class, LoginApi.HOST)
                .getRandomCode(userCode)
                .compose(RxHelper.<String>rxSchedulerHelper());
    }

    @Override
    public Observable<LoginBean> doLogin(String userCode, String password, String message, String deviceId, String verifyCode,String sign) {
        // TextUtils.isEmpty treats null and "" alike, so either value selects doLogin1, which
        // omits verifyCode. For example, verifyCode "" posts userCode, password,
        // messageVerifyCode, deviceId and sign, while "ab12" also adds verifyCode as a sixth
        // field.
        if(!TextUtils.isEmpty(verifyCode)){
            return RetrofitCreateHelper.createApi(LoginApi.class, LoginApi.HOST)
                    .doLogin(userCode,password,message,deviceId,verifyCode,sign)
                    .compose(RxHelper.<LoginBean>rxSchedulerHelper());
        }else{
            return RetrofitCreateHelper.createApi(LoginApi.class, LoginApi.HOST)
                    .doLogin1(userCode,password,message,deviceId,sign)
                    .compose(RxHelper.<LoginBean>rxSchedulerHelper());
        }

    }


}

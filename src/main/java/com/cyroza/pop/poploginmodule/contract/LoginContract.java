/*
 * MVP contract for the login screen that groups three roles. The view receives results and error
 * states, and the model returns an RxJava Observable for each backend call. The presenter, typed
 * on BasePresenter with those two interfaces, declares the actions the view can trigger. These
 * line up with the LoginApi endpoints: sending a message, registering a device, looking up a phone
 * number, getting a random code and logging in.
 */
package com.cyroza.pop.poploginmodule.contract;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;
import com.cyroza.pop.poploginmodule.model.bean.DeviceInfo;
import com.cyroza.pop.poploginmodule.model.bean.LoginBean;
import com.cyroza.pop.poploginmodule.model.bean.PhoneNumberBean;
import com.cyroza.pop.poploginmodule.model.bean.SendMessageBean;

import io.reactivex.Observable;

/**
 * 登录
 */
public interface LoginContract {

    interface ILoginView extends IBaseView {

        void saveToken(String token);

        void loginSuccess(String type);

        void updateDeviceId(String deviceId);

        void showDataError();

        void showNetworkError();

        void showPhone(String phoneNumber);

        void hidePhone();

        void showCode(String code);

        void hideCode();
    }


    interface ILoginModel extends IBaseModel {

        Observable<SendMessageBean> getMessage(String userCode);

        Observable<DeviceInfo> getDeviceId(String uuid,String deviceName, String appVersionName);

        Observable<PhoneNumberBean> getPhoneNumber(String userCode);

        Observable<String> getRandomCode(String userCode);

        /**
         * verifyCode may be null or empty; in that case LoginModel sends the login request without
         * that field.
         */
        Observable<LoginBean> doLogin(String userCode, String password, String message, String deviceId, String verifyCode,String sign);
    }

    /**
     * The type parameters bind the presenter to ILoginModel and ILoginView, and concrete
     * presenters must implement every action below.
     */
    abstract class LoginPresenter extends BasePresenter<ILoginModel, ILoginView> {
        public abstract void CountDownClick(String userCode);
        public abstract void getDeviceId(String uuid,String deviceName, String appVersionName);
        public abstract void getPhoneNumber(String userCode);
        public abstract void getRandomCode(String userCode);

        public abstract void doLogin(String userCode, String password, String message, String deviceId, String verifyCode,String sign);
    }

}

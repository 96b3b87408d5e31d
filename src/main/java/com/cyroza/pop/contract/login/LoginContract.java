/*
 * Declares the login screen's model, view and presenter contracts as nested types under one
 * interface. LoginPresenter extends BasePresenter typed on ILoginModel and ILoginView. A concrete
 * presenter therefore subscribes to the model's Observable requests and reports each outcome
 * through the view callbacks. Four presenter methods share a name and parameter list with a model
 * request.
 */
package com.cyroza.pop.contract.login;

import com.cyroza.pop.bean.login.DeviceInfo;
import com.cyroza.pop.bean.login.LoginBean;
import com.cyroza.pop.bean.login.PhoneNumberBean;
import com.cyroza.pop.bean.login.SendMessageBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

public interface LoginContract {

    //Model
    interface ILoginModel extends IBaseModel {
        Observable<PhoneNumberBean> getPhoneNumber(String parm);
        Observable<LoginBean> doLogin(String phone, String deviceId,String deviceType,String appversion,String emailCode,String captchaCode);
        Observable<DeviceInfo> getDeviceId(String phone, String pwd, String jfySessionId);
        /**
         * getRandomCode emits a plain String, while every other model request here emits a bean
         * type.
         */
        Observable<String> getRandomCode(String phone);
        Observable<SendMessageBean> getMessage(String phone);
    }

    //View
    interface ILoginView extends IBaseView {

        void showPhone(String phone);

        void hidePhone();

        void showCode(String code);

        void hideCode();

        void updateDeviceId(String did);

        void loginSuccess(String token, String shopId, String xToken, String phone);

        void saveToken(String token);

        void showDataError();

        void showNetworkError();
    }

    //Presenter
    abstract class LoginPresenter extends BasePresenter<ILoginModel, ILoginView> {
        public abstract void getPhoneNumber(String parm);
        public abstract void doLogin(String phone, String deviceId,String deviceType,String appversion,String emailCode,String captchaCode);
        /**
         * The first parameter is named userId here, but phone in the model's getDeviceId; the two
         * lists match by position.
         */
        public abstract void getDeviceId(String userId, String pwd, String jfySessionId);
        public abstract void getRandomCode(String phone);
        /**
         * CountDownClick has no model method of the same name, so any request it makes is left to
         * the implementing presenter.
         */
        public abstract void CountDownClick(String phone);
    }
}

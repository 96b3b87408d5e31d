/*
 * Declares the home screen's MVP contract. IDeviceModel exposes Observables for a device lookup,
 * unread notice and mail counts, and QR-code login. DevicePresenter declares one abstract method
 * for each request, with the same name and parameters, and reports results through IDeviceView.
 */
package com.cyroza.pop.contract.main;

import com.cyroza.pop.bean.main.DeviceInfo;
import com.cyroza.pop.bean.message.MessageNumInfo;
import com.cyroza.pop.bean.work.LoginQrInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

public interface HomeContract {

    interface IDeviceView extends IBaseView {
        void updateDeviceId(String did);
        void successNoticeNum(int num);
        void successMailNum(int num);
        void failDeviceId();
        void showNetworkError();
        void updateToken();
        void updateVersion();
        void successPC(String msg);
        void failPC(String msg);
    }

    interface IDeviceModel extends IBaseModel {

        /**
         * DeviceInfo here comes from bean.main, not the login package's class of the same name,
         * and the parameter order is pwd, userId, deviceType.
         */
        Observable<DeviceInfo> getDeviceId(String pwd, String userId, String deviceType);
        Observable<MessageNumInfo> countNoReadNotice(String pwd);
        Observable<MessageNumInfo> countNoReadMail(String pwd);
        Observable<LoginQrInfo> loginByQRCode(String code, String pwd);
    }

    abstract class DevicePresenter extends BasePresenter<IDeviceModel,IDeviceView> {

        public abstract void getDeviceId(String pwd, String userId, String deviceType);
        public abstract void countNoReadNotice(String pwd);
        public abstract void countNoReadMail(String pwd);
        public abstract void loginByQRCode(String code,String pwd);
    }
}

package com.cyroza.pop.presenter.main;

import android.text.TextUtils;

import com.cyroza.pop.bean.main.DeviceInfo;
import com.cyroza.pop.bean.message.MessageNumInfo;
import com.cyroza.pop.bean.work.LoginQrInfo;
import com.cyroza.pop.contract.main.HomeContract;
import com.cyroza.pop.model.main.HomeModel;

import io.reactivex.functions.Consumer;

/**
 * Presenter for the home screen. It fetches a device id, handles QR-code login and loads the
 * unread mail and notice counts, passing results to mIView.
 */
public class HomePresenter extends HomeContract.DevicePresenter {

    @Override
    public HomeContract.IDeviceModel getModel() {
        // A new model is built through createDeviceModel on every call; nothing is cached in this
        // class.
        return createDeviceModel();
    }

    public HomeContract.IDeviceModel createDeviceModel() {
        return HomeModel.newInstance();
    }

    public static HomePresenter createPresenter(){
        return new HomePresenter();
    }

    @Override
    public void getDeviceId(String deviceNo,String appVersion,String popVersion) {
        // No request is sent unless both view and model are attached and appVersion is non-empty.
        // deviceNo and popVersion are passed on unchecked.
        if(mIView == null || mIModel==null){
            return;
        }
        if(TextUtils.isEmpty(appVersion)){
            return;
        }
        System.out.println("=========deviceNo : "+deviceNo);
        System.out.println("=========deviceName : "+appVersion);
        System.out.println("=========version : "+popVersion);
        // Registering with mRxManager lets this subscription be disposed along with the
        // presenter's others.
        mRxManager.add(mIModel.getDeviceId(deviceNo,appVersion,popVersion).subscribe(new Consumer<DeviceInfo>() {
            @Override
            public void accept(DeviceInfo deviceInfo) throws Exception {
                // The view can detach while the request is in flight, so every callback rechecks
                // it before use.
                if (mIView == null) return;
                // Only code 200 yields a device id. Any other code ends in failDeviceId, the same
                // as a thrown error.
                if(deviceInfo.getResult().getCode() == 200){
                    mIView.updateDeviceId(deviceInfo.getData().getDeviceId());
                }else{
                    mIView.failDeviceId();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.failDeviceId();
            }
        }));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loginByQRCode(String token,String qrCode) {
        if(mIView == null || mIModel==null){
            return;
        }
        if(TextUtils.isEmpty(token)){
            return;
        }
        mRxManager.add(mIModel.loginByQRCode(token,qrCode).subscribe(new Consumer<LoginQrInfo>() {
            @Override
            public void accept(LoginQrInfo info) throws Exception {
                if (mIView == null) return;
                // A non-200 result gives the view no callback at all. Only a thrown error reaches
                // showNetworkError.
                if(info.result.code == 200){
                    // Type 0 means the PC login succeeded. Any other type goes to failPC with the
                    // server's message.
                    if(info.data.type == 0){
                        mIView.successPC(info.data.message);
                    }else{
                        mIView.failPC(info.data.message);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void countNoReadMail(String token) {
        if(mIView == null || mIModel==null){
            return;
        }
        mRxManager.add(mIModel.countNoReadMail(token).subscribe(new Consumer<MessageNumInfo>() {
            @Override
            public void accept(MessageNumInfo messageNumInfo) throws Exception {
                if (mIView == null) return;
                // 425 asks the view to update the app version and 401 asks it to refresh the
                // token. Other codes are ignored.
                if(messageNumInfo.getResult().getCode() == 200){
                    mIView.successMailNum(messageNumInfo.getData());
                }else if(messageNumInfo.getResult().getCode() == 425){
                    mIView.updateVersion();
                }else if(messageNumInfo.getResult().getCode() == 401){
                    mIView.updateToken();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void countNoReadNotice(String token) {
        if(mIView == null || mIModel==null){
            return;
        }
        mRxManager.add(mIModel.countNoReadNotice(token).subscribe(new Consumer<MessageNumInfo>() {
            @Override
            public void accept(MessageNumInfo messageNumInfo) throws Exception {
                if (mIView == null) return;
                // Only 200 is handled here. Unlike countNoReadMail, codes 401 and 425 produce no
                // callback.
                if(messageNumInfo.getResult().getCode() == 200){
                    mIView.successNoticeNum(messageNumInfo.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }
}

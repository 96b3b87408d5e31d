/*
 * Drives the login screen: it fetches a device id, requests an SMS code, looks up the user's
 * phone, and finally logs in. doLogin checks its inputs in a fixed order. It then RSA-encrypts the
 * password with LoginStatic.PUBLICKEY and Base64-encodes it. It also builds a '#'-joined signature
 * string, MD5-hashes it, and RSA-encrypts and Base64-encodes that hash before sending both. Every
 * request is an RxJava subscription added to mRxManager. Each callback checks mIView again, since
 * the view may be detached when the reply arrives, and treats result code 200 as success.
 */
package com.cyroza.pop.presenter.login;

import android.text.TextUtils;
import android.util.Base64;

import com.cyroza.pop.bean.login.DeviceInfo;
import com.cyroza.pop.bean.login.LoginBean;
import com.cyroza.pop.bean.login.PhoneNumberBean;
import com.cyroza.pop.bean.login.SendMessageBean;
import com.cyroza.pop.constant.LoginStatic;
import com.cyroza.pop.contract.login.LoginContract;
import com.cyroza.pop.model.login.LoginModel;
import com.cyroza.pop.popcomlib.utils.MD5Utils;
import com.cyroza.pop.popcomlib.utils.RSAUtil;

import io.reactivex.functions.Consumer;

public class LoginPresenter extends LoginContract.LoginPresenter {


    @Override
    public Object getModel() {
        // Delegates to createModel, so every call returns a new LoginModel.
        return createModel();
    }

    @Override
    public void onStart() {

    }

    public static LoginPresenter create() {
        return new LoginPresenter();
    }

    public LoginContract.ILoginModel createModel() {
        return LoginModel.newInstance();
    }

    @Override
    public void getDeviceId(String appKey, String masterDeviceId, String macAdress) {

        if (mIView == null || mIModel == null) return;
        // Without a master device id no request is made and the view gets no callback.
        if (TextUtils.isEmpty(masterDeviceId)) return;
        mRxManager.add(mIModel.getDeviceId(appKey, masterDeviceId, macAdress)
                .subscribe(new Consumer<DeviceInfo>() {
                    @Override
                    public void accept(DeviceInfo deviceInfo) throws Exception {
                        if (mIView == null) return;
                        if (deviceInfo.getResult().getCode() == 200) {
                            // On success, only the device id from the reply's data reaches the
                            // view.
                            mIView.updateDeviceId(deviceInfo.getData().getDeviceId());
                        } else {
                            mIView.showDataError();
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
    public void CountDownClick(String code) {
        if (mIView == null || mIModel == null) return;
        // The code argument goes to getMessage unchanged. A 200 reply shows a success toast. Any
        // other code shows a failure toast followed by showDataError.
        mRxManager.add(
                mIModel.getMessage(code)

                        .subscribe(new Consumer<SendMessageBean>() {
                            @Override
                            public void accept(SendMessageBean sendMessageBean) throws Exception {
                                if (mIView == null) return;

                                if (sendMessageBean.result.code == 200) {
                                    mIView.showToast("发送成功");
                                } else {
                                    mIView.showToast("请求失败");
                                    mIView.showDataError();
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
    public void getPhoneNumber(String userCode) {

        if (mIView == null || mIModel == null) return;
        mRxManager.add(mIModel.getPhoneNumber(userCode)
                .subscribe(new Consumer<PhoneNumberBean>() {
                    @Override
                    public void accept(PhoneNumberBean phoneNumberBean) throws Exception {
                        if (mIView == null) return;
                        // A 200 reply shows the phone only when it is non-empty; an empty phone
                        // and a non-200 code both hide the phone field.
                        if (phoneNumberBean.result.code == 200) {
                            if (!TextUtils.isEmpty(phoneNumberBean.data.phone)) {
                                mIView.showPhone(phoneNumberBean.data.phone);
                            }else{
                                mIView.hidePhone();
                            }
                        } else {

                            mIView.hidePhone();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mIView == null) return;
                        // On a stream error the phone field is hidden as well, so every failure
                        // path ends with it hidden.
                        mIView.showNetworkError();
                        mIView.hidePhone();
                    }
                }));

    }

    @Override
    public void getRandomCode(String userCode) {
        if (mIView == null || mIModel == null) return;
        mRxManager.add(mIModel.getRandomCode(userCode)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (mIView == null) return;

                    }
                }, new Consumer<Throwable>() {
                    // A failed request shows a network error and then hides the code area.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mIView == null) return;
                        mIView.showNetworkError();
                        mIView.hideCode();
                    }
                }));

    }

    @Override
    public void doLogin(String userCode, String loginPassword, String code, String deviceId, String randomId, String mandatoryFields) {

        if (mIView == null || mIModel == null) return;
        // The checks run in this order and stop at the first failure, each with its own toast:
        // device id, user code, password, mandatoryFields, then SMS code. mandatoryFields is only
        // tested for emptiness and is not passed to the model.
        if (TextUtils.isEmpty(deviceId)) {
            mIView.showToast("登录失败");
        return;
        }

        if (TextUtils.isEmpty(userCode)) {
            mIView.showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(loginPassword)) {
            mIView.showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(mandatoryFields)) {
            mIView.showToast("请输入正确的用户名或密码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            mIView.showToast("请输入短信验证码");
            return;
        }

        // If encryption throws, the stack trace is printed, passWord stays empty, and the request
        // still goes out with the empty value. Base64.DEFAULT inserts line breaks into the encoded
        // text.
        String passWord = "";
        try {
            byte[] data = RSAUtil.encrypt(loginPassword.getBytes("utf-8"), LoginStatic.PUBLICKEY);
            passWord = new String(Base64.encode(data, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Signature source: deviceId#code#password#userCode#randomId#
        String signSource;
        // The string always has five '#' separators, and it uses loginPassword as typed, not
        // passWord. For example, deviceId d1, code 1234, password p and user u give d1#1234#p#u##
        // with no randomId, or d1#1234#p#u#r9# with randomId r9. The else branch keeps a null
        // randomId from becoming the text null.
        if (!TextUtils.isEmpty(randomId)) {
            signSource = deviceId + "#" + code + "#" + loginPassword + "#" + userCode + "#" + randomId + "#";
        } else {
            signSource = deviceId + "#" + code + "#" + loginPassword + "#" + userCode + "##";
        }

        String md5 = "";
        try {
            // The MD5 of the signature string is RSA-encrypted with the same public key and then
            // Base64-encoded. If that throws, md5 stays empty and is sent as it is.
            byte[] signBytes = RSAUtil.encrypt(MD5Utils.encrypt(signSource).getBytes("utf-8"), LoginStatic.PUBLICKEY);
            md5 = new String(Base64.encode(signBytes, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loading indicator is shown before the request, and both callbacks hide it first, so
        // it is cleared whenever a reply or error arrives while the view is attached.
        mIView.showLoadding();
        mRxManager.add(mIModel.doLogin(userCode, passWord, code, deviceId, randomId, md5)
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        if (mIView == null) return;
                        mIView.hideLoadding();
                        if (loginBean.result.code == 200) {
                            // Inside a 200 reply, data.type selects the outcome. Only 0 is
                            // success, and it hands token, userId, imId and imToken to
                            // loginSuccess. -3 also reveals the code input for this user. Any type
                            // not listed falls through to the generic failure toast.
                            if (loginBean.data.type == 0) {
                                mIView.showToast("登录成功");
                                mIView.loginSuccess(loginBean.data.token, loginBean.data.userId, loginBean.data.imId, loginBean.data.imToken);
                            } else if (loginBean.data.type == -4) {
                                mIView.showToast("用户名或密码错误，请重新输入");
                            } else if (loginBean.data.type == -5) {
                                mIView.showToast("请输入正确的短信验证码");
                            } else if (loginBean.data.type == -3) {
                                mIView.showCode(userCode);
                                mIView.showToast("请输入验证码");
                            } else if (loginBean.data.type == -7) {
                                mIView.showToast("请输入正确的验证码");
                            } else if (loginBean.data.type == -9) {
                                mIView.showToast("登录错误10次，账号被锁定20分钟");
                            } else {
                                mIView.showToast("登录失败");
                            }

                        } else {
                            // A non-200 result shows the same generic failure toast as a stream
                            // error below.
                            mIView.showToast("登录失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mIView == null) return;
                        mIView.hideLoadding();
                        mIView.showToast("登录失败");
                    }
                }));
    }
}

/*
 * Handles the login screen's requests by calling the model and reporting each outcome back to the
 * view. Each method first checks that the view and model are attached. It then subscribes to an
 * observable from the model and registers that subscription with mRxManager. Inside every callback
 * the view is checked again, because it may have been detached before the response arrives.
 * doLogin checks its inputs in a fixed order, then RSA-encrypts both the password and an MD5
 * signature of the login fields with the same embedded public key. It then maps the server's
 * result and type codes to view calls, with result code 200 treated as success throughout.
 */
package com.cyroza.pop.poploginmodule.presenter;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.cyroza.pop.popcomlib.utils.MD5Utils;
import com.cyroza.pop.popcomlib.utils.RSAUtil;
import com.cyroza.pop.poploginmodule.contract.LoginContract;
import com.cyroza.pop.poploginmodule.model.LoginModel;
import com.cyroza.pop.poploginmodule.model.bean.DeviceInfo;
import com.cyroza.pop.poploginmodule.model.bean.LoginBean;
import com.cyroza.pop.poploginmodule.model.bean.PhoneNumberBean;
import com.cyroza.pop.poploginmodule.model.bean.SendMessageBean;

import io.reactivex.functions.Consumer;

/**
 * mIView, mIModel and mRxManager are inherited, not declared here; every method below reads all
 * three.
 */
public class LoginPresenter extends LoginContract.LoginPresenter {

    @NonNull
    public static LoginPresenter newInstance() {
        return new LoginPresenter();
    }

    @Override
    public LoginContract.ILoginModel getModel() {
        return LoginModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void getDeviceId(String clientId, String deviceName, String version) {

        if (mIView == null || mIModel == null)
            return;

        // An empty deviceName skips the request entirely, so no device id is fetched or stored on
        // this call.
        if (!TextUtils.isEmpty(deviceName)) {
            mRxManager.register(mIModel.getDeviceId(clientId, deviceName, version).subscribe(deviceInfo -> {
                if (mIView == null)
                    return;

                // Only code 200 stores the id. Other codes and request errors are dropped without
                // any message to the user.
                if (deviceInfo.getResult().getCode() == 200) {
                    mIView.updateDeviceId(deviceInfo.getData().getDeviceId());
                }
            }, throwable -> {
                if (mIView == null)
                    return;
            }));
        }
    }

    @Override
    public void CountDownClick(String userName) {
        if (mIView == null || mIModel == null)
            return;

        mRxManager.register(mIModel.getMessage(userName).subscribe(sendMessageBean -> {
            if (mIView == null)
                return;
            // Any non-200 code shows both a toast and showDataError. Transport failures go to
            // showNetworkError instead.
            if (sendMessageBean.result.code == 200) {
                mIView.showToast("发送成功");
            } else {
                mIView.showToast("请求失败");
                mIView.showDataError();
            }
        }, throwable -> {
            if (mIView == null)
                return;
            mIView.showNetworkError();
        }));
    }

    @Override
    public void getPhoneNumber(String userCode) {
        if (mIView == null || mIModel == null)
            return;

        mRxManager.register(mIModel.getPhoneNumber(userCode).subscribe(phoneNumberBean -> {
            if (mIView == null)
                return;

            // The phone panel appears only when the code is 200 and the phone is non-empty. Every
            // other outcome, including a network error, calls hidePhone, which clears the stored
            // mobile, so a later doLogin stops at the empty-mobile check.
            if (phoneNumberBean.result.code == 200) {
                if (!TextUtils.isEmpty(phoneNumberBean.data.phone)) {
                    mIView.showPhone(phoneNumberBean.data.phone);
                } else {
                    mIView.hidePhone();
                }
            } else {
                mIView.hidePhone();
            }
        }, throwable -> {
            if (mIView == null)
                return;

            mIView.showNetworkError();
            mIView.hidePhone();
        }));
    }

    @Override
    public void getRandomCode(String userCode) {
        if (mIView == null || mIModel == null)
            return;
        // A successful response is ignored here. Only a failure changes the view, by hiding the
        // image-code panel.
        mRxManager.register(mIModel.getRandomCode(userCode).subscribe(code -> {
            if (mIView == null)
                return;
        }, throwable -> {
            if (mIView == null)
                return;

            mIView.showNetworkError();
            mIView.hideCode();
        }));
    }

    @Override
    public void doLogin(String etUsername, String etPassword, String smsword, String deviceCode, String cccode, String mobile) {

        if (mIView == null || mIModel == null)
            return;

        // Checks run in order and only the first empty field is reported. For example, an empty
        // deviceCode gives the generic failure toast even when the username is also empty. An
        // empty mobile is reported as a wrong username or password.
        if (TextUtils.isEmpty(deviceCode)) {
            mIView.showToast("登录失败");
        } else if (TextUtils.isEmpty(etUsername)) {
            mIView.showToast("请输入用户名");
        } else if (TextUtils.isEmpty(etPassword)) {
            mIView.showToast("请输入密码");
        }  else if (TextUtils.isEmpty(mobile)) {
            mIView.showToast("请输入正确的用户名或密码");
        }  else if (TextUtils.isEmpty(smsword)) {
            mIView.showToast("请输入短信验证码");
        } else {
            // If encryption throws, the empty default is sent unchanged and the login request
            // still goes out.
            String password = "";
            String signer = "";
            try {
                String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCdSIFZcouBukM3GoQc409R+wsqgwsoOwola7bkQaavcN0V6gGKmN8YTUeiOOTuJFpXgVsmkC0nTCAXsit/LJrg4PNXkSjmKH78tmVTTY8gDKOCK3MYg3+OZ6NWT6dLXOo3k1aeygNSDMPCNnmszXItxeKYayLlsgzUOro3SNESpQIDAQAB";
                // The password's UTF-8 bytes are RSA-encrypted and then Base64-encoded;
                // Base64.DEFAULT wraps its output with line breaks.
                byte[] outBytes = RSAUtil.encrypt(etPassword.getBytes("utf-8"), publicKey);
                password = new String(Base64.encode(outBytes, Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String oriSignatureHolder = "";
            try {

                // Fields are joined with '#' as device#sms#password#username#cccode#. For example,
                // deviceCode "d1", sms "1234", password "pw", user "u" and no cccode give
                // "d1#1234#pw#u##". The plain password is used here, not the encrypted one.
                if (!TextUtils.isEmpty(cccode)) {
                    oriSignatureHolder = deviceCode + "#" + smsword + "#" + etPassword + "#" + etUsername + "#" + cccode + "#";
                } else {
                    oriSignatureHolder = deviceCode + "#" + smsword + "#" + etPassword + "#" + etUsername + "##";
                }

                // The MD5 string from MD5Utils, not the raw field string, is what gets
                // RSA-encrypted and Base64-encoded into signer.
                String signHolder = MD5Utils.encrypt(oriSignatureHolder);

                String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCdSIFZcouBukM3GoQc409R+wsqgwsoOwola7bkQaavcN0V6gGKmN8YTUeiOOTuJFpXgVsmkC0nTCAXsit/LJrg4PNXkSjmKH78tmVTTY8gDKOCK3MYg3+OZ6NWT6dLXOo3k1aeygNSDMPCNnmszXItxeKYayLlsgzUOro3SNESpQIDAQAB";
                byte[] outBytes = RSAUtil.encrypt(signHolder.getBytes("utf-8"), publicKey);
                signer = new String(Base64.encode(outBytes, Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The loading indicator is shown before subscribing. Both the success and error
            // callbacks hide it, unless the view has already been detached.
            mIView.showLoadding();

            mRxManager.register(mIModel.doLogin(etUsername, password, smsword, deviceCode, cccode, signer).subscribe(loginBean -> {
                if (mIView == null)
                    return;
                mIView.hideLoadding();

                // Within result 200, type 0 passes the token to loginSuccess. Type -3 opens the
                // image-code panel for this username. Types -4, -5, -7 and -9 each show their own
                // message. Any other type, or any other result code, shows the generic failure
                // toast.
                if (loginBean.result.code == 200) {
                    if (loginBean.data.type == 0) {
                        mIView.showToast("登录成功");
                        mIView.loginSuccess(loginBean.data.token);
                    } else if (loginBean.data.type == -4) {
                        mIView.showToast("用户名或密码错误，请重新输入");
                    } else if (loginBean.data.type == -5) {
                        mIView.showToast("请输入正确的短信验证码");
                    } else if (loginBean.data.type == -3) {
                        mIView.showCode(etUsername);
                        mIView.showToast("请输入验证码");
                    } else if (loginBean.data.type == -7) {
                        mIView.showToast("请输入正确的验证码");
                    } else if (loginBean.data.type == -9) {
                        mIView.showToast("登录错误10次，账号被锁定20分钟");
                    } else {
                        mIView.showToast("登录失败");
                    }
                } else {
                    mIView.showToast("登录失败");
                }
            }, throwable -> {
                if (mIView == null)
                    return;
                mIView.hideLoadding();

                mIView.showToast("登录失败");
            }));
        }
    }
}

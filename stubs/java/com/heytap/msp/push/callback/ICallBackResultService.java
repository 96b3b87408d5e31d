package com.heytap.msp.push.callback;

/** Stand-in for the HeyTap push SDK's result callback (see com.heytap.msp.push.HeytapPushManager). */
public interface ICallBackResultService {

    void onRegister(int responseCode, String registerId);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String result);
}

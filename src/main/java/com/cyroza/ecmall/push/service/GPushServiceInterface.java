package com.cyroza.ecmall.push.service;

import android.os.Bundle;

import com.cyroza.ecmall.push.bean.PushMessage;
import com.cyroza.mobile.frame.router.RequestMethod;
import com.cyroza.mobile.frame.router.annotation.IRoute;

/**
 * @desc Service接口
 */
public interface GPushServiceInterface {

    /**
     * init push http
     */
    @IRoute(uri = GPushServiceConstant.URI_INITPUSHHTTP, method = RequestMethod.Post)
    void initPushHttp(Bundle bundle);

    /**
     * init push
     * 参数Bundle
     * GPushServiceConstant.BUNDLE_PARAMS_ISDEBUG
     * GPushServiceConstant.BUNDLE_PARAMS_THIRDSCHEME
     */
    @IRoute(uri = GPushServiceConstant.URI_INIT, method = RequestMethod.Post)
    void init(Bundle bundle);

    /**
     * 向push 进行注册
     */
    @IRoute(uri = GPushServiceConstant.URI_REGISTER, method = RequestMethod.Post)
    void register();

    /**
     * OnActivityResult
     * 参数Bundle
     * GPushServiceConstant.BUNDLE_PARAMS_REQUESTCODE
     * GPushServiceConstant.BUNDLE_PARAMS_RESULTCODE
     * GPushServiceConstant.BUNDLE_PARAMS_INTENT
     */
    @IRoute(uri = GPushServiceConstant.URI_ONACTIVITY_RESULT, method = RequestMethod.Post)
    void onActivityResult(Bundle bundle);

    /**
     * userId有变化时，更新userId到sdk
     * 参数Bundle
     * GPushServiceConstant.BUNDLE_PARAMS_USERID
     */
    @IRoute(uri = GPushServiceConstant.URI_UPDATEUSERTOKEN, method = RequestMethod.Post)
    void updateUserToken(Bundle bundle);

    /**
     * 获取收到的push消息
     * 返回PushMessage
     */
    @IRoute(uri = GPushServiceConstant.URI_GETPUSHMESSAGE, method = RequestMethod.Get)
    PushMessage getPushMessage(Bundle bundle);

    /**
     * 同步网络状态信息
     */
    @IRoute(uri = GPushServiceConstant.URI_ASYNDEVICENETWORKSTATUS, method = RequestMethod.Post)
    void asynDeviceNetworkStatus();
}

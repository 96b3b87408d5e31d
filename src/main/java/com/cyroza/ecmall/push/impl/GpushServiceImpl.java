/*
 * Exposes the push library as a router service at "/gpush/pushservice", unpacking each Bundle into
 * the typed arguments that GPush and PushUtils take. Callers must supply these keys: "isDebug" for
 * init and initPushHttp; "requestCode", "resultCode" and "intent" for onActivityResult; "intent"
 * and "thirdScheme" for getPushMessage; and "userId" for updateUserToken. The context comes from
 * BaseRouteService.getContext.
 */
package com.cyroza.ecmall.push.impl;

import android.content.Intent;
import android.os.Bundle;

import com.cyroza.ecmall.push.GPush;
import com.cyroza.ecmall.push.bean.PushMessage;
import com.cyroza.ecmall.push.bean.ThirdScheme;
import com.cyroza.ecmall.push.service.GPushServiceInterface;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

@IService("/gpush/pushservice")
public class GpushServiceImpl extends BaseRouteService implements GPushServiceInterface {

    @Override
    public void initPushHttp(Bundle bundle) {
        // A missing "isDebug" key reads as false, so the default is non-debug.
        boolean isDebug = bundle.getBoolean("isDebug");
        // Only the HTTP setup is given the application context; init below passes getContext()
        // unchanged.
        GPush.initPushHttp(getContext().getApplicationContext(),isDebug);
    }

    @Override
    public void init(Bundle bundle) {
        boolean isDebug = bundle.getBoolean("isDebug");
        GPush.init(getContext(),isDebug);
    }

    @Override
    public void register() {
        GPush.register();
    }

    @Override
    public void onActivityResult(Bundle bundle) {
        // Missing int keys read as 0, and a missing "intent" reaches GPush as null.
        GPush.onActivityResult(bundle.getInt("requestCode"),bundle.getInt("resultCode"),(Intent) bundle.getParcelable("intent"));
    }

    @Override
    public PushMessage getPushMessage(Bundle bundle) {
        Intent intent = (Intent) bundle.getParcelable("intent");
        ThirdScheme thirdScheme = (ThirdScheme) bundle.getSerializable("thirdScheme");
        return PushUtils.getPushMessage(getContext(),intent,thirdScheme);
    }

    @Override
    public void asynDeviceNetworkStatus() {
        PushUtils.AsynDeviceNetworkStatus(getContext());
    }

    @Override
    public void updateUserToken(Bundle bundle) {
        String userId = bundle.getString("userId");
        PushUtils.updateUserToken(getContext(), userId);
    }
}

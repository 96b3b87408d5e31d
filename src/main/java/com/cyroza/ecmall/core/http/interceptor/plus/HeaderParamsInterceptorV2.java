package com.cyroza.ecmall.core.http.interceptor.plus;

import android.content.Context;

import com.cyroza.ecmall.core.util.device.MobileDeviceUtil;
import com.cyroza.mobile.frame.gutils.DeviceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the device headers (hashed device id, app version, platform) that a request does not carry yet. */
public class HeaderParamsInterceptorV2 implements Interceptor {

    private final Context context;

    public HeaderParamsInterceptorV2(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.header("did") == null) {
            builder.header("did", Util.hash(DeviceUtil.getInstance(context).getDeviceId()));
        }
        if (request.header("appVersion") == null) {
            builder.header("appVersion", MobileDeviceUtil.getInstance(context).getAppVersion());
        }
        if (request.header("platform") == null) {
            builder.header("platform", MobileDeviceUtil.getInstance(context).getPlatform());
        }
        return chain.proceed(builder.build());
    }
}

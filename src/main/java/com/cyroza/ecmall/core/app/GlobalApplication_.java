/*
 * Base Application that holds the current environment string and keeps a static reference to the
 * running instance, recorded in onCreate after subclasses have set their own state.
 */
package com.cyroza.ecmall.core.app;

import android.app.Application;

import androidx.annotation.Keep;

import com.cyroza.ecmall.core.util.CtxCookieUtils;

@Keep
public class GlobalApplication_ extends Application {

    public static String isQuickLogin = "Y";

    public static String currentIp = "UAT-http://mobile.uat.example/mobile"; // 当前环境

    public static Application mDemoApp_;


    public static boolean isSupportedHttp = false;

    private String ctxcmpid = "";


    @Override
    public void onCreate() {
        super.onCreate();

        mDemoApp_ = this;
    }

    public String getCtxcmpid() {
        return ctxcmpid;
    }

    /**
     * The value is also copied into CtxCookieUtils.channel so that both stay in step.
     */
    public void setCtxcmpid(String ctxcmpid) {
        this.ctxcmpid = ctxcmpid;
        CtxCookieUtils.channel = ctxcmpid;
    }
}

package com.cyroza.pop.popcomlib;

import android.app.Application;
import android.content.Context;

import cn.cyroza.staff.buss.base.app.AppBuss;

import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.ecmall.push.GPush;
import com.cyroza.pop.im.ImInit;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.poploginmodule.applike.LoginAppLike;
import com.cyroza.pop.popshopmodule.applike.ShopAppLike;

/**
 * The app's Application (named in the manifest); LoginApp and ShopApp extend it. Starts what the modules need:
 * their routes on UIRouter, and IM (ImInit).
 */
public class PopComApp extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // 员工端基础库（IM消息通知、缓存工具等）读取的应用实例
        AppBuss.mApplication = this;
        // 模块路由：popLogin://、popShop://
        new LoginAppLike().onCreate();
        new ShopAppLike().onCreate();
        // 图片加载（Fresco）
        GImageLoader.init(this, RetrofitCreateHelper.getOkHttpClient());
        // 推送：厂商或自有通道，设备注册到推送服务
        GPush.initPushHttp(this, false);
        GPush.init(this, false);
        GPush.register();
        // 社交-IM
        new ImInit().initIM(this);
    }
}

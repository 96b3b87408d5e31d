/*
 * Reads push configuration from the meta-data entries of the app's own manifest. getBundle fetches
 * the application meta-data Bundle, and getString and getInt each read one key from it with a
 * fallback value. Each named getter pairs one key constant with one of those two readers. Nothing
 * is cached, so every getter call queries the PackageManager again.
 */
package com.cyroza.ecmall.push.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 功能 ： manifest文件读取元数据
 */
public class PushMetaDataUtils {
    //别名
    public static final String GPUSH_APPALIAS="gpush_appAlias";
    //appkey
    public static final String GPUSH_APPKEY="gpush_appkey";
    //appuserAgent
    public static final String GPUSH_APPUSERAGENT="gpush_appUserAgent";
    //推送意图
    public static final String GPUSH_PUSHINTENTCLASS="gpush_pushIntentClass";
    //推送小图标
    public static final String GPUSH_SMALLICON="gpush_smallIcon";

    //推送图标
    public static final String GPUSH_ICON="gpush_icon";

    //三方推送通道图标
    public static final String GPUSH_SMALLICONTRANSPARENT="gpush_smallIconTransparent";


    /**
     * Returns the application's meta-data Bundle, or null when the lookup throws. The Bundle is
     * also null when the manifest declares no meta-data, which is why both readers below check for
     * null.
     */
    public static Bundle getBundle(Context context) {
        Bundle bundle=null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
           bundle=appInfo.metaData;
        } catch (Exception e) {
            return null;
        }
        return bundle;
    }
    /**
     * Returns "" both when no Bundle is available and when the key is absent, so a caller cannot
     * tell a missing key from an empty value.
     */
    public static String getString(Context context,String key){
        Bundle bundle=getBundle(context);
        if (bundle==null){
            return "";
        }else {
            return bundle.getString(key,"");
        }
    }


    /**
     * Returns 0 when no Bundle is available, and also when the key is missing through
     * Bundle.getInt's default, so a result of 0 covers both cases for the icon getters.
     */
    public static int getInt(Context context,String key){
        Bundle bundle=getBundle(context);
        if (bundle==null){
            return 0;
        }else {
            return bundle.getInt(key);
        }
    }

    /**
     * 获取别名
     */
    public static String getAppAlias(Context context){
        return getString(context,GPUSH_APPALIAS);
    }

    /**
     * 获取中间件的标识
     */
    public static String getAppUserAgent(Context context){
        return getString(context,GPUSH_APPUSERAGENT);
    }

    /**
     *获取推送的客户端标识
     */
    public static String getPushAppKey(Context context){
        return getString(context,GPUSH_APPKEY);
    }

    /**
     *获取推送意图类
     */
    public static String getPushIntentClass(Context context){
        return getString(context,GPUSH_PUSHINTENTCLASS);
    }

    /**
     *获取推送小图标
     */
    public static int getSmallIcon(Context context){
        return getInt(context,GPUSH_SMALLICON);
    }
    /**
     *获取推送图标
     */
    public static int getIcon(Context context){
        return getInt(context,GPUSH_ICON);
    }

    /**
     * 透传三方推送的小图标
     * 且必须是透明的
     */
    public static int getSmallIconTransparent(Context context){
        return getInt(context,GPUSH_SMALLICONTRANSPARENT);
    }
}

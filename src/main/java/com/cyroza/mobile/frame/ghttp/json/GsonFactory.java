/*
 * Builds a new Gson on each call, with TimeAdapter and MoneyAdapter registered so that Time and
 * Money values are written as plain JSON numbers.
 */
package com.cyroza.mobile.frame.ghttp.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * gson相关json主库接口
 */

public class GsonFactory {
    /**
     * 创建支持转换 money, time 的gson 对象
     */
    public static Gson createGson(){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Time.class, new TimeAdapter());
        gsonBuilder.registerTypeAdapter(Money.class, new MoneyAdapter());
        return gsonBuilder.create();
    }
}

package com.cyroza.pop.popcomlib.helper;

import com.cyroza.mobile.frame.ghttp.ServerOverride;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 创建Retrofit接口：一个OkHttpClient（Cookie与token，服务器地址设置），每个baseUrl一个Retrofit
 */
public class RetrofitCreateHelper {

    private static final int TIMEOUT_SECONDS = 15;
    private static volatile OkHttpClient okHttpClient;
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (RetrofitCreateHelper.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .addInterceptor(new CookieInterceptor())
                            .addInterceptor(new ServerOverride())
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    public static <T> T createApi(Class<T> clazz, String url) {
        Retrofit retrofit = RETROFITS.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(getOkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            RETROFITS.put(url, retrofit);
        }
        return retrofit.create(clazz);
    }

    public static <T> T create(Class<T> clazz, String url) {
        return createApi(clazz, url);
    }

    public static <T> T createService(Class<T> clazz, String url) {
        return createApi(clazz, url);
    }
}

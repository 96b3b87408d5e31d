/*
 * Builds and keeps one lazily created Retrofit client from which other code obtains API
 * interfaces. Callers must call init with a base URL and a request type before getService; init
 * stores both and rebuilds the Retrofit instance. Its OkHttp client uses 5-second timeouts and
 * runs a ParamsInterceptor keyed by the type string, body-level logging and a ServerOverride
 * interceptor, in that order. Calling init again replaces the client, so services created earlier
 * stay bound to the previous instance.
 */
package com.cyroza.smart.net;

import com.cyroza.mobile.frame.ghttp.ServerOverride;
import com.cyroza.smart.net.interceptor.ParamsInterceptor;
import com.cyroza.smart.net.interceptor.ReLoginInterceptor;
import com.cyroza.smart.utils.GMLog;
import com.cyroza.smart.utils.HttpLogger;
import com.cyroza.smart.utils.SpUtil;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {
    private static final long TIME_OUT = 5000L;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile RetrofitManager instance;
    private Retrofit retrofit;
    private String baseUrl;
    private String type;//区分大购会还是插件直播请求头参数

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    private RetrofitManager() {
    }

    public void init(String baseUrl,String type) {
        this.baseUrl = baseUrl;
        this.type = type;
        init();
    }

    /**
     * Synchronized so that concurrent re-initialisations do not interleave. It reads the fields
     * set by the public init, so a null baseUrl makes Retrofit.Builder.baseUrl throw.
     */
    private synchronized void init() {
        if (retrofit != null) {
            retrofit = null;
        }
        GMLog.e("rtclive init retrofit url:" + getBaseUrl());
        // Converters are tried in the order added: Scalars handles String and primitive bodies as
        // plain text, and Gson handles everything else.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getBaseUrl())
                .client(getOkHttpClient())
                .build();
    }

    /**
     * 配置httpclient
     *
     * @return
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // TIME_OUT is in milliseconds, so 5000 gives 5 seconds each for connect, read and write.
        builder.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        // Application interceptors run in the order added, so the logger sees the headers
        // ParamsInterceptor has just set, and ServerOverride runs after logging.
        builder.addInterceptor(new ParamsInterceptor(type));
        builder.interceptors().add(getHttpLoggingInterceptor());
        builder.addInterceptor(new ServerOverride());
        return builder.build();
    }

    /**
     * 判断是否登出失效，需要重新登录的拦截器
     *
     * @return ReLoginInterceptor
     */
    private ReLoginInterceptor getReLoginInterceptor() {
        // The callback this interceptor fires calls SpUtil.logout.
        return new ReLoginInterceptor(new ReLoginInterceptor.ReLoginCallback() {
            @Override
            public void logout() {
                SpUtil.logout();
            }
        });
    }

    /**
     * 日志拦截器
     *
     * @return
     */
    private Interceptor getHttpLoggingInterceptor() {
        return new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    private String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 通过Class获取请求Api的实例
     *
     * @param service
     * @param <T>
     * @return
     */
    public <T> T getService(Class<T> service) {
        // init must have run first; until then retrofit is null and this call throws
        // NullPointerException.
        return retrofit.create(service);
    }
}

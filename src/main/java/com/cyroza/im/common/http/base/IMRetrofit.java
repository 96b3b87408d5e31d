/*
 * Holds one lazily created Retrofit that every HttpApiService proxy shares, built with Gson
 * conversion and an RxJava call adapter.
 */
package com.cyroza.im.common.http.base;

import com.cyroza.im.config.config.IMConfigManager;
import com.mx.network.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IMRetrofit {
    private Retrofit retrofit;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile IMRetrofit instance;
    public static IMRetrofit getInstance(){
        if(instance==null){
            synchronized (IMRetrofit.class){
                if(instance==null){
                    instance = new IMRetrofit();
                }
            }
        }
        return instance;
    }

    IMRetrofit(){
        // The client from IMConfigManager is read only here. If it is null, the
        // OkHttpClientFactory client is used instead, and later config changes do not reach the
        // built Retrofit.
        OkHttpClient okHttpClient = IMConfigManager.getInstance().getOkHttpClient();
        // HttpApiService passes complete addresses through @Url, and an absolute @Url overrides
        // this base, so the base applies only to relative addresses.
        Retrofit.Builder builder = new Retrofit.Builder()
                .client( okHttpClient == null ? OkHttpClientFactory.getInstance().newHttpsV2() : okHttpClient )
                .baseUrl("http://www.baidu.com")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        retrofit =  builder.build();
    }

    public Retrofit getRetrofit(){
        return retrofit;
    }
}

package com.cyroza.ecmall.frame.http.internal;

import android.content.Context;
import android.util.Log;

import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;
import com.cyroza.mobile.frame.ghttp.ServerOverride;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/** Builds the app's OkHttp client from an {@link HttpManagerConfig} (with the {@code cyroza.server} setting). */
public class GHttpManager {

    private static final GHttpManager INSTANCE = new GHttpManager();
    private OkHttpClient client;

    public static GHttpManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient init(Context context, HttpManagerConfig config) {
        client = buildClient(config, config.isDebugEnble());
        return client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** A client with the config's timeouts, redirects, dispatcher, cookies, cache, proxy and interceptors. */
    public static OkHttpClient buildClient(HttpManagerConfig config, boolean debug) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(config.isRetryOnConnectionFailure())
                .followRedirects(config.isFollowRedirects())
                .followSslRedirects(config.isFollowSslRedirects());
        if (config.getExecutorService() != null) {
            builder.dispatcher(new Dispatcher(config.getExecutorService()));
        }
        if (config.getCookieJar() != null) {
            builder.cookieJar(config.getCookieJar());
        }
        if (config.getCache() != null) {
            builder.cache(config.getCache());
        }
        if (config.isDisableProxy()) {
            builder.proxy(Proxy.NO_PROXY);
        }
        if (debug) {
            builder.addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.d("GHttp", message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.BASIC));
        }
        for (Interceptor interceptor : config.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : config.getNetworkInterceptors()) {
            builder.addNetworkInterceptor(interceptor);
        }
        builder.addInterceptor(new ServerOverride());
        return builder.build();
    }
}

/*
 * Builds Retrofit service proxies that share the client from OkHttpClientFactory and a Gson
 * converter, plus its call adapter factory when one was passed to init. The base URL is stored
 * once through setBaseUrl and used by createApi; createApiWithUrl and getRetrofit take an explicit
 * URL instead.
 */
package com.cyroza.mobile.frame.ghttp;

import android.text.TextUtils;

import retrofit2.converter.gson.GsonConverterFactory;
import com.cyroza.mobile.frame.ghttp.json.GsonFactory;

import retrofit2.CallAdapter;
import retrofit2.GObjectRetrofit;
import retrofit2.Retrofit;

/**
 * @name Retrofit的基础API类，持有base_url
 */
public abstract class BaseApi {
    protected String baseUrl;

    /**
     * Accepts a URL only while none is stored; a later call after a non-empty value throws
     * IllegalStateException.
     */
    public void setBaseUrl(String baseUrl) {
        if (!TextUtils.isEmpty(this.baseUrl)) {
            throw new IllegalStateException("base_url not init");
        }
        this.baseUrl = baseUrl;
    }

    /**
     * Each call yields a fresh builder; the call adapter is added only if OkHttpClientFactory was
     * initialised with one.
     */
    Retrofit.Builder createRetrofitBuilder() {
        CallAdapter.Factory callAdapterFactory = OkHttpClientFactory.getInstance().getCallAdapterFactory();
        if (callAdapterFactory == null) {
            return new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()));
        } else {
            return new Retrofit.Builder()
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()));
        }
    }

    // 普通的走baseurl的请求方式
    public <T> T createApi(Class<T> service) {
        // Throws IllegalStateException until setBaseUrl has stored a non-empty URL.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalStateException("base_url has bean inited");
        }
        return createApiWithUrl(service, baseUrl);
    }

    /** The Retrofit for the base URL, with the shared client, converters and call adapter. */
    public Retrofit getRetrofit(String url) {
        // Builds a new Retrofit for the url argument on every call; the stored baseUrl is not read
        // here.
        Retrofit.Builder builder = createRetrofitBuilder();
        builder.baseUrl(url);
        builder.client(OkHttpClientFactory.getInstance().getOkHttpClient());
        return builder.build();
    }

    // 走制定url的请求方式
    public <T> T createApiWithUrl(Class<T> service, String url) {
        // getOkHttpClient reads the factory's config, so OkHttpClientFactory.init must have run
        // before any service is created.
        Retrofit.Builder builder = createRetrofitBuilder();
        builder.baseUrl(url);
        builder.client(OkHttpClientFactory.getInstance().getOkHttpClient());
        return GObjectRetrofit.create(builder.build(), service);
    }
}

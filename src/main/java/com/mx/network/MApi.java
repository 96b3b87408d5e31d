package com.mx.network;

import android.os.Handler;
import android.os.Looper;

import com.cyroza.mobile.frame.ghttp.ServerOverride;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.GObjectRetrofit;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit services of the social/IM servers: {@link #getService(Class, String)} against a base URL,
 * {@link #getServiceV2(Class)} against the one given to {@link #initBaseUrl}. Calls use the OkHttp client given to
 * {@link #initOkHttpClient} (the {@code cyroza.server} setting is added to it) and answer on the main thread.
 */
public class MApi {

    private static final MApi INSTANCE = new MApi();

    private static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();
    private String baseUrl;
    private OkHttpClient client;

    public static MApi instance() {
        return INSTANCE;
    }

    protected MApi() {
    }

    public void initBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public synchronized void initOkHttpClient(OkHttpClient okHttpClient) {
        this.client = withServerOverride(okHttpClient);
        retrofits.clear();
    }

    static OkHttpClient withServerOverride(OkHttpClient okHttpClient) {
        OkHttpClient base = okHttpClient == null ? new OkHttpClient() : okHttpClient;
        for (Interceptor interceptor : base.interceptors()) {
            if (interceptor instanceof ServerOverride) {
                return base;
            }
        }
        return base.newBuilder().addInterceptor(new ServerOverride()).build();
    }

    synchronized OkHttpClient client() {
        if (client == null) {
            client = withServerOverride(null);
        }
        return client;
    }

    /** The base URL with a trailing slash, as Retrofit wants it. */
    static String normalize(String url) {
        if (url == null) {
            throw new IllegalArgumentException("base url not set");
        }
        return url.endsWith("/") ? url : url + "/";
    }

    protected Retrofit retrofit(String url) {
        String key = normalize(url);
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(key)
                    .client(client())
                    .callbackExecutor(MAIN)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    public <T> T getService(Class<T> service, String url) {
        return GObjectRetrofit.create(retrofit(url), service);
    }

    public <T> T getServiceV2(Class<T> service) {
        return getService(service, baseUrl);
    }

    /** A service for downloads from the given URL's server (its {@code @Url} methods take the full URL). */
    public <T> T getDownLoadService(Class<T> service, String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        String root = parsed == null ? url : parsed.scheme() + "://" + parsed.host() + ":" + parsed.port() + "/";
        return getService(service, root);
    }
}

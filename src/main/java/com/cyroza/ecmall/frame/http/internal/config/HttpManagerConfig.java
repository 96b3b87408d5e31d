package com.cyroza.ecmall.frame.http.internal.config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;

/** Settings of the app's OkHttp clients: timeouts (seconds), interceptors, cookies, cache, certificates. */
public class HttpManagerConfig {

    private final long connectTimeout;
    private final long readTimeout;
    private final long writeTimeout;
    private final boolean retryOnConnectionFailure;
    private final boolean followRedirects;
    private final boolean followSslRedirects;
    private final boolean disableProxy;
    private final boolean debugEnble;
    private final List<Interceptor> interceptors;
    private final List<Interceptor> networkInterceptors;
    private final CookieJar cookieJar;
    private final Cache cache;
    private final InputStream[] certs;
    private final ExecutorService executorService;

    private HttpManagerConfig(Builder b) {
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
        writeTimeout = b.writeTimeout;
        retryOnConnectionFailure = b.retryOnConnectionFailure;
        followRedirects = b.followRedirects;
        followSslRedirects = b.followSslRedirects;
        disableProxy = b.disableProxy;
        debugEnble = b.debugEnble;
        interceptors = Collections.unmodifiableList(new ArrayList<>(b.interceptors));
        networkInterceptors = Collections.unmodifiableList(new ArrayList<>(b.networkInterceptors));
        cookieJar = b.cookieJar;
        cache = b.cache;
        certs = b.certs;
        executorService = b.executorService;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public boolean isFollowSslRedirects() {
        return followSslRedirects;
    }

    public boolean isDisableProxy() {
        return disableProxy;
    }

    public boolean isDebugEnble() {
        return debugEnble;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    public Cache getCache() {
        return cache;
    }

    public InputStream[] getCerts() {
        return certs;
    }

    /** Null: OkHttp's own dispatcher threads. */
    public ExecutorService getExecutorService() {
        return executorService;
    }

    public static final class Builder {
        private long connectTimeout = 15;
        private long readTimeout = 15;
        private long writeTimeout = 15;
        private boolean retryOnConnectionFailure = true;
        private boolean followRedirects = true;
        private boolean followSslRedirects = true;
        private boolean disableProxy;
        private boolean debugEnble;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<Interceptor> networkInterceptors = new ArrayList<>();
        private CookieJar cookieJar;
        private Cache cache;
        private InputStream[] certs;
        private ExecutorService executorService;

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        public Builder debug(boolean debug) {
            this.debugEnble = debug;
            return this;
        }

        public HttpManagerConfig build() {
            return new HttpManagerConfig(this);
        }
    }
}

/*
 * Builds the one OkHttpClient that the Retrofit APIs share, from the HttpManagerConfig and
 * IHeaderInfo given to init, which must run before getOkHttpClient. Factory.create applies
 * timeouts, redirects, dispatcher, cookie jar, cache and proxy, calls the buildOkHttpClient hook,
 * then appends ServerOverride. The hook used is V2, whose VersionedFactory part adds logging,
 * caller interceptors and the default cookie, app and sign interceptors before handing the builder
 * to Https for certificate setup.
 */
package com.cyroza.mobile.frame.ghttp;

import android.util.Log;

import com.cyroza.ecmall.core.http.interceptor.AppInterceptor;
import com.cyroza.ecmall.core.http.interceptor.CookieInterceptor;
import com.cyroza.ecmall.core.http.interceptor.PlusSignInterceptor;
import com.cyroza.ecmall.frame.http.core.IHeaderInfo;
import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;

public class OkHttpClientFactory {

    private static OkHttpClientFactory instance;
    private HttpManagerConfig config;
    private IHeaderInfo headerInfo;
    private CallAdapter.Factory callAdapterFactory;
    private OkHttpClient customClient; // 暂时没有接口提供
    private OkHttpClient defaultClient;

    public static OkHttpClientFactory getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientFactory.class) {
                if (instance == null) {
                    instance = new OkHttpClientFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Both arguments are required; init also publishes headerInfo through HeaderManager, so its
     * setters reach the same object the interceptors use.
     */
    public void init(HttpManagerConfig config, IHeaderInfo headerInfo) {
        if (config == null) {
            throw new IllegalStateException("Error OkHttpClientFactory init with config is null");
        }
        if (headerInfo == null) {
            throw new IllegalStateException("Error OkHttpClientFactory init with headerInfo is null");
        }
        this.config = config;
        this.headerInfo = headerInfo;
        HeaderManager.getInstance().setHeaderInfo(headerInfo);
    }

    /**
     * Stores the call adapter before the checks in init, so it stays set even if init then throws.
     */
    public void init(HttpManagerConfig config, IHeaderInfo headerInfo, CallAdapter.Factory callAdapterFactory) {
        this.callAdapterFactory = callAdapterFactory;
        init(config, headerInfo);
    }

    public CallAdapter.Factory getCallAdapterFactory() {
        return callAdapterFactory;
    }

    public OkHttpClient getOkHttpClient() {
        if (customClient != null) {
            return customClient;
        }
        // V2 wraps Https, so the certificate setup in Https is applied to this client.
        if (defaultClient == null) {
            // Built once and cached; a later init does not rebuild it, so its interceptors keep
            // the headerInfo and config values read at build time.
            defaultClient = new V2(new Https()).create();
        }
        return defaultClient;
    }

    /**
     * Unlike getOkHttpClient this never builds, so it returns null until getOkHttpClient has run.
     */
    public OkHttpClient getClient() {
        if (customClient != null) {
            return customClient;
        }
        return defaultClient;
    }

    /**
     * Inner class reading the outer config and headerInfo; it adds interceptors itself and then
     * passes the builder to the wrapped factory.
     */
    private abstract class VersionedFactory extends Factory {
        private final Factory baseFactory;

        public VersionedFactory(Factory baseFactory) {
            this.baseFactory = baseFactory;
        }


        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
            // In debug mode the logging interceptor is added first, so it is the outermost
            // application interceptor and runs before every other one added below.
            if (config.isDebugEnble()) {
                // 调试拦截器
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d("OkHttpApiInterceptor: ", message);
                    }
                });
                builder.addInterceptor(loggingInterceptor);
            }

            // 外界设置的拦截器
            boolean isCookieSet = false;
            // Flags record which default interceptor types the caller already supplied, matched by
            // instanceof, so a subclass also suppresses the default.
            boolean isAppInterceptor = false;
            boolean isPlusSignInterceptor = false;
            List<Interceptor> interceptors = config.getInterceptors();
            if (interceptors != null && interceptors.size() > 0) {
                for (Interceptor interceptor : interceptors) {
                    if (interceptor instanceof CookieInterceptor) {
                        isCookieSet = true;
                    } else if (interceptor instanceof AppInterceptor) {
                        isAppInterceptor = true;
                    } else if (interceptor instanceof PlusSignInterceptor) {
                        isPlusSignInterceptor = true;
                    }
                    builder.addInterceptor(interceptor);
                }
            }

            // Network interceptors are added in the caller's order; no defaults go into this list.
            List<Interceptor> networkInterceptors = config.getNetworkInterceptors();
            if (networkInterceptors != null && networkInterceptors.size() > 0) {
                for (Interceptor interceptor : networkInterceptors) {
                    builder.addNetworkInterceptor(interceptor);
                }
            }


            //  管理cookies  如果调用方没有提供cookiejar的实现，则使用默认实现
            if (config.getCookieJar() == null && !isCookieSet) {
                builder.addInterceptor(new CookieInterceptor(headerInfo));
            }

            // Defaults come after all caller interceptors, so the caller's ones run first on each
            // request.
            if (!isAppInterceptor) {
                builder.addInterceptor(new AppInterceptor(headerInfo));
            }

            if (!isPlusSignInterceptor) {
                builder.addInterceptor(new PlusSignInterceptor(headerInfo));
            }

            // Delegates last, so anything the wrapped factory adds follows these interceptors.
            baseFactory.buildOkHttpClient(builder);
        }
    }

    // 普通的Http
    private class Http extends Factory {
        /**
         * Leaves the builder as Factory.create configured it.
         */
        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
            // 什么都不用做
        }
    }

    // 普通的Https
    private class Https extends Factory {
        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
            // Certificate setup happens only when the config supplies cert streams; the socket
            // factory and hostname verifier are each applied only if OKHttpsUtil returns one.
            InputStream[] certs = config.getCerts();
            if (certs != null) {
                SSLSocketFactory sslSocketFactory = OKHttpsUtil.getSslSocketFactory(certs, null, null);
                if (sslSocketFactory != null) {
                    builder.sslSocketFactory(sslSocketFactory);
                }
                HostnameVerifier hostnameVerifier = OKHttpsUtil.getHostnameVerifier();
                if (hostnameVerifier != null) {
                    builder.hostnameVerifier(hostnameVerifier);
                }

                // Closes every cert stream after use, ignoring close errors, so the streams from
                // getCerts cannot be read again by a second build.
                for (InputStream certInputStream : certs) {
                    try {
                        certInputStream.close();
                    } catch (IOException e) {
                        // Ignore
                    }
                }
            }
        }
    }

    /**
     * Adds nothing of its own and defers to VersionedFactory.
     */
    private class V2 extends VersionedFactory {

        public V2(Factory baseFactory) {
            super(baseFactory);
        }

        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
            super.buildOkHttpClient(builder);
        }

    }

    private abstract class Factory {
        public OkHttpClient create() {
            // Timeouts are read as seconds, the dispatcher runs on the config's executor service,
            // and the cookie jar and cache are set only when non-null.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // 设置超时时间
            builder.connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS);
            // 设置写入超时时间
            builder.writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS);
            // 设置读超时时间
            builder.readTimeout(config.getReadTimeout(), TimeUnit.SECONDS);
            // 设置失败重连
            builder.retryOnConnectionFailure(config.isRetryOnConnectionFailure());
            // 设置是否支持重定向
            builder.followRedirects(config.isFollowRedirects());

            // 设置是否支持sslredirect
            builder.followSslRedirects(config.isFollowSslRedirects());


            // 设置请求数
            builder.dispatcher(new Dispatcher(config.getExecutorService()));

            if (config.getCookieJar() != null) {
                builder.cookieJar(config.getCookieJar());
            }
            // 添加cache
            if (config.getCache() != null) {
                builder.cache(config.getCache());
            }

            // Proxy.NO_PROXY makes the client connect directly, ignoring any system proxy.
            if (config.isDisableProxy()) {
                builder.proxy(Proxy.NO_PROXY);
            }

            // 添加公共参数、请求头
            buildOkHttpClient(builder);
            // Appended after the hook, so ServerOverride is the last application interceptor added
            // and handles the request after all others have run.
            builder.addInterceptor(new ServerOverride());

            return builder.build();
        }

        protected abstract void buildOkHttpClient(OkHttpClient.Builder builder);
    }
}

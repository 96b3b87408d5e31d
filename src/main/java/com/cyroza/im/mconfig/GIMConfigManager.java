/*
 * Holds the IM SDK's settings in one process-wide instance that a nested Builder fills in and
 * finishes. Constructing a Builder already publishes the instance, so getInstance works even
 * before build(), and each setter writes straight into that instance. In build(), an app whose
 * name matches one of two fixed names keeps its own toast, preference and HTTP setup. Any other
 * app gets those modules initialized here, with one OkHttpClient wired into MApi, MApiEmall and
 * GHttp. Other classes later read the registered GIMNomalListener through getInstance.
 */
package com.cyroza.im.mconfig;

import android.app.Application;

import com.cyroza.common.app.AppURI;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConstants;
import com.cyroza.ecmall.core.app.GlobalApplication_;
import com.cyroza.ecmall.core.http.GHeaderInfo;
import com.cyroza.ecmall.core.http.interceptor.AppInterceptor;
import com.cyroza.ecmall.core.http.interceptor.CookieInterceptor;
import com.cyroza.ecmall.core.http.interceptor.PlusSignInterceptor;
import com.cyroza.ecmall.core.http.interceptor.plus.HeaderParamsInterceptorV2;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.storage.PreferenceUtils;
import com.cyroza.ecmall.frame.http.core.GHttp;
import com.cyroza.ecmall.frame.http.core.OkHttpStack;
import com.cyroza.ecmall.frame.http.internal.GHttpManager;
import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;
import com.cyroza.im.mconfig.listener.GIMNomalListener;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.network.MApi;
import com.mx.network.MApiEmall;
import com.mx.network.OkHttpClientFactory;

import okhttp3.OkHttpClient;

/**
 *
 * IM sdk use parms config
 *
 */
public class GIMConfigManager {

    //singlenton instance
    private static GIMConfigManager instance;

    //application
    private Application application;

    //if debug
    private boolean debugMode;

    //app name or tag
    private String debugTag;

    //appname
    private String appName;

    /**
     * Receives IMNomalAction callbacks; GIMListenerManager's default listener forwards to it and
     * skips the call while this is null.
     */
    private GIMNomalListener nomalListener;

    //useragent
    private String uaName;

    //host app already inits toast, sp, cookies and http itself
    private boolean isHostApp;

    /**
     * Client supplied through Builder.okHttp; when it is null, initHttp builds its own client with
     * the SDK interceptors.
     */
    private OkHttpClient okHttpClient;

    /**
     * Private so that only the Builder creates instances; assigning the static here means the
     * newest Builder's instance replaces any earlier one.
     */
    private GIMConfigManager(Application application) {
        this.application = application;
        instance = this;
    }

    /**
     * Throws IllegalArgumentException until some Builder has been constructed; the instance does
     * not need to have gone through build().
     */
    public static GIMConfigManager getInstance() {
        IllegalArgumentException exception = new IllegalArgumentException("imConfigManager is null");
        if (instance == null) {
            throw exception;
        } else {
            return instance;
        }
    }

    public GIMNomalListener getNomalListener() {
        return nomalListener;
    }

    /**
     * Setters return this for chaining and may run in any order, but appName must come before
     * build(), because isHostApp defaults to false.
     */
    public static final class Builder {

        private GIMConfigManager imConfigManager;

        public Builder(Application application) {
            imConfigManager = new GIMConfigManager(application);
        }

        /**
         * app if debug with logcat debugtag
         * @param debugMode
         * @param debugTag
         * @return
         */
        public Builder debug(boolean debugMode, String debugTag) {
            imConfigManager.debugMode = debugMode;
            imConfigManager.debugTag = debugTag;
            return this;
        }

        /**
         * parms is appName, the host app names skip the module init in build()
         * @param appName
         * @return
         */
        public Builder appName(String appName) {
            imConfigManager.appName = appName;
            // Calling equals on the literals means a null appName yields false, so a missing name
            // counts as a non-host app.
            imConfigManager.isHostApp = "GomePlus".equals(appName) || "GomeBangBang".equals(appName);
            return this;
        }

        public Builder uaName(String uaName) {
            imConfigManager.uaName = uaName;
            return this;
        }

        public Builder okHttp(OkHttpClient okHttpClient) {
            imConfigManager.okHttpClient = okHttpClient;
            return this;
        }

        public Builder nomalListener(GIMNomalListener nomalListener) {
            imConfigManager.nomalListener = nomalListener;
            return this;
        }

        public GIMConfigManager build() {
            // Non-host apps need the shared modules set up here; the application is stored
            // globally only if nothing stored one earlier.
            if (!imConfigManager.isHostApp) {
                if (GlobalApplication_.mDemoApp_ == null) {
                    GlobalApplication_.mDemoApp_ = imConfigManager.application;
                }
                // Copies the debug flag into the global build config; initHttp reads debugMode
                // from the instance directly.
                AppConfig.isDebugBuild = imConfigManager.debugMode;
                ToastUtils.init(imConfigManager.application);
                PreferenceUtils.init(imConfigManager.application);
                initHttp();
            } else {
                BDebug.info(GIMConfigManager.class.getName(), "主商城app正在使用IM SDK，toast、sp、cookies、http等模块不进行init");
            }
            return imConfigManager;
        }

        /**
         * 网络请求初始化
         */
        private void initHttp() {
            // Base URLs are set first, and both API singletons receive the same client at the end
            // of this method.
            MApi.instance().initBaseUrl(AppURI.socialBaseUrl);
            MApiEmall.instance().initBaseUrl(AppConstants.serverHost + "/");
            // A uaName set on the builder is used as is. Otherwise, for example, appName "Demo"
            // gives "android Demo 1.0.1;". A null appName is formatted as
            // "android null 1.0.1;".
            final String ua = imConfigManager.uaName != null ? imConfigManager.uaName
                    : String.format("android %s %s;", imConfigManager.appName, "1.0.1");
            OkHttpClient okHttpClient;
            if (imConfigManager.okHttpClient == null) {
                // Anonymous subclass so every interceptor that asks for the user agent gets ua; ua
                // is final so the inner class can capture it.
                GHeaderInfo gHeaderInfo = new GHeaderInfo(imConfigManager.application) {
                    @Override
                    public String getUserAgent() {
                        return ua;
                    }

                    @Override
                    public String getCookieInfo() {
                        return super.getCookieInfo();
                    }
                };
                HttpManagerConfig.Builder builderConfig = HttpManagerConfig.newBuilder();
                // Interceptors are registered in this order: signing, app headers, cookies, then
                // extra header parameters; the first three share gHeaderInfo.
                builderConfig.addInterceptor(new PlusSignInterceptor(gHeaderInfo));
                builderConfig.addInterceptor(new AppInterceptor(gHeaderInfo));
                builderConfig.addInterceptor(new CookieInterceptor(gHeaderInfo));
                builderConfig.addInterceptor(new HeaderParamsInterceptorV2(imConfigManager.application));
                // GHttpManager builds the client from the config; the same settings are built a
                // second time below for OkHttpClientFactory, which also receives the debug flag.
                okHttpClient = GHttpManager.getInstance().init(imConfigManager.application, builderConfig.build());
                HttpManagerConfig httpManagerConfig = builderConfig.build();
                OkHttpClientFactory.getInstance().init(imConfigManager.application, httpManagerConfig, imConfigManager.debugMode);
            } else {
                // A caller-supplied client is used as is, and in this branch OkHttpClientFactory
                // is not initialized.
                okHttpClient = imConfigManager.okHttpClient;
            }
            // Whichever branch ran, these three consumers share one client instance.
            MApi.instance().initOkHttpClient(okHttpClient);
            MApiEmall.instance().initOkHttpClient(okHttpClient);
            GHttp.getInstance().initGHttp(OkHttpStack.getInstance(okHttpClient));
        }

        private void initCookies() {
        }

    }

}

/*
 * Central IM configuration, created through Builder and then read through getInstance. Builder's
 * constructor creates the manager, which stores itself as the static instance at once, so
 * getInstance works as soon as a Builder exists and throws before that. Builder setters write
 * straight into that manager. Unless skipInit is set, build() seeds the global application, debug
 * flag, toast, preferences and the shared HTTP client. In every case build() then hands the chat
 * theme and any keyboard config to their singletons and returns the same manager.
 */
package com.cyroza.im.config.config;

import android.app.Application;
import android.text.TextUtils;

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
import com.cyroza.im.config.bean.AppInfo;
import com.cyroza.im.config.callback.IMChatListHeaderInflateCallBack;
import com.cyroza.im.config.callback.IMKitIntentHandler;
import com.cyroza.im.config.keyboardconfig.KeyBoardConfig;
import com.cyroza.im.config.keyboardconfig.controller.KeyBoardController;
import com.cyroza.im.config.message.controller.IMessageController;
import com.cyroza.im.config.theme.IMChatListTheme;
import com.cyroza.im.config.theme.IMThemeManager;
import com.cyroza.mobile.frame.ghttp.GomePlusHeaderInfo;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.network.MApi;
import com.mx.network.MApiEmall;
import com.mx.network.OkHttpClientFactory;

import okhttp3.OkHttpClient;

public class IMConfigManager {

    private boolean debug;
    private String appName;
    private String appVersion;
    private String imSdkId;
    /**
     * Starts as "PRD" from the constructor; only currentEnvironment() changes it.
     */
    private String currentEnvironment;
    private OkHttpClient okHttpClient;
    /**
     * True only after currentApp(0) or currentApp(6). Without any currentApp call it stays false
     * even though currentApp is already 0, so build() runs full init.
     */
    private boolean skipInit;
    private int[] groupChatTypes;
    private IMGeneralConfig generalConfig;
    private IMHttpConfig httpConfig;
    private int currentApp = 0;
    private AppInfo appInfo;
    private String conversationListTitle;

    private String pushToken;
    /**
     * 消息界面转换回调
     */
    public IMKitIntentHandler messageIntentHandler;

    /**
     * 会话列表头部回调
     */
    private IMChatListHeaderInflateCallBack chatListHeaderInflateCallBack;

    /**
     * IM聊天界面主题
     */
    private IMChatListTheme chatTheme;
    /**
     * IM 配置管理器
     */
    private static IMConfigManager instance;

    private Application application;

    private IMessageController messageController;

    private KeyBoardConfig keyBoardConfig;

    private IOutConfig businessConfig;

    private IMConfigManager(Application application) {
        this.application = application;
        currentEnvironment = "PRD";
        instance = this;
    }

    /**
     * Returns the manager the latest Builder created, whether or not it was built; throws
     * IllegalArgumentException when no Builder has been constructed.
     */
    public static IMConfigManager getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalArgumentException("IMConfigManager not init !!!");
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getAppName() {
        return appName;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }


    public String getAppVersion() {
        // Logs the value on every call before returning it; getImSdkId and getCurrentEnvironment
        // do the same.
        BDebug.d("===zhangsan===", "===getAppVersion===" + appVersion);
        return appVersion;
    }

    public String getImSdkId() {
        BDebug.d("===zhangsan===", "===getImSdkId===" + imSdkId);
        return imSdkId;
    }

    public String getCurrentEnvironment() {
        BDebug.d("===zhangsan===", "===getCurrentEnvironment===" + currentEnvironment);
        return currentEnvironment;
    }

    public int[] getGroupChatTypes() {
        return groupChatTypes;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public int getCurrentApp() {
        return currentApp;
    }

    public IMKitIntentHandler getMessageIntentHandler() {
        return messageIntentHandler;
    }

    public String getConversationListTitle() {
        return conversationListTitle;
    }

    public String getPushToken() {
        return pushToken;
    }

    /** The name of the session cookie (SSO) that the app's HTTP header info keeps. */
    public String getCookieName() {
        return GomePlusHeaderInfo.SCN;
    }

    public IOutConfig getBusinessConfig() {
        return businessConfig;
    }

    public IMChatListHeaderInflateCallBack getChatListHeaderInflateCallBack() {
        return chatListHeaderInflateCallBack;
    }

    /**
     * Builder methods mutate one shared manager in any order. build() returns that same object, so
     * a setter called after build still changes it.
     */
    public static final class Builder {

        IMConfigManager manager;

        public Builder(Application application) {
            manager = new IMConfigManager(application);
        }

        public Builder debug(boolean debug) {
            manager.debug = debug;

            return this;
        }

        public Builder appName(String appName) {
            manager.appName = appName;

            return this;
        }

        public Builder okHttp(OkHttpClient client) {
            manager.okHttpClient = client;

            return this;
        }

        public Builder appVersion(String appVersion) {
            manager.appVersion = appVersion;
            return this;
        }

        public Builder setPushToken(String token){
            manager.pushToken = token;
            return this;
        }
        public Builder setMessageIntentHandler(IMKitIntentHandler handler){
            manager.messageIntentHandler = handler;
            return this;
        }
        /**
         * Sets skipInit for 0 or 6 but never clears it: currentApp(6) then currentApp(3) leaves
         * currentApp at 3 and still skips init in build().
         */
        public Builder currentApp( int currentApp){
            manager.currentApp = currentApp;
            if (manager.currentApp == 0){
                manager.skipInit = true;
            }else if (manager.currentApp == 6){
                manager.skipInit = true;
            }
            return this;
        }

        public Builder setIMChatListHeaderInflateCallBack(IMChatListHeaderInflateCallBack callBack) {
            manager.chatListHeaderInflateCallBack = callBack;

            return this;
        }

        public Builder currentEnvironment( String environment ) {
            manager.currentEnvironment = environment ;

            return this ;
        }

        public Builder appInfo(AppInfo appInfo){
            manager.appInfo = appInfo;

            return this;
        }
        public Builder generalConfig(IMGeneralConfig config){
            // Null is rejected with IllegalArgumentException; the other object setters below that
            // check for null follow the same rule.
            if(config == null)
                throw new IllegalArgumentException("IMGeneralConfig is not null !!!");
            manager.generalConfig = config;
            return this;
        }

        public Builder httpConfig(IMHttpConfig config){
            if(config == null)
                throw new IllegalArgumentException("IMHttpConfig is not null !!!");
            manager.httpConfig = config;
            return this;
        }

        public Builder conversationListTitle(String conversationTitle){
            manager.conversationListTitle = conversationTitle;
            return this;
        }

        /**
         * 初始化相关SDK的appId
         *
         * @param appId 业务方appid
         */
        public Builder appId(String appId) {
            // Null or empty appId throws, so this builder never stores an empty imSdkId.
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException("未设置相关imSdkId");
            }
            manager.imSdkId = appId;
            return this;
        }

        /**
         * 设置群聊类型
         */
        public Builder setGroupChatTypes(int[] types) {
            // Stores the array reference itself, so later changes the caller makes to it show
            // through getGroupChatTypes.
            manager.groupChatTypes = types;
            return this;
        }

        public Builder setMessageController( IMessageController messageController){
            if(messageController == null)
                throw new IllegalArgumentException("IMessageController is not null !!!");
            manager.messageController = messageController;
            return this;
        }

        public Builder setIKeyBoardController(KeyBoardConfig keyBoardConfig){
            if(keyBoardConfig == null)
                throw new IllegalArgumentException("IkeyBoardController is not null !!!");
            manager.keyBoardConfig = keyBoardConfig;
            return this;
        }

        public Builder setIMChatTheme(IMChatListTheme theme){
            if(theme == null)
                throw new IllegalArgumentException("theme is not null !!!");
            manager.chatTheme = theme;
            return this;
        }

        public Builder setBusinessConfig(IOutConfig iOutConfig){
            if(iOutConfig == null)
                throw new IllegalArgumentException("businessConfig is not null !!!");
            manager.businessConfig = iOutConfig;
            return this;
        }

        public IMConfigManager build() {
            // With skipInit true, the global-application, toast, preference and HTTP setup below
            // is skipped and only logged.
            if (!manager.skipInit) {
                // Keeps an already set global application; only a null one is filled with this
                // application.
                if (GlobalApplication_.mDemoApp_ == null) {
                    GlobalApplication_.mDemoApp_ = manager.application;
                }

                AppConfig.isDebugBuild = manager.debug;
                ToastUtils.init(manager.application);
                PreferenceUtils.init(manager.application);
                // Reads appName, appVersion, debug and okHttpClient, so those setters must run
                // before build().
                initHttp();
            } else {
                BDebug.info(IMConfigManager.class.getName(), "示例app正在使用IM SDK，toast、sp、cookies、http等模块不进行init");
            }

            // Runs on both branches; without setIMChatTheme it passes null to the theme manager.
            IMThemeManager.getInstance().setChatListTheme(manager.chatTheme);
            // Keyboard config is pushed only when one was supplied; otherwise KeyBoardController
            // keeps its current config.
            if(manager.keyBoardConfig != null){
                KeyBoardController.getInstance().setConfig(manager.keyBoardConfig);
            }

            return manager;
        }


        private void initHttp() {
            // Base URLs are set on both API singletons before either receives its client.
            MApi.instance().initBaseUrl(AppURI.socialBaseUrl);
            MApiEmall.instance().initBaseUrl(AppConstants.serverHost + "/");
            OkHttpClient client;
            // Built from appName and appVersion: "Shop" and "2.1" give "android Shop 2.1;", and
            // unset values print as null.
            final String ua = String.format("android %s %s;", manager.appName, manager.appVersion);
            BDebug.d("===zhangsan===", "===IMConfigManager initHttp===" + ua);
            // With no client supplied, a new one is built with the four interceptors below. A
            // supplied client is used unchanged, without them.
            if (manager.okHttpClient == null) {
                // Header info whose user agent is fixed to ua; cookie info just defers to the base
                // class.
                GHeaderInfo headerInfo = new GHeaderInfo(manager.application) {

                    @Override
                    public String getUserAgent() {
                        return ua;
                    }

                    @Override
                    public String getCookieInfo() {
                        return super.getCookieInfo();
                    }
                };
                HttpManagerConfig.Builder builder = HttpManagerConfig.newBuilder();
                builder.addInterceptor(new PlusSignInterceptor(headerInfo));
                builder.addInterceptor(new AppInterceptor(headerInfo));
                builder.addInterceptor(new CookieInterceptor(headerInfo));
                builder.addInterceptor(new HeaderParamsInterceptorV2(manager.application));
                client = GHttpManager.getInstance().init(manager.application, builder.build());
                HttpManagerConfig config = builder.build();
                // A second config from the same builder, with the same interceptors, sets up
                // OkHttpClientFactory together with the debug flag.
                OkHttpClientFactory.getInstance().init(manager.application, config, manager.debug);
            } else {
                client = manager.okHttpClient;
            }
            // Both API singletons and GHttp share one client, whichever branch produced it.
            MApi.instance().initOkHttpClient(client);
            MApiEmall.instance().initOkHttpClient(client);
            GHttp.getInstance().initGHttp(OkHttpStack.getInstance(client));
        }
    }
}

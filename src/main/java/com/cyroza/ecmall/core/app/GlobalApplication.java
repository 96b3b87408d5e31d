/*
 * Sets up the application process. onCreate looks up the build config for the app id, fills the
 * AppConfig flags and the version string, and in debug builds restores a stored environment string
 * before calling the parent onCreate. init then wires the HTTP stack, the image loader, cookies
 * loaded from preferences, the API base URL and an activity-resume hook. Environment strings take
 * the form TAG-url, and their prefix picks the app key in initAppKey. Most state is kept in static
 * fields here, in the parent class, in AppConfig and in GlobalConfig.
 */
package com.cyroza.ecmall.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.multidex.MultiDex;

import com.cyroza.core.GBuildConfig;
import com.cyroza.ecmall.core.http.GHeaderInfo;
import com.cyroza.ecmall.core.http.interceptor.AppInterceptor;
import com.cyroza.ecmall.core.http.interceptor.CookieInterceptor;
import com.cyroza.ecmall.core.http.interceptor.PlusSignInterceptor;
import com.cyroza.ecmall.core.http.interceptor.plus.HeaderParamsInterceptorV2;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.CtxCookieUtils;
import com.cyroza.ecmall.core.util.WapWhitelist;
import com.cyroza.ecmall.core.util.crush.InstallNumDao;
import com.cyroza.ecmall.core.util.device.MobileDeviceUtil;
import com.cyroza.ecmall.core.util.storage.PreferenceUtils;
import com.cyroza.ecmall.frame.http.core.GHttp;
import com.cyroza.ecmall.frame.http.core.IHeaderInfo;
import com.cyroza.ecmall.frame.http.core.OkHttpStack;
import com.cyroza.ecmall.frame.http.internal.GHttpManager;
import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.mobile.frame.gsecret.GSecret;
import com.cyroza.mobile.frame.gutils.AppProcessUtils;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.gutils.FileUtils;
import com.mx.network.MApiEmall;
import com.mx.network.OkHttpClientFactory;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

@Keep
public class GlobalApplication extends GlobalApplication_ {

    public static String isOpenHuawei = "Y";

    public static WapWhitelist whitelist;// wap域名白名单
    public static String userUpdateVersionCode;
    public static boolean isLanch;
    public static String mThirdAdBackScheme;// 第三方广告监测：返回Scheme
    public static String mThirdAdTxt;// 第三方广告监测：第三方url
    // 默认为关闭
    public static boolean isAppOpen = false;
    public static boolean isPidChanged = false;

    // isSupportedVoiceSearch 是否支持语音搜索
    public static boolean isSupportedVoiceSearch = false;
    // canCreateDir 是否能创建文件夹
    public static boolean canCreateDir = false;

    /**
     * Each environment entry is written as TAG-url: onCreate requires at least one dash in a
     * stored value, and initAppKey matches on the tag prefix.
     */
    public static final String[] URLS_SIT = new String[]{"SIT-http://10.126.53.119:8480/mobile",
    };

    /**
     * The first UAT entry is the fallback environment that getCurrentIP returns.
     */
    public static final String[] URLS_UAT = new String[]{"UAT-http://mobile.uat.example/mobile",//UAT默认环境地址
    };

    public static final String[] URLS_PRE = new String[]{"PRE-http://mobile.pre.example/mobile",
    };
    public static final String[] URLS_CMS = new String[]{"CMS-http://mobile.cms.example/mobile", // 移动cms环境测试地址
            "PRD-http://mobile.cms.example/mobile", // 移动cms环境生产地址
    };
    public static final String[] URLS_PRD = new String[]{
            "PRD-https://mobile.shop.example/mobile",
    };
    /**
     * This is set in init rather than onCreate, so it stays null until init has run.
     */
    public static GlobalApplication mDemoApp;

    @Override
    public void onCreate() {
        // Preferences are initialized first because the debug branch below reads stored values
        // from them.
        PreferenceUtils.init(this);
        // configAppId selects both the build config and the package name, so a subclass that
        // overrides it changes both.
        GBuildConfig appConfig = GBuildConfig.forAppId(configAppId());
        AppConfig.isDebugBuild = appConfig.debug;
        AppConfig.isReleaseEnv = appConfig.appmeasure;
        AppConfig.packageName = AppUtils.getApplicationId(configAppId());

        if (AppConfig.isDebugBuild) {
            // web构建版本，如未定义此值，使用工程当前的版本名
            currentIp = PreferenceUtils.getString("current", "");
            userUpdateVersionCode = PreferenceUtils.getString("version_code_small_key", "");
            // In debug builds a stored version wins. Without one, the build config's buildVersion
            // is used, and without that the device app version plus .0.1, so 5.2 becomes 5.2.0.1.
            if (TextUtils.isEmpty(userUpdateVersionCode)) {
                if (!TextUtils.isEmpty(appConfig.buildVersion)) {
                    userUpdateVersionCode = appConfig.buildVersion;
                } else {
                    userUpdateVersionCode = (MobileDeviceUtil.getInstance(this).getAppVersion() + ".0.1");
                }
            }
            // An empty stored environment is replaced by the default UAT entry, and so is a value
            // with no dash: a bare url splits into one part, which is fewer than 2.
            if (TextUtils.isEmpty(currentIp)) {
                currentIp = getCurrentIP();
            } else if (currentIp.split("-").length < 2) {
                currentIp = getCurrentIP();
            }
        } else {
            // Release builds ignore stored overrides and keep the currentIp compiled into the
            // parent class.
            if (!TextUtils.isEmpty(appConfig.buildVersion)) {
                userUpdateVersionCode = appConfig.buildVersion;
            } else {
                userUpdateVersionCode = (MobileDeviceUtil.getInstance(this).getAppVersion() + ".0.1");
            }
        }
        AppConfig.appVersion = userUpdateVersionCode;
        // All static values are filled before the parent onCreate runs, and that call records this
        // instance in mDemoApp_.
        super.onCreate();
    }

    public void init() {
        // initConfig runs first because it initializes OkHttpClientFactory, whose client
        // initImageLoader then requests.
        initConfig();
        initImageLoader(this);
        initImageLoadMode(this);
        // Cookies are restored only in the main process.
        if (AppProcessUtils.isMainProcess(getApplicationContext())) {
            initCookies();
        }
        mDemoApp = this;
        // The base URL is AppConstants.serverHost with a trailing slash appended.
        MApiEmall.instance().initBaseUrl(AppConstants.serverHost +"/");
        // Every resumed activity is passed to handleShareKey, which is an empty hook here that
        // subclasses can fill.
        registerActivityLifecycleCallbacks(new AppLifecycleCallback() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                handleShareKey(activity);
            }
        });
        // canCreateDir is computed last. PermissionUtil reads it, and until this line runs it is
        // false, so the storage permission gets requested.
        canCreateDir = FileUtils.canCreateDir(this);
    }

    protected void handleShareKey(Activity activity) {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void initConfig() {
        AppShare.clearPrefs(this);
        HttpManagerConfig.Builder builder = HttpManagerConfig.newBuilder();
        // getHeaderInfo returns null here, so the default GHeaderInfo is used unless a subclass
        // supplies one. All four interceptors share that same instance.
        IHeaderInfo headerParamInfo = getHeaderInfo();
        if (headerParamInfo == null) {
            headerParamInfo = new GHeaderInfo(this);
        }
        builder.addInterceptor(new PlusSignInterceptor(headerParamInfo));
        builder.addInterceptor(new AppInterceptor(headerParamInfo));
        builder.addInterceptor(new CookieInterceptor(headerParamInfo));
        builder.addInterceptor(new HeaderParamsInterceptorV2(getApplicationContext()));
        HttpManagerConfig mConfig = builder.build();
        // One config builds both the GHttpManager client and OkHttpClientFactory, and GHttp is
        // then backed by the client that GHttpManager returned.
        OkHttpClient mOkHttpClient = GHttpManager.getInstance().init(this, mConfig);
        OkHttpClientFactory.getInstance().init(this, mConfig, AppConfig.isDebugBuild);
        GHttp.getInstance().initGHttp(OkHttpStack.getInstance(mOkHttpClient));
        // The app key depends on currentIp, which onCreate has already settled.
        initAppKey();
    }

    public static void initImageLoader(Application application) {
        // The client comes from OkHttpClientFactory, so the factory must already have been
        // initialized.
        GImageLoader.init(application, OkHttpClientFactory.getInstance().newHttps());
    }

    public static void initImageLoadMode(Application application) {
        // Images over mobile data stay off unless the stored preference is true.
        GImageLoader.setShowImageInMobileNetwork(AppShare.getValue("show_image_in_mobile_network", Boolean.valueOf(false)).booleanValue());
    }

    public boolean useCrashHandler() {
        return true;
    }

    public void initCookies() {
        PreferenceUtils.init(getApplicationContext());
        PreferenceUtils.selectFile("gome_cookie_info");
        Object obj = PreferenceUtils.readObject("gome_cookie");
        // A non-empty stored map is copied into a new ConcurrentHashMap that replaces
        // GlobalConfig's cookies. A missing or empty map leaves the existing cookies in place.
        if (obj != null) {
            if (((HashMap) obj).size() > 0) {
                ConcurrentHashMap cookieMap = new ConcurrentHashMap();
                cookieMap.putAll((HashMap) obj);
                GlobalConfig.getInstance().cookies = cookieMap;
            }
        }
        if (GlobalConfig.getInstance().cookies == null) {
            return;
        }
        // The ctx cookie is rebuilt on each call, tagged according to which app variant the build
        // config reports.
        if (GBuildConfig.getInstance().isBangBang()) {
            GlobalConfig.getInstance().cookies.put("ctx", CtxCookieUtils.buildCookieString(getApplicationContext(), "app-bangbang"));
        } else {
            GlobalConfig.getInstance().cookies.put("ctx", CtxCookieUtils.buildCookieString(getApplicationContext(), "app-shangcheng"));
        }
    }

    public IHeaderInfo getHeaderInfo() {
        return null;
    }

    public String getCurrentIP() {
        return URLS_UAT[0];
    }

    public void initAppKey() {
        // In debug builds a stored key wins. Otherwise the environment tag decides, so a currentIp
        // starting with PRE with no stored key gives the mcp_app_key_pre meta-data. Release builds
        // always read mcp_app_key.
        if (AppConfig.isDebugBuild) {
            AppConfig.sharePrefix = PreferenceUtils.getString("mcp_app_key", "");
            if (TextUtils.isEmpty(AppConfig.sharePrefix)) {
                if (currentIp.startsWith(AppConstants.uatEnvTag)) {
                    AppConfig.sharePrefix = AppUtils.getMetaDataString(GlobalApplication.this, "mcp_app_key_debug");
                } else if (currentIp.startsWith("PRE")) {
                    AppConfig.sharePrefix = AppUtils.getMetaDataString(GlobalApplication.this, "mcp_app_key_pre");
                } else {
                    AppConfig.sharePrefix = AppUtils.getMetaDataString(GlobalApplication.this, "mcp_app_key");
                }
            }
        } else {
            AppConfig.sharePrefix = AppUtils.getMetaDataString(GlobalApplication.this, "mcp_app_key");
        }
    }

    public void initLoadSo() {
        GSecret.load();
    }

    public String getUUID() {
        // The uuid is created once through InstallNumDao and then served from the static
        // GlobalConfig field.
        if (TextUtils.isEmpty(GlobalConfig.uuid)) {
            InstallNumDao dao = new InstallNumDao(this);
            GlobalConfig.uuid = dao.getOrCreateUuid();
        }
        return GlobalConfig.uuid;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        BDebug.log("TrimMemory", ">>>>> application is onTrimMemory level = " + level);
        // 内存紧张时清除图片缓存
        if (level >= 5) {
            GImageLoader.clearMemoryCache();
        }
    };

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BDebug.log("TrimMemory", ">>>>> application is onLowMemory");
    };

    /**
     * 配置APP ID
     */
    public String configAppId() {
        // Subclasses override this to load a different build config and package name in onCreate.
        return "com.cyroza.eshopnew";
    }
};

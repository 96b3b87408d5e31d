/*
 * Sets up the application when its process starts. It stores itself in a static field, configures
 * the shared HTTP client with an interceptor, header info and cookies, initialises GImage,
 * GLocation and GRouter, and calls NetUpdateHelper's checkUpdate. Cookies flow both ways: the
 * cookie string saved earlier is restored into HeaderManager at startup, and every cookie the
 * server refreshes is saved back and scanned for the staffScn and SCN values that GlobalConfig
 * holds. The registered AppLifecycleCallback keeps the static background, PID and launch-restart
 * flags and mCurrentActivityName current for the rest of the app.
 */
package cn.cyroza.staff.buss.base.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.cyroza.staff.buss.base.cache.BussSpUtil;
import cn.cyroza.staff.buss.base.interceptor.NetInterceptor;
import cn.cyroza.staff.buss.base.network.helper.NetUpdateHelper;
import cn.cyroza.staff.buss.base.util.AppProcessUtils;
import cn.cyroza.staff.buss.base.util.CommonUtil;
import cn.cyroza.staff.buss.base.util.CtxCookieUtils;
import cn.cyroza.staff.buss.base.util.SettingUtils;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;
import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;
import com.cyroza.mcp.wap.GWapConstants;
import com.cyroza.mobile.frame.ghttp.GomePlusHeaderInfo;
import com.cyroza.mobile.frame.ghttp.HeaderManager;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;
import com.cyroza.mobile.frame.ghttp.inter.ResCookieListener;
import com.cyroza.mobile.frame.image.GImage;
import com.cyroza.mobile.frame.lbs.GLocation;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.sganalytics.AppConstants;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class AppBuss extends Application {

    /**
     * Written by AppLifecycleCallback: true once the count of started activities falls to zero,
     * and false again on the next start.
     */
    public static boolean isAppBackground;
    public static boolean isPidChanged;
    public static boolean isLanch;
    /**
     * Set by AppLifecycleCallback the first time a restored activity finds a new process id; being
     * static it resets only with a new process, so the restart to the launch screen happens at
     * most once per process.
     */
    public static boolean isLaunchRestart;
    /**
     * Set at the start of onCreate; GlobalConfig and the update check reach the application
     * through it, so they must not run before onCreate.
     */
    public static Application mApplication;
    /**
     * Updated from getLocalClassName on every activity resume; empty until the first resume.
     */
    public static String mCurrentActivityName = "";


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because checkUpdate below and GlobalConfig's logout and header reset
        // read mApplication.
        initApplication(this);
        initOkHttp();
        GImage.getInstance().init(this);
        GLocation.getInstance().start(this);
        GRouter.getInstance().init();

        NetUpdateHelper.getInstance().checkUpdate(mApplication);
        GWapConstants.GOME_DEBUG = SettingUtils.isDebug();
        // Lifecycle tracking, and with it the background flag, PID check, permission dialog and
        // watermark, is wired up only when AppProcessUtils.isCurrentProcessRunning returns true.
        if (AppProcessUtils.isCurrentProcessRunning(this)) {
            registerActivityLifecycleCallbacks(new AppLifecycleCallback());
        }
    }

    private void initApplication(Application application) {
        this.mApplication = application;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GImage.getInstance().clearCache(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        GImage.getInstance().setPlaceholder(this, level);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load once the app starts running.
        MultiDex.install(this);
    }

    /**
     * 初始化okhttp库
     */
    private void initOkHttp() {
        // initUrls fills SettingUtils.apiBaseUrl, so it has to run before the base URL is read on
        // the next line.
        SettingUtils.initUrls();
        HttpApi.getInstance().setBaseUrl(SettingUtils.apiBaseUrl);
        HttpManagerConfig httpManagerConfig = HttpManagerConfig.newBuilder()
                                                               .addInterceptor(new NetInterceptor(this))
                                                               .build();
        IHeaderInfo headerInfo = GomePlusHeaderInfo.newBuilder(getApplicationContext())
                                                   .userAgent(SettingUtils.getUserAgent())
                                                   .appKey(SettingUtils.getMcpAppKey(this))
                                                   .gParams(getGParams())
                                                   .isSign(true)
                                                   .resCookieListener(new ResCookieListener() {
                                                       @Override
                                                       public void refresh(String cookie) {
                                                           // Each cookie the server sends back replaces the
                                                           // string stored under the key "cookie" and is parsed
                                                           // again, so the scn values follow the latest
                                                           // response.
                                                           BussSpUtil.getInstance().saveString("cookie", cookie);
                                                           setCookieScn(cookie);
                                                       }
                                                   })
                                                   .build();
        OkHttpClientFactory.getInstance().init(httpManagerConfig, headerInfo,
                                               RxJava2CallAdapterFactory.create());
        // Restores the cookie the listener above saved in an earlier run; an empty or missing
        // value still passes through setCookieScn, which then leaves the scn fields untouched.
        String cookie = BussSpUtil.getInstance().getString("cookie");
        HeaderManager.getInstance().setCookieMap(cookie);
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        // The ctx cookie is built fresh from the context on each start rather than read from
        // storage; GlobalConfig.resetHeadersAndScn repeats this step after logout.
        map.put("ctx", CtxCookieUtils.buildCookie(getApplicationContext()));
        HeaderManager.getInstance().getHeaderInfo().addCookieMap(map);
        setCookieScn(cookie);
    }

    /**
     * Takes the text after the first "staffScn=" and after the first "SCN=", each up to the next
     * semicolon. For "a=1; staffScn=abc; SCN=xyz" it sets staffScn to "abc" and scn to "xyz". Both
     * matches are case-sensitive. An empty value such as "SCN=;", or a key at the very end where
     * split drops the trailing empty piece, keeps the previous value.
     */
    private final void setCookieScn(String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            if (cookie.contains("staffScn=")) {
                String[] arr = cookie.split("staffScn=");
                if (arr.length > 1) {
                    String staffScn = arr[1].split(";")[0];
                    if (!TextUtils.isEmpty(staffScn)) {
                        GlobalConfig.getInstance().staffScn = staffScn;
                    }
                }
            }
            if (cookie.contains("SCN=")) {
                String[] arr = cookie.split("SCN=");
                if (arr.length > 1) {
                    String scn = arr[1].split(";")[0];
                    if (!TextUtils.isEmpty(scn)) {
                        GlobalConfig.getInstance().scn = scn;
                    }
                }
            }
        }
    }


    /**
     * Extra parameters for the header builder: channel name, device fingerprint, device UUID, the
     * analytics app key as distinctId, and a fixed isProvincialFlow of "N". A new map is built on
     * each call.
     */
    public HashMap getGParams() {
        HashMap map = new HashMap(16);
        map.put("channelID", CommonUtil.getChannelName());
        map.put("gdf", CommonUtil.getDeviceFingerprint(false));
        map.put("isProvincialFlow", "N");
        map.put("phoneUUID", CommonUtil.getDeviceUuid());
        map.put("distinctId", AppConstants.appKey);
        return map;
    }

}

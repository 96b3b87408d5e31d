/*
 * Acts as the one shared entry point for push. init stores the context, sets logging and picks one
 * IPushClient implementation by ROM check and class presence, creates it by reflection and records
 * the choice as "gpushType" in PushSp. Register, unregister, alias, tag and activity-result calls
 * then pass through to that client, and skip it when none was created. initPushHttp separately
 * builds the HTTP config (user agent, app key, device parameters, base URL) and hands it to
 * PushHttpManager. init must run first, since the pass-through calls read mContext and
 * mIPushClient.
 */
package com.cyroza.ecmall.push.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.ecmall.push.http.PushHttpConfigBuilder;
import com.cyroza.ecmall.push.http.PushHttpManager;
import com.cyroza.ecmall.push.utils.Logger;
import com.cyroza.ecmall.push.utils.PushMetaDataUtils;
import com.cyroza.ecmall.push.utils.PushSp;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.cyroza.ecmall.push.utils.RomUtils;
import com.cyroza.mobile.frame.gutils.AppProcessUtils;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.gutils.DeviceUtil;
import com.cyroza.mobile.frame.gutils.NetUtils;
import com.cyroza.mobile.frame.gutils.ScreenUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 推送入口类
 */

public class GPushContext {
    private static final String TAG = "GPushContext";
    /**
     * 各推送类路径
     */
    private final static String GOME_CLASS = "com.cyroza.ecmall.push.gome.GomePushClient";//自有推送
    private final static String XIAOMI_CLASS = "com.cyroza.ecmall.push.xiaomi.XiaoMiPushClient";//小米推送
    private final static String HUAWEI_CLASS = "com.cyroza.ecmall.push.huawei.HuaweiPushClient";//华为推送
    private final static String MEIZU_CLASS = "com.cyroza.ecmall.push.meizu.MeiZuPushClient";//魅族推送
    private final static String OPPO_CLASS = "com.cyroza.ecmall.push.oppo.OppoPushClient";//OPPO推送
    private final static String VIVO_CLASS = "com.cyroza.ecmall.push.vivo.ViVoPushClient";//VIVO推送
    public Context mContext;
    /**
     * Stays "nopushClass" until initConfig picks a class, so log lines written before that show
     * this value.
     */
    private String mIPushClientImpClass = "nopushClass";

    /**
     * IPushClient接口实现类
     */
    private IPushClient mIPushClient;

    /**
     * Holder-class idiom: the JVM creates sInstance lazily, once, when getInstance first touches
     * Single.
     */
    private static class Single {
        static GPushContext sInstance = new GPushContext();
    }

    private GPushContext() {
    }

    public static GPushContext getInstance() {
        return Single.sInstance;
    }

    public void init(Context context, boolean isDebug) {
        // Kept for later use by register, unRegister and updateUserToken; it stays null until init
        // runs.
        mContext = context;
        Logger.setIsDebug(isDebug);
        // Logged before initConfig, so on the first init this prints "nopushClass".
        Logger.i(TAG, String.format("%s--%s", getmIPushClientImpClass(), "init()"));
        initConfig(context);
    }

    public void register() {
        Logger.i(TAG, String.format("%s--%s", getmIPushClientImpClass(), "register()"));
        if (mIPushClient != null) {
            // Clears the saved third-party token and marks notifications "Y" before the client's
            // register call runs.
            PushSp.init(mContext).putString("gpushThirdtoken", "");
            PushSp.init(mContext).putString("notification_open", "Y");
            mIPushClient.register();
        } else {
            Logger.i(TAG, "开启推送失败mIPushClient null");
        }
    }

    public void unRegister() {
        Logger.i(TAG, String.format("%s--%s", getmIPushClientImpClass(), "unRegister()"));
        if (mIPushClient != null) {
            // "N" is written before the client's unRegister call, whatever that call then does.
            PushSp.init(mContext).putString("notification_open", "N");
            mIPushClient.unRegister();
        } else {
            Logger.i(TAG, "关闭推送失败mIPushClient null");
        }
    }

    public void bindAlias(String token) {
        Logger.i(TAG, String.format("%s--%s", getmIPushClientImpClass(), "bindAlias(" + token + ")"));
        if (mIPushClient != null) {
            mIPushClient.bindAlias(token);
        }
    }

    public void unBindAlias(String token) {
        Logger.i(TAG, String.format("%s--%s", getmIPushClientImpClass(), "unBindAlias(" + token + ")"));
        if (mIPushClient != null) {
            mIPushClient.unBindAlias(token);
        }
    }

    public void addTag(String phone) {
        Logger.i(TAG, String.format("%s--%s", getmIPushClientImpClass(), "addTag(" + phone + ")"));
        if (mIPushClient != null) {
            mIPushClient.addTag(phone);
        }
    }

    public void deleteTag(String phone) {
        Logger.i(TAG, String.format("%s--%s", getmIPushClientImpClass(), "deleteTag(" + phone + ")"));
        if (mIPushClient != null) {
            mIPushClient.deleteTag(phone);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i(TAG, String.format("%s--%s", getmIPushClientImpClass(), "onActivityResult(" + requestCode + "--" + resultCode + "----)"));
        if (mIPushClient != null) {
            mIPushClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getmIPushClientImpClass() {
        return mIPushClientImpClass;
    }

    public IPushClient getmIPushClient() {
        return mIPushClient;
    }

    /**
     * 按照指定的优先级[小米->华为->魅族->oppo->vivo->其他推送]，初始化推送
     *
     * @param mContext 应用程序上下文
     */
    private void initConfig(Context mContext) {
        //初始化接口实现类
        //1.判别是否为小米手机（1）、如果是且包含小米推送
        String classPath = GOME_CLASS;
        // Branches run in priority order and the first match wins. For example, on a Huawei ROM
        // without HUAWEI_CLASS the checks fall through to the final else, giving GOME_CLASS and
        // "gpushType" "0".
        if (RomUtils.isMiuiRom() && isPresent(XIAOMI_CLASS)) {
            classPath = XIAOMI_CLASS;
            PushSp.init(mContext).put("gpushType", "1");
        }
//         2.判别是否为华为手机（1）、如果是且包含华为推送
        else if (RomUtils.isHuaweiRom()
                && isPresent(HUAWEI_CLASS)) {
            classPath = HUAWEI_CLASS;
            PushSp.init(mContext).put("gpushType", "2");
        }
//         3.判别是否为魅族手机（1）、如果是且包含魅族推送
        else if (RomUtils.isFlymeRom()
                && isPresent(MEIZU_CLASS)) {
            classPath = MEIZU_CLASS;
            PushSp.init(mContext).put("gpushType", "3");
        }
//          OPPO设备
        else if (RomUtils.isoppoRom()
                && isPresent(OPPO_CLASS)) {
            classPath = OPPO_CLASS;
            PushSp.init(mContext).put("gpushType", "4");
        }
        // VIVO设备
        else if (RomUtils.isvivoRom()
                && isPresent(VIVO_CLASS)) {
            classPath = VIVO_CLASS;
            PushSp.init(mContext).put("gpushType", "5");
        }
        // 如果不是小米\华为\魅族\OPPO\VIVO设备或者SDK不包含相关推送，默认初始化自身推送
        else {
            classPath = GOME_CLASS;
            PushSp.init(mContext).put("gpushType", "0");
        }
        // Set before clientInit, so logs name the chosen class even if its init then fails.
        mIPushClientImpClass = classPath;
        // clientInit returns false on an exception, when the class lacks the interface, or when
        // isSupCurrentSys is false. In each case the code falls back to GOME_CLASS with
        // "gpushType" "0". The fallback's own result is ignored.
        if (!clientInit(mContext, mIPushClientImpClass)) {
            PushSp.init(mContext).put("gpushType", "0");
            mIPushClientImpClass = GOME_CLASS;
            clientInit(mContext, mIPushClientImpClass);
        }
    }

    /**
     * 从SDK中查找{@see com.cyroza.ecmall.push.core.IPushClient}的实现
     *
     * @param className 检查类路径中是否存在该类
     * @return 存在该类返回true，否则返回false
     */
    public boolean isPresent(String className) {
        // Uses the current thread's context class loader and only checks that the class exists; no
        // instance is made.
        try {
            Thread.currentThread().getContextClassLoader().loadClass(className);
            return true;
        } catch (ClassNotFoundException e) {
            // Only ClassNotFoundException is mapped to false; any other throwable propagates to
            // the caller.
            return false;
        }
    }

    /**
     * 初始化{@see com.cyroza.ecmall.push.core.IPushClient}
     *
     * @param clientClassName {@link com.cyroza.ecmall.push.core.IPushClient}实现类的类名
     * @return 初始化成功返回true，否则为false
     */
    public boolean clientInit(Context context, String clientClassName) {
        try {
            // Class.forName loads through this class's own loader and runs the class's static
            // initializers.
            Class classz = Class.forName(clientClassName);
            //须实现{@see com.cyroza.ecmall.push.core.IPushClient}接口，里面定义了推送相关的方法
            if (Arrays.asList(classz.getInterfaces()).contains(IPushClient.class)) {
                // newInstance needs an accessible no-argument constructor. The instance is stored
                // before isSupCurrentSys is checked, so an unsupported client stays in
                // mIPushClient unless a later clientInit replaces it.
                mIPushClient = (IPushClient) classz.newInstance();
                Logger.i(TAG, "初始化成功推送平台" + clientClassName);
                mIPushClient.initContext(context);
                if (mIPushClient.isSupCurrentSys()) {
                    // Runs only when AppProcessUtils.isMainProcess returns true. It is passed mContext, not
                    // the context argument.
                    if (AppProcessUtils.isMainProcess(context)) {
                        PushUtils.registerPushAndGetHeartTime(mContext);
                    }
                    Logger.i(TAG, "初始化成功推送平台,并且当前系统版本支持相应push" + clientClassName);
                    return true;
                } else {
                    Logger.i(TAG, "初始化成功推送平台,但是当前系统版本不支持相应push" + clientClassName);
                    return false;
                }
            } else {
                Logger.i(TAG, clientClassName + "未实现IPushClient接口相关方法");
                return false;
            }
        } catch (Exception e) {
            Logger.i(TAG, "初始化失败推送平台 " + clientClassName);
            return false;
        }
    }

    public void initPushHttp(Context context, boolean isDebug, Map<String, String> gpramsPhp) {
        // Stores the debug flag in PushSp so other code can read it later.
        PushSp.init(context).putBoolean("Debug",isDebug);
        // isDebug chooses which server base URL the HTTP layer uses.
        String baseUrl = isDebug ? "http://10.115.0.112:3680" : "https://push-api.example";
        PushHttpConfigBuilder pushHttpConfigBuilder = new PushHttpConfigBuilder.Builder()
                .userAgent(getUserAgent(context))
                .pushAppKey(getPushAppKey(context))
                .gparms(getGParams(context, gpramsPhp))
                .baseUrl(baseUrl)
                .build();
        PushHttpManager.init(pushHttpConfigBuilder);
    }

    public void initPushHttp(Context context, boolean isDebug) {
        // Passing null means getGParams returns only the device parameters.
        initPushHttp(context, isDebug, null);
    }

    public static String getUserAgent(Context context) {
        String keys = PushMetaDataUtils.getAppUserAgent(context);
        String versionName = AppUtils.getVersion(context);
        return "android " + keys + " " + versionName + ".0.1;";
    }

    public static String getPushAppKey(Context context) {
        String pushAppKey = PushMetaDataUtils.getPushAppKey(context);
        // A null or empty key gives "" instead of a bare "android#" prefix.
        if (!TextUtils.isEmpty(pushAppKey)) {
            return "android#" + pushAppKey;

        }
        return "";
    }

    public static Map<String, String> getGParams(Context context, Map<String, String> map) {
        // A new map is built on each call, so the caller's map is never changed.
        Map<String, String> gparams = new HashMap();
        String deviceId = DeviceUtil.getInstance(context).getDeviceId();
        String imei = DeviceUtil.getInstance(context).getImei();
        // Width and height joined by "*", for example "1080*1920".
        String screen = ScreenUtils.getScreenWidth(context) + "*" + ScreenUtils.getScreenHeight(context);
        String network = NetUtils.getNetworkType(context);
        String phoneType = DeviceUtil.getInstance(context).getModel();
        String brand = DeviceUtil.getInstance(context).getBrand();
        String system = DeviceUtil.getInstance(context).getSystemVersion();
        gparams.put("phoneMac", deviceId);
        gparams.put("phoneImei", imei);
        gparams.put("screen", screen);
        gparams.put("network", network);
        // Brand and model are joined with "-", for example "brandA-modelB".
        gparams.put("phoneType", brand + "-" + phoneType);
        gparams.put("system", system);

        // Caller entries are added last, so they overwrite device keys with the same name.
        if (map != null) {
            gparams.putAll(map);
        }
        return gparams;
    }

    public void updateUserToken(String uid) {
        // Uses the context stored by init, which is null if init has not been called.
        PushUtils.updateUserToken(mContext,uid);
    }
}

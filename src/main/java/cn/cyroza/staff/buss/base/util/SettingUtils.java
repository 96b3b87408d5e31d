/*
 * Holds build and environment settings: debug flag, version strings, user agent, and the static
 * base URLs that network code reads. Debug builds can switch among three environments whose index
 * is stored in TestSpUtil; initUrls fills the URL fields from it, which stay null until then. A
 * switch stores the index, logs out and clears the stored fingerprint, but the URLs change only on
 * the next initUrls call. Release builds ignore any stored index and use the production set.
 */
package cn.cyroza.staff.buss.base.util;

import android.content.Context;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.cache.BussSpUtil;

import com.cyroza.core.GBuildConfig;
import com.cyroza.mobile.frame.gutils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置的工具类,包括所有环境切换时对URL地址的配置
 *
 */
public class SettingUtils {

    /**
     * Null until initUrls runs; afterwards every URL field ends in a slash and domainSuffix starts
     * with a dot.
     */
    public static String arkBaseUrl = null;
    //http host
    public static String laigouBaseUrl = null;
    public static String mcpBaseUrl = null;
    public static String promBaseUrl = null;
    public static String apiBaseUrl = null;
    public static String wapBaseUrl = null;
    public static String domainSuffix = null;
    public static String mobileBaseUrl = null;


    /**
     * Built when the class is first used, and the constructor calls isDebug, so
     * AppBuss.mApplication must already be set by then.
     */
    private static SettingUtils instance = new SettingUtils();

    /**
     * Filled only in debug builds and null otherwise; positions 0 to 2 are the environments and
     * the last entry is the test page.
     */
    List<String> envNames;

    private SettingUtils(){
        if (isDebug()) {
            envNames = new ArrayList<String>(8);
            envNames.add("UAT环境");
            envNames.add("PRE环境");
            envNames.add("PRD环境");
            envNames.add("进入Wap测试页");
        }
    }

    /**
     * 当前是否处于debug模式中
     */
    public static boolean isDebug() {
        // Read from the running package's build config on each call, with no caching.
        return GBuildConfig.getConfig(AppBuss.mApplication.getPackageName()).debug;
    }

    /**
     * 获取UserAgent
     */
    public static String getUserAgent() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("android ShopStaff");
        stringBuilder.append(" ");
        // For build version 123 the agent is the fixed prefix, a space, 123 and a semicolon.
        stringBuilder.append(getBuildVersion());
        stringBuilder.append(";");
        return stringBuilder.toString();
    }

    /**
     * 获取VersionName
     */
    public static String getVersionName() {
        return GBuildConfig.getConfig(AppBuss.mApplication.getPackageName()).versionName;
    }

    public static String getBuildVersion() {
        // Uses a fixed package key instead of the running package name, unlike isDebug and
        // getVersionName.
        return GBuildConfig.getConfig("cn.cyroza.staff").buildVersion;
    }

    public static String getAppName() {
        return "ShopStaff";
    }

    /**
     * 开发者和测试人员专用
     *
     * @param position 0：UAT环境，1：PRE环境，2：PRD环境
     * @return 当前的环境值
     */
    public static int setEnvironment(int position) {

        // A position outside 0 to 2 stores nothing, yet logout and the fingerprint reset below
        // still run and the returned value is the index already stored, 0 if none was ever set.
        if (position == 0) {
            // 切换为UAT环境
            TestSpUtil.getInstance().putInt("isProduct", 0);
        } else if (position == 1) {
            // 切换为PRE环境
            TestSpUtil.getInstance().putInt("isProduct", 1);
        } else if (position == 2) {
            // 切换为PRD环境
            TestSpUtil.getInstance().putInt("isProduct", 2);
        }
        //切换环境退出，重置登录态
        GlobalConfig.getInstance().logout();
        // An empty stored fingerprint makes CommonUtil.getDeviceFingerprint reach its upload path,
        // but only when GlobalConfig's in-memory copy is also empty.
        BussSpUtil.getInstance().saveString("deviceFingerprint", "");
        return TestSpUtil.getInstance().getInt("isProduct");
    }


    /**
     * 获取当前环境  开发者和测试人员专用
     *
     * @return 当前环境 0：uat环境，1：pre，2：prd
     */
    public static int getEnvironment() {
        if (!isDebug()) {
            //release包直接返回prd
            return 2;
        }
        // TestSpUtil gives 0 for a missing key, so a debug build with nothing stored uses UAT.
        return TestSpUtil.getInstance().getInt("isProduct");
    }

    public static void initUrls() {
        // An index other than 0, 1 or 2 matches no branch and leaves the fields as they were,
        // still null on the first call.
        if (isDebug()) {
            int whichEnv = getEnvironment();
            if (whichEnv == 2) {//PRD
                apiBaseUrl = "https://api.shop.example/";
                laigouBaseUrl = "https://h5.shop.example/";
                wapBaseUrl = "https://wap.shop.example/";
                mcpBaseUrl = "https://log.shop.example/";
                promBaseUrl = "https://promo.shop.example/";
                domainSuffix = ".shop.example";
                arkBaseUrl = "https://ark.shop.example/";
                mobileBaseUrl = "https://mobile.shop.example/";
            } else if (whichEnv == 1) {//PRE
                apiBaseUrl = "http://api.pre.shop.example/";
                laigouBaseUrl = "http://h5.pre.shop.example/";
                wapBaseUrl = "https://wap.shop.example/";
                mcpBaseUrl = "https://log.shop.example/";
                promBaseUrl = "http://promo.pre.shop.example/";
                domainSuffix = ".pre.shop.example";
                arkBaseUrl = "https://ark.shop.example/";
                mobileBaseUrl = "https://mobile.pre.shop.example/";
            } else if (whichEnv == 0) {//UAT
                apiBaseUrl = "http://api.uat.shop.example/";
                laigouBaseUrl = "http://h5.uat.shop.example/";
                wapBaseUrl = "http://wap.uat.shop.example/";
                mcpBaseUrl = "http://log.uat.shop.example/";
                promBaseUrl = "http://promo.uat.shop.example/";
                domainSuffix = ".uat.shop.example";
                arkBaseUrl = "http://ark.uat.shop.example/";
                mobileBaseUrl = "http://mobile.uat.shop.example/";
            }
        } else {
            apiBaseUrl = "https://api.shop.example/";
            laigouBaseUrl = "https://h5.shop.example/";
            wapBaseUrl = "https://wap.shop.example/";
            mcpBaseUrl = "https://log.shop.example/";
            promBaseUrl = "https://promo.shop.example/";
            domainSuffix = ".shop.example";
            arkBaseUrl = "https://ark.shop.example/";
            mobileBaseUrl = "https://mobile.shop.example/";
        }
    }

    /**
     * 由于日志平台的appKey在release与debug环境下不同， 所以根据当前的构建环境来决定使用哪一个
     *
     * @param context
     */
    public static String getMcpAppKey(Context context) {
        // Release builds return the default key; in debug, environments 0 and 1 each read their
        // own meta-data key, while 2 keeps the default.
        String appKey = AppUtils.getMetaDataString(context, "mcp_app_key");
        if (!SettingUtils.isDebug()){
            return appKey;
        }
        switch (getEnvironment()) {
            case 0:
                appKey = AppUtils.getMetaDataString(context, "mcp_app_key_uat");
                break;
            case 1:
                appKey = AppUtils.getMetaDataString(context, "mcp_app_key_pre");
                break;
        }
        return appKey;
    }
}

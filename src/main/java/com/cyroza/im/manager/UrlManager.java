/*
 * Holds the service base addresses and an app key in static fields, filled once when the class is
 * first loaded. Builds that are not debug get the production set. Debug builds also get the
 * production set for the PRD and PRE environments, and the test set for any other environment.
 */
package com.cyroza.im.manager;

import com.cyroza.im.config.config.IMConfigManager;

public class UrlManager {
    // lg
    public static String lgApiUrl;
    public static String ocsApiUrl;
    public static String laigouWebUrl;

    // im
    public static String imPlatformUrl;
    public static String imGroupUrl;
    public static String imGroupAltUrl;
    public static String configUrl;
    public static String imGroupBackupUrl;

    //lol
    public static String lolMobileUrl;

    // Social
    public static String socialMobileUrl;
    public static String legoAppKey;

    public static String mobileUrl;

    public static String yyApiUrl;

    static {
        // The debug flag and environment are read only during class initialization, so changing
        // the environment later in the same process does not change these values.
        if (IMConfigManager.getInstance().isDebug()) {
            if ("PRD".equals(IMConfigManager.getInstance().getCurrentEnvironment())
                    || "PRE".equals(IMConfigManager.getInstance().getCurrentEnvironment())) {
                // 正式环境地址
                lgApiUrl = "https://shop-api.prod.example/";
                ocsApiUrl = "https://ocs-api.prod.example/";
                laigouWebUrl = "https://shop-m.prod.example/";
                imPlatformUrl = "https://im-platform.prod.example/";
                imGroupUrl = "http://im-group.prod.example/";
                // In every branch, configUrl comes from the SDK id rather than from a fixed
                // address.
                configUrl = IMConfigManager.getInstance().getImSdkId();
                // In the production set, the backup and alternate group addresses equal the main
                // group address.
                imGroupBackupUrl = imGroupUrl;
                imGroupAltUrl = imGroupUrl;
                lolMobileUrl = "http://lol.prod.example";
                socialMobileUrl = "http://social.prod.example/mobile/";
                mobileUrl = "http://mobile.prod.example/mobile/";
                legoAppKey = "YOUR_LEGO_APP_KEY_PRO";
                yyApiUrl = "https://yy-api.prod.example";
            } else {
                // 测试环境地址
                lgApiUrl = "http://shop-api.uat.example/";
                ocsApiUrl = "http://ocs-api.uat.example/";
                laigouWebUrl = "http://shop-m.uat.example/";
                imPlatformUrl = "http://im-api.pre.example/";
                // In the test set, all three group addresses equal the platform address.
                imGroupUrl = imPlatformUrl;
                imGroupBackupUrl = imPlatformUrl;
                imGroupAltUrl = imPlatformUrl;
                configUrl = IMConfigManager.getInstance().getImSdkId();
                lolMobileUrl = "http://lol.uat.example";
                socialMobileUrl = "http://social.uat.example/mobile/";
                mobileUrl = "http://mobile.uat.example/mobile/";
                legoAppKey = "YOUR_LEGO_APP_KEY_PRE";
                yyApiUrl = "http://yy-api.uat.example";
            }
        } else {
            // 正式环境地址
            lgApiUrl = "https://shop-api.prod.example/";
            ocsApiUrl = "https://ocs-api.prod.example/";
            laigouWebUrl = "https://shop-m.prod.example/";
            imPlatformUrl = "https://im-platform.prod.example/";
            imGroupUrl = "http://im-group.prod.example/";
            imGroupBackupUrl = imGroupUrl;
            imGroupAltUrl = imGroupUrl;
            // This production set matches the debug PRD/PRE branch field for field.
            configUrl = IMConfigManager.getInstance().getImSdkId();
            lolMobileUrl = "http://lol.prod.example";
            socialMobileUrl = "http://social.prod.example/mobile/";
            legoAppKey = "YOUR_LEGO_APP_KEY_PRO";
            mobileUrl = "http://mobile.prod.example/mobile/";
            yyApiUrl = "https://yy-api.prod.example";
        }
    }
}

/*
 * Chooses the customer-service base URL once, when the class is first loaded. Release builds
 * always get the production host, and debug builds choose by the environment prefix in
 * GlobalApplication.currentIp.
 */
package com.cyroza.ecmall.business.customerservice.constant;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.GlobalApplication;

public class UrlManager {
    public static String baseUrl;

    static {
        if (AppConfig.isDebugBuild) {
            // Takes the text before the first dash, e.g. "PRE-2" gives "PRE"; a value with no dash
            // is used whole, and any prefix other than PRD, CMS or PRE falls to the test host.
            String ip = GlobalApplication.currentIp.split("-")[0];
            if ("PRD".equals(ip)
                    || "CMS".equals(ip)) {
                baseUrl = "https://service.example/";
            } else if ("PRE".equals(ip)) {
                baseUrl = "https://service.example/";
            } else {
                baseUrl = "http://service-test.example/";
            }
        } else {
            baseUrl = "https://service.example/";
        }
    }

}

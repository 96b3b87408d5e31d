/*
 * Picks the API host once, in a static initializer that runs when the class is first loaded.
 * Release builds and debug builds set to PRD or PRE use the production host; any other debug
 * environment uses the UAT host.
 */
package com.cyroza.pop.popim.api;

import com.cyroza.im.config.config.IMConfigManager;

public class PopImUrlManager {

    public static String baseUrl;

    static {
        // Evaluated once, so later changes to the debug flag or environment do not update baseUrl.
        if (IMConfigManager.getInstance().isDebug()) {
            if ("PRD".equals(IMConfigManager.getInstance().getCurrentEnvironment())
                    || "PRE".equals(IMConfigManager.getInstance().getCurrentEnvironment())) {
                baseUrl = "https://api.mall.example";
            } else {
                baseUrl = "https://api-uat.mall.example";
            }
        } else {
            baseUrl = "https://api.mall.example";
        }
    }
}

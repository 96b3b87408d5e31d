/*
 * Exposes the shared GlobalConfig and a logout shortcut that calls LoginUtils.loginOut(true).
 */
package com.cyroza.ecmall.core.http;

import com.cyroza.ecmall.core.app.GlobalConfig;
import com.cyroza.ecmall.core.util.LoginUtils;

public class HttpBuilder {
    public static GlobalConfig globalConfig = GlobalConfig.getInstance();

    public static void logout(){
        LoginUtils.loginOut(true);
    }


}

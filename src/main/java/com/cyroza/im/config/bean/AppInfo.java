package com.cyroza.im.config.bean;

/**
 * The host app's name and notification icon, shown on IM notifications.
 */
public class AppInfo {
    private final String app_name;
    private final int push_icon_res;

    public AppInfo(String appName, int pushIconRes) {
        this.app_name = appName;
        this.push_icon_res = pushIconRes;
    }

    public String getApp_name() {
        return app_name;
    }

    public int getPush_icon_res() {
        return push_icon_res;
    }
}

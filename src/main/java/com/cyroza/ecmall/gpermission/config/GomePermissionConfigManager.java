/*
 * Holds process-wide permission UI settings in one lazily created instance: theme color, app type
 * and the app name used in messages. Builder setters write straight into that instance as soon as
 * they are called, so there is no build step. The getters are read elsewhere, for example
 * getToastStr by the dialog adapter and the message builder, and getAppType while permission
 * descriptions are built.
 */
package com.cyroza.ecmall.gpermission.config;

public class GomePermissionConfigManager {

    /**
     * These are the app type values; GomePermissionName compares getAppType against TYPE_THIRD.
     */
    public static int TYPE_NONE = 0;
    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;
    public static int TYPE_THIRD = 3;
    public static int TYPE_FOURTH = 4;

    private int themeColor;

    private int appType;

    /**
     * This is the app name used in dialog messages until setToastStr is called.
     */
    private String toastStr = "示例商城";

    private static volatile GomePermissionConfigManager instance;

    private GomePermissionConfigManager() {
    }

    public static GomePermissionConfigManager getInstance(){
        if (instance == null) {
            synchronized (GomePermissionConfigManager.class) {
                if (instance == null) {
                    synchronized (GomePermissionConfigManager.class) {
                        instance = new GomePermissionConfigManager();
                    }
                }
            }
        }
        return instance;
    }

    public static class Builder {
        private int themColor;

        private int appType;

        private String mToastStr;

        public Builder() {
        }

        public Builder themeColor(int themColor) {
            this.themColor = themColor;
            // The value is applied to the shared instance immediately; the Builder's own field
            // only keeps a copy.
            getInstance().themeColor = themColor;
            return this;
        }

        public Builder appType(int appType) {
            this.appType = appType;
            getInstance().appType = appType;
            return this;
        }

        public Builder setToastStr(String mToastStr) {
            this.mToastStr = mToastStr;
            getInstance().toastStr = mToastStr;
            return this;
        }
    }

    public String getToastStr() {
        return toastStr;
    }

    public int getAppType() {
        return appType;
    }

    public int getThemeColor() {
        return themeColor;
    }

}

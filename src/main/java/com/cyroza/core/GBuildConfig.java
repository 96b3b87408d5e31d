package com.cyroza.core;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The build settings of an app, read from its generated {@code <appId>.BuildConfig}: the version, whether debug
 * tools are on ({@code GDEBUG}), whether measuring is on ({@code APPMEASURE}) and the update build code
 * ({@code GUPDATECODE}). {@link #forAppId} picks the app whose settings {@link #getInstance} answers.
 */
public class GBuildConfig {

    public static final String STAFF_APP_ID = "cn.cyroza.staff";

    private static final Map<String, GBuildConfig> CONFIGS = new ConcurrentHashMap<>();
    private static volatile GBuildConfig current;

    public final String appId;
    public final boolean debug;
    public final boolean appmeasure;
    public final String buildVersion;
    public final String versionName;
    public final int versionCode;
    public final String buildType;
    public final boolean isStaff;

    private GBuildConfig(String appId) {
        this.appId = appId == null ? "" : appId;
        Class<?> buildConfig = null;
        try {
            buildConfig = Class.forName(this.appId + ".BuildConfig");
        } catch (ClassNotFoundException | LinkageError e) {
            // no BuildConfig: every setting off
        }
        this.debug = bool(buildConfig, "GDEBUG");
        this.appmeasure = bool(buildConfig, "APPMEASURE");
        this.buildVersion = string(buildConfig, "GUPDATECODE");
        this.versionName = string(buildConfig, "VERSION_NAME");
        Object code = value(buildConfig, "VERSION_CODE");
        this.versionCode = code instanceof Integer ? (Integer) code : 0;
        this.buildType = string(buildConfig, "BUILD_TYPE");
        this.isStaff = STAFF_APP_ID.equals(this.appId);
    }

    private static Object value(Class<?> type, String name) {
        if (type == null) {
            return null;
        }
        try {
            Field field = type.getField(name);
            return field.get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    private static boolean bool(Class<?> type, String name) {
        Object v = value(type, name);
        return v instanceof Boolean && (Boolean) v;
    }

    private static String string(Class<?> type, String name) {
        Object v = value(type, name);
        return v == null ? "" : String.valueOf(v);
    }

    /** The settings of the given app. */
    public static GBuildConfig getConfig(String appId) {
        String key = appId == null ? "" : appId;
        GBuildConfig config = CONFIGS.get(key);
        if (config == null) {
            config = new GBuildConfig(key);
            CONFIGS.put(key, config);
        }
        return config;
    }

    /** Makes the given app's settings the current ones, and returns them. */
    public static GBuildConfig forAppId(String appId) {
        current = getConfig(appId);
        return current;
    }

    /** The current app's settings (set by {@link #forAppId}; else those of the running application's package). */
    public static GBuildConfig getInstance() {
        GBuildConfig config = current;
        if (config == null) {
            String name = currentPackageName();
            config = name.isEmpty() ? getConfig(name) : forAppId(name);
        }
        return config;
    }

    private static String currentPackageName() {
        try {
            Object name = Class.forName("android.app.ActivityThread").getMethod("currentPackageName").invoke(null);
            return name == null ? "" : name.toString();
        } catch (Exception | LinkageError e) {
            return "";
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isStaffApp() {
        return isStaff;
    }

    /** The helper ("bangbang") edition; this product ships none. */
    public boolean isBangBang() {
        return false;
    }

    public boolean isBangKe() {
        return false;
    }

    /** Requests carry the device token unless disabled. */
    public boolean isTokenDisabled() {
        return false;
    }

    /** Weex pages run only when the Weex SDK is in the app. */
    public boolean isWeexDisabled() {
        try {
            Class.forName("com.taobao.weex.WXSDKEngine");
            return false;
        } catch (ClassNotFoundException | LinkageError e) {
            return true;
        }
    }

    public boolean isAuthenticationEnabled() {
        return false;
    }

    public boolean isAddressCookieEnabled() {
        return false;
    }
}

package com.cyroza.ecmall.core.app;

/** The running app's build facts, filled at start-up. */
public class AppConfig {
    public static boolean DEBUG = false;
    public static boolean isDebugBuild = false;
    public static boolean isReleaseEnv = true;
    public static String versionName = "";
    public static String appVersion = "";
    public static String appKey = "";
    public static String packageName = "";
    /** The app key that shared links carry. */
    public static String sharePrefix = "";
}

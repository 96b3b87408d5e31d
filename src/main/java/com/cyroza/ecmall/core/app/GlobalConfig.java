/*
 * Process-wide holder for app, device, user and network state. Most values are static fields,
 * while location, cookies, channel, keys and login state live on the single eagerly created
 * instance reached through getInstance.
 */
package com.cyroza.ecmall.core.app;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局变量的类
 *
 */
public class GlobalConfig {
	/**
	 * The instance is created when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static GlobalConfig instance = new GlobalConfig();

	// ----------------------------------------------------------应用信息
	/**
	 * 应用名称
	 */
	public static String appName = "";
	/**
	 * 版本名称
	 */
	public static String appVersion = "";
	/**
	 * 是否首次运行
	 */
	public static boolean isFirstRun = false;
	// ----------------------------------------------------------网络变量
	/**
	 * 网络类型
	 */
	public static int networkType = -1;
	// ----------------------------------------------------------设备信息
	/**
	 * 设备型号
	 */
	public static String deviceModel = "";
	// ----------------------------------------------------------当前环境信息
	/**
	 * 是否是测试模式
	 */
	public static boolean isTestMode;
	/**
	 * 语音SDK是否已初始化
	 */
	public static boolean voiceSdkInitialized;
	// ----------------------------------------------------------存储信息
	/**
	 * 字体变量
	 */
	public static float fontScale = 1;
	
	//----------------------------------------------------------用户信息
	/**
	 * 用户ID
	 */
	public static String userId;
	/**
	 * 用户名
	 */
	public static String userName;
	/**
	 * 令牌
	 */
	public static String token;
	/**
	 * 店员等级
	 */
	public static String userLevel;
	/**
	 * 会话ID
	 */
	public static String sessionId;
	/**
	 * 是否是调试模式
	 */
	public static boolean isDebugMode;
	/**
	 * 应用唯一标示
	 */
	public static String uuid;
	/**
     * 经纬度
     */
    public double longitude;
    /**
     * The location fields belong to the instance and stay at 0.0 or null until something assigns
     * them.
     */
    public double latitude;
    public String province;
    public String city;
    public String address;

	private GlobalConfig() {
	}

	public static GlobalConfig getInstance() {
		return instance;
	}

	/**
	 * ConcurrentHashMap rejects null keys and values, so callers storing cookies must not pass
	 * null. initCookies may swap in a map restored from preferences and adds the ctx entry.
	 */
	public ConcurrentHashMap<String, String> cookies = new ConcurrentHashMap<String, String>();
	/** 渠道 */
	public String channel = "";
	//debug版本号
	public String buildVersionCode = "";
	/** 物联网AppId */
	public String appId = "";
	/** iot key */
	public String appKey = "";
	/** 最后一次更新时间 */
	public long lastUpdateTime = -1;
	/**
	 * 登录状态
	 */
	public boolean isLogin = false;
    /**
     *推送开关
     */
	public String isPushEnabled = "Y";//默认开启
    
	/**
	 * http请求超时时间
	 */
	public long timeoutSeconds = 15;
}

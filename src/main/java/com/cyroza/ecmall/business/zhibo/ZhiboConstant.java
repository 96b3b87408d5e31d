package com.cyroza.ecmall.business.zhibo;

/** Whether a live show is on (and the user is in its room). */
public class ZhiboConstant {
    public static boolean isLiveMode = false;
    public static boolean isLiveRoom = false;
}

/*
 * Holds integer codes for group type, shopping action, call type, card type, extra type and window
 * size, plus string keys, as public constants; the numbers repeat across groups (1 appears in
 * five), so each value only has meaning within its own group.
 */
package com.cyroza.rtc.utils;

public class MConstant {
    public static final int GROUPTYPE_SINGLE = 1; //单聊群
    public static final int GROUPTYPE_GROUP = 2;//普通群
    public static final int TAOGOU_ACTION_CLICK = 1; //淘购点击
    public static final int TAOGOU_ACTION_ITEMCLICK = 2;//淘购单个商品点击
    public static final int TAOGOU_ACTION_ADDCLICK = 3;//添加单个商品点击
    public static final int CALLTYPE_VIDEO = 1; //视频通话
    public static final int CALLTYPE_VOICE = 2; //音频通话
    public static final int CARDTYPE_TAOGOU = 1; //卡片广播类型淘购
    public static final int EXTRA_TYPE_GOODS = 20000;//商品
    public static final int EXTRA_TYPE_TAOGOU = 20001;//淘购
    public static final int WINDOW_BIG = 1;//大窗口
    public static final int WINDOW_MIDDLE = 2;//中窗口
    public static final int WINDOW_SMALL = 3;//小窗口
    public static final String SINGLE_PARAM = "single_param";
    public static final String SINGLE_VIDEO_ACTION = "single_video_action_finish";
    public static final String WIDGET_MOTION = "widget"; //贴纸,美妆广播
}

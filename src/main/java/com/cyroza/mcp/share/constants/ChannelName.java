package com.cyroza.mcp.share.constants;

/**
 * The share channels by name (the names the share data, the share config and the templates use),
 * and the channel that stands for each poster or puzzle mode.
 */
public class ChannelName {
    public static final String WECHAT = "Wechat";
    public static final String WECHAT_MOMENTS = "WechatMoments";
    public static final String WECHAT_MINI = "miniprogram";
    public static final String WECHAT_KEY = "WechatKey";
    public static final String WE_WORK = "WeWork";
    public static final String QQ = "QQ";
    public static final String QZONE = "QZone";
    public static final String WEIBO = "WeiBo";
    public static final String COPY_LINK = "CopyLink";
    public static final String SAVE_IMAGE = "saveImage";
    public static final String POSTER_HOT = "posterHot";
    public static final String POSTER_TOPIC = "posterTopic";
    public static final String BB_PUZZLE = "bbPuzzle";
    public static final String BB_TEXT = "bbText";

    private static final String[][] MODES = {
            {ShareMode.POSTER_HOT, POSTER_HOT},
            {ShareMode.POSTER_TOPIC, POSTER_TOPIC},
            {ShareMode.BB_PUZZLE, BB_PUZZLE},
            {ShareMode.BB_TEXT, BB_TEXT}};

    public static boolean wcFriend(String name) {
        return WECHAT.equals(name);
    }

    public static boolean wcMoments(String name) {
        return WECHAT_MOMENTS.equals(name);
    }

    public static boolean wcMini(String name) {
        return WECHAT_MINI.equals(name);
    }

    public static boolean wechatKey(String name) {
        return WECHAT_KEY.equals(name);
    }

    public static boolean wWork(String name) {
        return WE_WORK.equals(name);
    }

    public static boolean weiBo(String name) {
        return WEIBO.equals(name);
    }

    public static boolean saveImage(String name) {
        return SAVE_IMAGE.equals(name);
    }

    public static boolean bbText(String name) {
        return BB_TEXT.equals(name);
    }

    /** The channel that stands for a poster or puzzle mode; null for the other modes. */
    public static String getNameByMode(String mode) {
        for (String[] m : MODES) {
            if (m[0].equals(mode)) {
                return m[1];
            }
        }
        return null;
    }

    /** The mode a channel opens as a second-level screen; null when it opens none. */
    public static String getModeByName(String name) {
        for (String[] m : MODES) {
            if (m[1].equals(name)) {
                return m[0];
            }
        }
        return null;
    }
}

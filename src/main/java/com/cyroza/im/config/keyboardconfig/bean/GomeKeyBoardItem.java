package com.cyroza.im.config.keyboardconfig.bean;

/**
 * One of the keyboard's own function buttons, by its id (gome_key); the constants are those ids.
 */
public class GomeKeyBoardItem extends KeyBoardItem {
    public static final int KEY_IMAGE = 1;
    public static final int KEY_SHOOT_VIDEO = 2;
    public static final int KEY_CHAT_VIDEO = 3;
    public static final int KEY_SEND_FACE = 4;
    public static final int KEY_RED_ENVELOPE = 5;
    public static final int KEY_BURN_AFTER_READ = 6;
    public static final int KEY_SINGLE_CARD = 7;
    public static final int KEY_GROUP_CARD = 8;
    public static final int KEY_LOCATION = 9;
    public static final int KEY_COLLECT = 10;
    public static final int KEY_CHAT_FILE = 11;
    public static final int KEY_TAKE_PHOTO = 12;
    public static final int KEY_MY_ORDER = 13;
    public static final int KEY_FOOTPRINT = 14;
    public static final int KEY_VEDIOGUIDE = 15;
    public static final int KEY_PRODUCT = 16;
    public static final int KEY_COUPON = 17;

    public int gome_key;

    public GomeKeyBoardItem(int key) {
        this.gome_key = key;
    }
}

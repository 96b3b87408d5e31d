package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * Online state of a shopping guide: 0 offline.
 */
public class GuideStatusExtra {
    public int staffStatus;
}

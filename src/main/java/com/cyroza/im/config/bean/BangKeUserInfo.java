package com.cyroza.im.config.bean;

/**
 * The current user's BangKe account, when the host app has one (IIMUserInfo.getBangKeUserInfo).
 */
public class BangKeUserInfo {
}

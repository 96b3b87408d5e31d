package com.cyroza.im.config.bean;

/**
 * The current user's shop-member account, when the host app has one (IIMUserInfo.getGomeUserInfo).
 */
public class GomeUserInfo {
}

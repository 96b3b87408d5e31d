package com.cyroza.im.config.bean;

import java.util.HashMap;

/**
 * Extension data of the current user (key to value) that the host app hands to IM with IIMUserInfo.
 */
public class ExtUserInfo extends HashMap<String, Object> {
}

/*
 * Holds shared string keys and one intent action name used to tag push data: scheme URL,
 * transparent platform and message fields, message id and cmpid.
 */
package com.cyroza.ecmall.push.constant;

/**
 * 推送常量信息
 *
 */
public class PushConstants {

    public static final String PUSH_SCHEME_URL = "PUSH_SCHEME_URL";
    public static final String PUSH_TRANSPARENT_PLATFORM_KEY = "ransparent_platform";
    public static final String PUSH_TRANSPARENT_MSG_KEY = "ransparent_msg";
    public static final String PUSH_MESSAGE_ID = "MESSAGE_ID";
    public static final String ACTION_PUSH_TRANSPARENT = "com.cyroza.intent.action.PUSH_TRANSPARENT";
    public static final String PUSH_CMPID = "cmpid";

}

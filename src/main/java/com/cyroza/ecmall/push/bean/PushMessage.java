package com.cyroza.ecmall.push.bean;

/** A push message taken from a launch intent (see {@link com.cyroza.ecmall.push.utils.PushUtils#getPushMessage}). */
public class PushMessage extends Push {
}

package com.cyroza.im.config.bean;

/**
 * What an IM notification opens: the message list, or something else.
 */
public enum IMIntentInfoType {
    OTHER, IM_MESSAGE
}

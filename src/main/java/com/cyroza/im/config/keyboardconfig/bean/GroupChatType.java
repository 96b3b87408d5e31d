/*
 * Conversation kinds; DefautConfig picks its default keyboard entries by these values.
 */
package com.cyroza.im.config.keyboardconfig.bean;

/**
 * 会话类型
 */
public enum  GroupChatType {
    SingleChatType,
    GroupChatType,
    VideoChatType,
    CustomeType,
    TalkToSelfType
}

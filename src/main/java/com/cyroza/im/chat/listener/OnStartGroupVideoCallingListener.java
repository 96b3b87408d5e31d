/*
 * Single no-argument callback that implementers use to begin a group video call.
 */
package com.cyroza.im.chat.listener;

/**
 * 创建视频聊天
 */
public interface OnStartGroupVideoCallingListener {

    void startGroupVideoCalling();
}

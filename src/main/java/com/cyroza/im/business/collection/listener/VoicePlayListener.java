/*
 * Listener interface for starting and stopping voice playback of an item.
 */
package com.cyroza.im.business.collection.listener;

/**
 * 语音播放通知
 */
public interface VoicePlayListener<T> {

    void onVoicePlay(T bean);

    void onVoiceStop(boolean isLeaveView, T bean);
}

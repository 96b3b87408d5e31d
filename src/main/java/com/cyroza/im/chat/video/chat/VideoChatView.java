/*
 * Contract the call screen implements: six layout states, each drawn from a UserRealm, plus access
 * to the two video surfaces, the speaker, mute and timer indicators, and the activity and
 * application contexts.
 */
package com.cyroza.im.chat.video.chat;

import android.content.Context;
import android.view.SurfaceView;

import com.cyroza.im.dao.realm.UserRealm;

public interface VideoChatView {
    void showVideoView(UserRealm bean);
    void showAudioView(UserRealm bean);
    void showSendVideoView(UserRealm bean);
    void showSendAudioView(UserRealm bean);
    void showReceiveVideoView(UserRealm bean);
    void showReceiveAudioView(UserRealm bean);
    SurfaceView getBigSfView();
    SurfaceView getSmallSfView();
    void toggleOpenSpeaker(boolean openSpeaker);
    void togglePhoneMute(boolean muted);
    void updateCountDown(String time);
    VideoChatActivity getActivity();
    Context  getAppContext();
}

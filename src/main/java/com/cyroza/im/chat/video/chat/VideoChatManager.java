/*
 * Thin wrapper over the SessionAVMgr singleton that holds the context and app id used for init.
 * Its methods pass straight through, filling in the fixed server host, auto-subscribe flag and
 * rendering arguments. The static serverHost and autoSubscribe are shared by every instance and
 * are used only by joinChannel.
 */
package com.cyroza.im.chat.video.chat;

import android.content.Context;
import android.view.SurfaceView;

import com.cyroza.ecmall.core.util.BDebug;
import com.meixin.sessionsdk.SessionAVMgr;
import com.meixin.sessionsdk.SessionAVMgrHandler;

public class VideoChatManager{
    private SessionAVMgr sessionMgr;
    private Context context;
    private String appId = "YOUR_APP_ID";
    protected static String serverHost = "api-videoconfer.example";
    protected static boolean autoSubscribe = true;


    public VideoChatManager(Context context) {
        this.context = context;
        sessionMgr = SessionAVMgr.getInstance();
        // The constructor applies orientation 1 to the shared singleton, so it holds for every
        // user of SessionAVMgr.
        sessionMgr.setOrientation(1);
    }

    public void initSession(SessionAVMgrHandler sessionHandle) {
        sessionMgr.init(sessionHandle,context,appId,"",false);
    }

    public void release() {
        sessionMgr.deInit();
    }

    public void toggleCanvas(long uid, SurfaceView sfv) {
        sessionMgr.toggleCanvas(uid, sfv, 0.0f, 0.0f, 1.0f, 1.0f, 0, false, 1);
    }

    public void joinChannel(String channelId,long sid) {
        sessionMgr.joinChannel(serverHost, autoSubscribe, channelId, sid);
    }

    public void playVideo(SurfaceView sfv) {
        sessionMgr.playVideo(0,sfv, 0.0f, 0.0f, 1.0f, 1.0f, 0, false, 1);
    }

    public void unpublishVideo() {
        sessionMgr.unpublishVideo();
    }

    public void leaveChannel() {
        BDebug.d("videoChat","leaveChannel--before");
        sessionMgr.leaveChannel();
        BDebug.d("videoChat","leaveChannel--After");
    }

    public void switchCamera(boolean isFrontCamera) {
        sessionMgr.switchCamera(isFrontCamera);
    }

    public void setAudioMuted(boolean muted) {
        // Muting stops publishing the local audio stream, and unmuting publishes it again. The SDK
        // is not asked to silence the microphone itself.
        if (muted) {
            sessionMgr.unpublishAudio();
        } else {
            sessionMgr.publishAudio();
        }
    }

    public void setSpeakerphoneEnabled(boolean enabled) {
        sessionMgr.setEnableSpeakerphone(enabled);
    }
}

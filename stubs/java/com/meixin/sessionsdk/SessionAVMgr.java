/*
 * Stand-in for com.meixin.sessionsdk.SessionAVMgr of the Meixin audio/video session SDK (not
 * served here). It keeps the session's state (joined channel, published audio and video, camera,
 * speaker) and reports leaving with the time spent; it captures, sends and draws no media.
 */
package com.meixin.sessionsdk;

import android.content.Context;
import android.view.SurfaceView;

public class SessionAVMgr {

    private static final SessionAVMgr INSTANCE = new SessionAVMgr();

    private SessionAVMgrHandler handler;
    private String channelId;
    private long joinedAt;
    private boolean audioPublished;
    private boolean videoPublished;
    private boolean frontCamera = true;
    private boolean speakerphone;
    private int orientation;

    public static SessionAVMgr getInstance() {
        return INSTANCE;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void init(SessionAVMgrHandler handler, Context context, String appId, String token, boolean debug) {
        this.handler = handler;
    }

    public void deInit() {
        handler = null;
        channelId = null;
    }

    public void joinChannel(String serverHost, boolean autoSubscribe, String channelId, long sid) {
        this.channelId = channelId;
        this.joinedAt = System.currentTimeMillis();
        this.audioPublished = true;
    }

    public void leaveChannel() {
        long duration = channelId == null ? 0 : System.currentTimeMillis() - joinedAt;
        channelId = null;
        audioPublished = false;
        videoPublished = false;
        if (handler != null) {
            handler.onLeaveChannel(new SessionAVMgrHandler.SessionStat(duration));
        }
    }

    public void playVideo(int uid, SurfaceView view, float left, float top, float width, float height, int mode, boolean mirror, int zOrder) {
        videoPublished = true;
    }

    public void toggleCanvas(long uid, SurfaceView view, float left, float top, float width, float height, int mode, boolean mirror, int zOrder) {
    }

    public void unpublishVideo() {
        videoPublished = false;
    }

    public void publishAudio() {
        audioPublished = true;
    }

    public void unpublishAudio() {
        audioPublished = false;
    }

    public void switchCamera(boolean front) {
        this.frontCamera = front;
    }

    public void setEnableSpeakerphone(boolean enabled) {
        this.speakerphone = enabled;
    }
}

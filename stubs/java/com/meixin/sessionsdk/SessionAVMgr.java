/*
 * Stand-in for com.meixin.sessionsdk.SessionAVMgr of the Meixin audio/video session SDK (not
 * served here). It keeps the session's state (joined channel, published audio and video, camera,
 * speaker) and reports leaving with the time spent; it captures, sends and draws no media. The
 * channels live in this process: each SessionAVMgr is one party (the app uses the shared instance;
 * another instance is another device), and the parties of one channel are told of each other's
 * joining and leaving.
 */
package com.meixin.sessionsdk;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionAVMgr {

    private static final SessionAVMgr INSTANCE = new SessionAVMgr();
    /** channel id -> the parties in it. */
    private static final Map<String, List<SessionAVMgr>> CHANNELS = new HashMap<>();

    private SessionAVMgrHandler handler;
    private String channelId;
    private long sid;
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
        leave();
        handler = null;
    }

    public void joinChannel(String serverHost, boolean autoSubscribe, String channelId, long sid) {
        leave();
        this.channelId = channelId;
        this.sid = sid;
        this.joinedAt = System.currentTimeMillis();
        this.audioPublished = true;
        List<SessionAVMgr> others;
        synchronized (CHANNELS) {
            List<SessionAVMgr> parties = CHANNELS.get(channelId);
            if (parties == null) {
                parties = new ArrayList<>();
                CHANNELS.put(channelId, parties);
            }
            others = new ArrayList<>(parties);
            parties.add(this);
        }
        if (handler != null) {
            handler.onJoinChannelSuccess(channelId, sid);
        }
        for (SessionAVMgr other : others) {
            if (other.handler != null) {
                other.handler.onPeerJoined(sid);
            }
            if (handler != null) {
                handler.onPeerJoined(other.sid);
            }
        }
    }

    public void leaveChannel() {
        long duration = channelId == null ? 0 : System.currentTimeMillis() - joinedAt;
        leave();
        audioPublished = false;
        videoPublished = false;
        if (handler != null) {
            handler.onLeaveChannel(new SessionAVMgrHandler.SessionStat(duration));
        }
    }

    /** Takes this party out of its channel and tells the others. */
    private void leave() {
        if (channelId == null) {
            return;
        }
        List<SessionAVMgr> others;
        synchronized (CHANNELS) {
            List<SessionAVMgr> parties = CHANNELS.get(channelId);
            parties.remove(this);
            if (parties.isEmpty()) {
                CHANNELS.remove(channelId);
            }
            others = new ArrayList<>(parties);
        }
        channelId = null;
        for (SessionAVMgr other : others) {
            if (other.handler != null) {
                other.handler.onPeerLeft(sid);
            }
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

/*
 * Stand-in (rtc) for the real-time audio/video engine: no media, only rooms. Every engine that enters a room id
 * joins one in-process room; the others in it are told (on the main thread) when a user enters or leaves and
 * when a user's camera or microphone turns on or off, and the one entering is told who is there already. Render
 * views stay empty. Enough for the meeting code to run its call flow.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {

    /** What the engine reports; every call comes on the main thread. */
    public interface Listener {
        void onEnterRoom(long result);

        void onExitRoom(int reason);

        void onRemoteUserEnterRoom(String userId);

        void onRemoteUserLeaveRoom(String userId, int reason);

        void onUserVideoAvailable(String userId, boolean available);

        void onUserAudioAvailable(String userId, boolean available);

        void onError(int code, String message);
    }

    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private Listener listener;
    private int roomId;
    private String userId;
    private boolean cameraOn;
    private boolean micOn;
    private boolean frontCamera = true;
    private boolean speaker = true;
    private int localRotation;

    public static TRTCCloud create(Context context) {
        return new TRTCCloud();
    }

    /** The users in a room, in the order they entered. */
    public static synchronized List<String> usersIn(int roomId) {
        List<String> users = new ArrayList<>();
        List<TRTCCloud> room = ROOMS.get(roomId);
        if (room != null) {
            for (TRTCCloud c : room) {
                users.add(c.userId);
            }
        }
        return users;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized boolean isInRoom() {
        return roomId > 0;
    }

    public void enterRoom(int roomId, String userId, String userSig) {
        if (roomId <= 0 || userId == null || userId.isEmpty()) {
            post(this, l -> l.onError(-3316, "invalid room or user"));
            post(this, l -> l.onEnterRoom(-3316));
            return;
        }
        List<TRTCCloud> others;
        synchronized (TRTCCloud.class) {
            if (this.roomId > 0) {
                leave(0);
            }
            this.roomId = roomId;
            this.userId = userId;
            List<TRTCCloud> room = ROOMS.computeIfAbsent(roomId, k -> new ArrayList<>());
            others = new ArrayList<>(room);
            room.add(this);
        }
        post(this, l -> l.onEnterRoom(1));
        for (TRTCCloud other : others) {
            final String otherId = other.userId;
            final boolean otherCamera = other.cameraOn;
            final boolean otherMic = other.micOn;
            post(this, l -> l.onRemoteUserEnterRoom(otherId));
            if (otherCamera) {
                post(this, l -> l.onUserVideoAvailable(otherId, true));
            }
            if (otherMic) {
                post(this, l -> l.onUserAudioAvailable(otherId, true));
            }
            post(other, l -> l.onRemoteUserEnterRoom(userId));
        }
        micOn = true;
        tellOthers(l -> l.onUserAudioAvailable(userId, true));
        if (cameraOn) {
            tellOthers(l -> l.onUserVideoAvailable(userId, true));
        }
    }

    public void exitRoom() {
        leave(0);
    }

    private void leave(int reason) {
        List<TRTCCloud> others;
        String me;
        synchronized (TRTCCloud.class) {
            if (roomId <= 0) {
                return;
            }
            List<TRTCCloud> room = ROOMS.get(roomId);
            if (room != null) {
                room.remove(this);
                if (room.isEmpty()) {
                    ROOMS.remove(roomId);
                }
            }
            others = room == null ? new ArrayList<>() : new ArrayList<>(room);
            me = userId;
            roomId = 0;
        }
        for (TRTCCloud other : others) {
            post(other, l -> l.onRemoteUserLeaveRoom(me, reason));
        }
        post(this, l -> l.onExitRoom(reason));
    }

    public void startLocalPreview(boolean front, TXCloudVideoView view) {
        frontCamera = front;
        if (!cameraOn) {
            cameraOn = true;
            tellOthers(l -> l.onUserVideoAvailable(userId, true));
        }
    }

    public void stopLocalPreview() {
        if (cameraOn) {
            cameraOn = false;
            tellOthers(l -> l.onUserVideoAvailable(userId, false));
        }
    }

    public void muteLocalAudio(boolean mute) {
        if (micOn == !mute) {
            return;
        }
        micOn = !mute;
        tellOthers(l -> l.onUserAudioAvailable(userId, micOn));
    }

    /** Would draw a remote user's stream into the view; the stand-in draws nothing. */
    public void startRemoteView(String remoteUserId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String remoteUserId) {
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setSpeakerOn(boolean on) {
        speaker = on;
    }

    public void setLocalViewRotation(int rotation) {
        localRotation = rotation;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /** Leaves the room (if in one) and drops the listener. */
    public void destroy() {
        leave(0);
        listener = null;
    }

    private interface Event {
        void send(Listener l);
    }

    private void tellOthers(Event e) {
        List<TRTCCloud> others;
        synchronized (TRTCCloud.class) {
            List<TRTCCloud> room = roomId > 0 ? ROOMS.get(roomId) : null;
            if (room == null) {
                return;
            }
            others = new ArrayList<>(room);
            others.remove(this);
        }
        for (TRTCCloud other : others) {
            post(other, e);
        }
    }

    private static void post(TRTCCloud target, Event e) {
        MAIN.post(() -> {
            Listener l = target.listener;
            if (l != null) {
                e.send(l);
            }
        });
    }
}

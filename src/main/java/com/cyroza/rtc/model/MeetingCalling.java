package com.cyroza.rtc.model;

import android.content.Context;

import com.cyroza.smart.base.EnvConfig;
import com.cyroza.smart.utils.Logger;
import com.cyroza.rtc.model.impl.base.CallModel;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The call of the meeting screens over the real-time engine: enters the meeting's room when the user calls or
 * answers (the meeting service has invited the others), leaves it on hang-up, and hands the engine's member
 * events on to the delegates. One per process.
 */
public class MeetingCalling implements TRTCCloud.Listener {
    private static MeetingCalling instance;

    private final List<MeetingCallingDelegate> delegates = new CopyOnWriteArrayList<>();
    private final List<String> invitees = new ArrayList<>();
    private TRTCCloud cloud;
    private int roomId;
    private String selfId;

    private MeetingCalling(Context context) {
        cloud = TRTCCloud.create(context.getApplicationContext());
        cloud.setListener(this);
    }

    public static synchronized MeetingCalling sharedInstance(Context context) {
        if (instance == null) {
            instance = new MeetingCalling(context);
        }
        return instance;
    }

    public void addDelegate(MeetingCallingDelegate delegate) {
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void removeDelegate(MeetingCallingDelegate delegate) {
        delegates.remove(delegate);
    }

    /**
     * Calls the given users of a group: enters the room the service opened for the call (once) and keeps the
     * invitees.
     */
    public void groupCall(List<String> userIds, int callType, String groupId, String selfId, int roomId) {
        if (userIds != null) {
            for (String id : userIds) {
                if (!invitees.contains(id) && !id.equals(selfId)) {
                    invitees.add(id);
                }
            }
        }
        for (MeetingCallingDelegate d : delegates) {
            d.onGroupCallInviteeListUpdate(new ArrayList<>(invitees));
        }
        enter(roomId, selfId);
    }

    /** Answers an invitation: enters the call's room; the caller and the other invitees are the members. */
    public void accept(CallModel model, String callerId) {
        invitees.clear();
        if (model.invitedList != null) {
            invitees.addAll(model.invitedList);
        }
        if (callerId != null && !invitees.contains(callerId)) {
            invitees.add(callerId);
        }
        enter(model.roomId, model.callId);
    }

    private void enter(int roomId, String selfId) {
        if (cloud.isInRoom() && this.roomId == roomId) {
            return;
        }
        this.roomId = roomId;
        this.selfId = selfId;
        cloud.enterRoom(roomId, selfId, EnvConfig.userSig);
    }

    /** Declines an invitation before entering (the service has been told). */
    public void reject() {
        invitees.clear();
    }

    /** Leaves the room. */
    public void hangup() {
        Logger.e("hangup room " + roomId);
        cloud.exitRoom();
    }

    /** Ends what is left of the call: the room and the invitees. */
    public void stopCall() {
        cloud.exitRoom();
        invitees.clear();
        roomId = 0;
    }

    /** Drops the engine; the next sharedInstance makes a new one. */
    public void destroy() {
        cloud.stopLocalPreview();
        cloud.destroy();
        synchronized (MeetingCalling.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void openCamera(boolean frontCamera, TXCloudVideoView view) {
        cloud.startLocalPreview(frontCamera, view);
    }

    public void closeCamera() {
        cloud.stopLocalPreview();
    }

    public void switchCamera(boolean frontCamera) {
        if (cloud.isFrontCamera() != frontCamera) {
            cloud.switchCamera();
        }
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        cloud.startRemoteView(userId, view);
    }

    public void stopRemoteView(String userId) {
        cloud.stopRemoteView(userId);
    }

    public void setMicMute(boolean mute) {
        cloud.muteLocalAudio(mute);
    }

    public void setHandsFree(boolean handsFree) {
        cloud.setSpeakerOn(handsFree);
    }

    /** rotation: 0..3, quarter turns. */
    public void setLocalViewRotation(int rotation) {
        cloud.setLocalViewRotation(rotation);
    }

    public TXBeautyManager getTXBeautyManager() {
        return cloud.getBeautyManager();
    }

    @Override
    public void onEnterRoom(long result) {
        if (result < 0) {
            for (MeetingCallingDelegate d : delegates) {
                d.onError((int) result, "进入房间失败");
            }
        }
    }

    @Override
    public void onExitRoom(int reason) {
        for (MeetingCallingDelegate d : delegates) {
            d.onExitRoom(reason);
        }
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        invitees.remove(userId);
        for (MeetingCallingDelegate d : delegates) {
            d.onUserEnter(userId);
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        for (MeetingCallingDelegate d : delegates) {
            d.onUserLeave(userId);
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        for (MeetingCallingDelegate d : delegates) {
            d.onUserVideoAvailable(userId, available);
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        for (MeetingCallingDelegate d : delegates) {
            d.onUserAudioAvailable(userId, available);
        }
    }

    @Override
    public void onError(int code, String message) {
        for (MeetingCallingDelegate d : delegates) {
            d.onError(code, message);
        }
    }
}

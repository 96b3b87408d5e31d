/*
 * Static helpers that turn incoming meeting data into app actions: they filter invitee lists and
 * start a meeting through GMeetingManager, fetch the logged-in user's pending meeting from the
 * server to resume it, launch the call screen, play ringtones, and relay MeetingParams to open
 * call screens by posting GoodsInfoEvent codes on the default EventBus. Several relays check
 * GMeetingManager.isMeetingUIInit first and drop the message when the meeting screen is not up, so
 * they depend on that flag being set by the screen. Shared state lives in the GMeetingManager and
 * SoundPoolManager singletons rather than in this class.
 */
package com.cyroza.rtc;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.api.bean.Room;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfoEvent;
import com.cyroza.rtc.ui.GMeetingVideoCallActivity;
import com.cyroza.rtc.ui.MeetingRequests;
import com.cyroza.rtc.ui.videolayout.SoundPoolManager;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.utils.GMLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CallActions {

    /**
     * Any telephony state other than CALL_STATE_IDLE, that is ringing or an active call, counts as
     * busy.
     */
    static boolean isPhoneBusy(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        boolean callStateIdle = (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE);

        return !callStateIdle;
    }

    /**
     * 通话结束
     *
     * @param context
     */
    static void notifyCallEnded(Context context) {
        EventBus.getDefault().post(new GoodsInfoEvent(5,""));
    }

    /**
     * Builds the invitee list for a meeting started from MeetingParams. Entries for the logged-in
     * user and for the caller are removed through the iterator, since removing inside a for-each
     * loop would throw ConcurrentModificationException. The logged-in user's invited time is
     * copied onto the login user info before that entry is dropped.
     */
    static void startCallFromParams(Context context, MeetingParams params) {
        List<GMVideoUserInfo> calleds = params.getCalleds();
        List<GMVideoUserInfo> users = new ArrayList<>();
        for (Iterator<GMVideoUserInfo> it = calleds.iterator();it.hasNext(); ){
            GMVideoUserInfo userInfo = it.next();
            if (GMeetingManager.getInstance().isCurrentLogin(userInfo.getLongUserId())){
                GMLog.e("邀请时间："+userInfo.getInvitedTime()+"  当前时间："+System.currentTimeMillis()+"  时间差："+GMeetingManager.differenceTime);
                GMeetingManager.getInstance().getLoginUserInfo().setInvitedTime(userInfo.getInvitedTime());
                it.remove();
            }else if (userInfo.getLongUserId() == params.getCaller().getLongUserId()){
                it.remove();
            }
        }
        // At most seven invitees are passed on: with ten left after filtering, subList(0,7) keeps
        // the first seven and drops the last three.
        if (calleds.size()>7){
            users.addAll(calleds.subList(0,7));
        }else {
            users.addAll(calleds);
        }

        // A meeting is only started for a positive room id; a group type of zero or less falls
        // back to 2.
        if (params.getRoomId() > 0) {
            GMeetingManager.getInstance().startBeing(context, params.getCaller(), users, params.getRoomId(), params.getGroupId(), params.getGroupType() > 0 ? params.getGroupType() : 2, 1);
        } else {
            GMLog.e("roomId is fail !" + params.getRoomId());
        }
    }

    /**
     * Forwards MeetingParams to the meeting screen as event code 4; a null payload or an
     * uninitialised meeting screen means nothing is posted, only logged.
     */
    static void forwardPassThroughMessage(Context context,MeetingParams meetingParams) {
        if (meetingParams == null){
            GMLog.e("透传消息为空");
            return;
        }
        if (!GMeetingManager.getInstance().isMeetingUIInit) {
            GMLog.e("页面未启动");
            return;
        }
        EventBus.getDefault().post(new GoodsInfoEvent(4, meetingParams));
    }

    /**
     * Opens the meeting call screen with room, group and call-type extras. FLAG_ACTIVITY_NEW_TASK
     * is set because the context may be a service or the application, and starting an activity
     * from a non-activity context requires it.
     */
    static void startVideoCallActivity(Context context, int roomId, String groudId, int groupType, int videoStatus) {
        Intent intent = new Intent(context, GMeetingVideoCallActivity.class);
        intent.putExtra("user_role_type", 3);
        intent.putExtra("user_call_type", videoStatus);
        intent.putExtra("room_id", roomId);
        intent.putExtra("group_id", groudId);
        intent.putExtra("group_type", groupType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Posts event code 11 with the params and silently ignores null.
     */
    static void postMeetingUpdate(Context context, MeetingParams params) {
        if (params != null) {
            EventBus.getDefault().post(new GoodsInfoEvent(11, params));
        }
    }

    /**
     * Linear search by uid that stops at the first match; used to keep beingUsers free of
     * duplicates.
     */
    private static boolean containsUser(List<GMVideoUserInfo> users, GMVideoUserInfo user) {
        boolean isContains = false;
        for (GMVideoUserInfo info : users) {
            if (info.getUid() == user.getUid()) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    /**
     * Asks the server which meeting the logged-in user is invited to and rejoins it, but only when
     * no meeting screen is initialised yet. The result arrives asynchronously in the callback,
     * which checks the login again because the user may have logged out while the request was in
     * flight.
     */
    public static void resumeCallFromServer(final Context context) {
        if (GMeetingManager.getInstance().getLoginUserInfo() == null || GMeetingManager.getInstance().getLoginUserInfo().getUid() <= 0) {
            GMLog.e("uid为空,请先登录");
            return;
        }
        if (!GMeetingManager.getInstance().isMeetingUIInit) {
            MeetingParams params = new MeetingParams();
            params.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getUid());

            MeetingRequests.inviteMembers(params, new NetCallBack() {
                public void handleResponse(String url, int responseStatus, MeetingResp response) {

                    if (GMeetingManager.getInstance().getLoginUserInfo() == null || GMeetingManager.getInstance().getLoginUserInfo().getUid() <= 0) {
                        GMLog.e("uid为空,请先登录");
                        return;
                    }
                    if (response == null || response.getUsers() == null) {
                        GMLog.e("response 解析错误");
                        return;
                    }
                    Room room = response.getRoom();
                    if (room == null) {
                        GMLog.e("Room is null !");
                        return;
                    }
                    // Group type 1 goes to the single-call path; any other type collects
                    // participants and starts a group meeting.
                    if (room.getId() > 0) {
                        //单聊
                        if (1  == room.getGroupType()) {
                            GMLog.e("into Single !");
                            startSingleCall(context, response);

                        } else {
                            List<GMVideoUserInfo> userInfos = response.getUsers();
                            if (userInfos == null || userInfos.isEmpty()) {
                                GMLog.e("users is null !");
                                return;
                            }
                            List<GMVideoUserInfo> beingUsers = new ArrayList<>();
                            GMVideoUserInfo caller = null;
                            // Users with a uid of zero or less are skipped. A role-1 user becomes
                            // the caller, and if several appear the last one wins. The logged-in
                            // user only contributes its invited time. Other role-2 users are added
                            // once each, and the caller check compares only against a caller
                            // already met earlier in the list.
                            for (GMVideoUserInfo user : userInfos) {
                                if (user.getUid() <= 0) {
                                    continue;
                                }
                                //主叫
                                if (user.getRole() == 1) {
                                    caller = user;
                                    continue;
                                }
                                //被邀请人
                                if (user.getUid() == GMeetingManager.getInstance().getLoginUserInfo().getUid()) {
                                    GMeetingManager.getInstance().getLoginUserInfo().setInvitedTime(user.getInvitedTime());
                                } else if (user.getRole() == 2) {
                                        if (caller != null && caller.getUid() == user.getUid()) {
                                            continue;
                                        }
                                        if (!containsUser(beingUsers, user)) {
                                            beingUsers.add(user);
                                        }
                                }

                            }
                            // Without a role-1 user there is no caller to pass, so the method
                            // returns without calling startBeing.
                            if (caller == null) {
                                GMLog.e("caller is null !");
                                return;
                            }
                            GMeetingManager.getInstance().startBeing(context, caller, beingUsers, room.getId(), room.getGroupId(), room.getGroupType() > 0 ? room.getGroupType() : 2, 1);
                        }
                    } else {
                        GMLog.e("roomId is fail !");
                    }

                }

                // The raw response is cast to MeetingResp before handling, so this request is
                // expected to deliver that type.
                @Override
                public void onSuccess(String url, int responseStatus, Object response) {
                    handleResponse(url, responseStatus, (MeetingResp) response);
                }

                @Override
                public void onFail(String message) {
                    GMLog.e("onFail message:" + message);
                }
            });
        } else {
            GMLog.e("页面已经打开====> isMeetingUIInit:" + GMeetingManager.getInstance().isMeetingUIInit);
        }
    }

    static void handleEmptyMeeting(Context context, MeetingParams params) {
    }

    /**
     * Relays params as event code 8 to an already initialised meeting screen; otherwise it only
     * logs.
     */
    static void forwardMeetingEvent(Context context, MeetingParams params) {
        if (!GMeetingManager.getInstance().isMeetingUIInit) {
            GMLog.e("页面未启动");
            return;
        }
        EventBus.getDefault().post(new GoodsInfoEvent(8, params));
    }

    /**
     * Rebuilds MeetingParams for an incoming single call from the server's room and user list: the
     * role-1 user becomes the caller and every other user a callee, with extra type 10000 set on
     * the params. Calleds are only set when at least one non-caller exists.
     */
    static void startSingleCall(Context context, MeetingResp response) {
            if (response == null) {
                return;
            }
            Room room = response.getRoom();
            if (room == null) {
                return;
            }
            MeetingParams params = new MeetingParams();
            params.setExtraType(10000);
            params.setCallType(room.getCallType());
            params.setGroupId(room.getGroupId());
            params.setGroupType(room.getGroupType());
            params.setRoomId(room.getId());
            List<GMVideoUserInfo> callFrom = new ArrayList<>();
            for (GMVideoUserInfo userInfo : response.getUsers()) {
                if (userInfo.getRole() == 1) {
                    params.setCaller(userInfo);
                } else {
                    callFrom.add(userInfo);
                }
            }
            if (!callFrom.isEmpty()) {
                params.setCalleds(callFrom);
            }
            GMeetingManager.getInstance().inComingSingleOpt(context, params, false);
    }

    /**
     * Reports the busy state through the startMeeting request; the outcome is only logged and
     * never acted upon.
     */
    static void sendBusyRequest(MeetingParams meetingParams) {
        MeetingRequests.startMeeting(meetingParams, new NetCallBack() {
            public void handleResponse(String url, int responseStatus, MeetingResp response) {
                GMLog.e("忙线请求成功！！！！！！！！！！");
            }

            @Override
            public void onSuccess(String url, int responseStatus, Object response) {
                handleResponse(url, responseStatus, (MeetingResp) response);
            }

            @Override
            public void onFail(String message) {
                GMLog.e("忙线请求失败！！！！！！！！！！");
            }
        });
    }

    /**
     * 播放铃声
     * @param context
     * @param isSinglePlayer
     */
    public static void playCallRingtone(Context context, boolean isSinglePlayer) {
        // No ringtone is played while GMeetingManager reports an active call.
        if (GMeetingManager.getInstance().getVideoStatus()){//通话中 不需要播放铃声
            return;
        }
        // The shared sound pool is destroyed before a new sound is loaded, so each ring starts
        // from a freshly initialised pool holding only the chosen sound.
        SoundPoolManager.getInstance().destroy();
        // The single-player path and the other path pick different raw sounds when isShowAddBtn is
        // true and share client_call otherwise, then start playback with playSound and play
        // respectively.
        if(isSinglePlayer){
            SoundPoolManager.getInstance().initSoundPool(context.getApplicationContext(),
                    GMeetingManager.getInstance().isShowAddBtn()?R.raw.call_ring:R.raw.client_call);
            SoundPoolManager.getInstance().playSound();
        }else {
            SoundPoolManager.getInstance().initSoundPool(context.getApplicationContext(),
                    GMeetingManager.getInstance().isShowAddBtn()?R.raw.called_ring:R.raw.client_call);
            SoundPoolManager.getInstance().play();
        }
    }

    /**
     * Posts event code 4 like forwardPassThroughMessage, but without its null or meeting-screen
     * checks.
     */
    static void postMeetingParams(Context context,MeetingParams params) {
        EventBus.getDefault().post(new GoodsInfoEvent(4, params));
    }
}

/*
 * Singleton that holds the state of the current call or meeting: the logged-in user, the current
 * room and group ids, flags for whether a call screen or notice is up, and the registered
 * callbacks. init sets up networking and syncs the clock with the server: a stopMeeting request
 * returns sysTime, which sets differenceTime. Outgoing paths (startSingleCalling,
 * startGroupCalling, initiativeEnterRoom, startBeing) fill in MeetingParams, call MeetingRequests
 * or launch call activities, and start BeatVideoService. Incoming pass-through JSON enters
 * extraOpt, which dispatches by group type and extraType to inComingSingleOpt, CallActions or
 * EventBus, and answers busy through callBusyLine. Call init and setSelfUserInfo first, because
 * several paths return early while EnvConfig.scn is null.
 */
package com.cyroza.rtc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.model.CardInfo;
import com.cyroza.rtc.model.GMData;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.rtc.model.GoodsInfoEvent;
import com.cyroza.rtc.model.RTCMessage;
import com.cyroza.rtc.model.SingleParam;
import com.cyroza.rtc.ui.GMeetingVideoCallActivity;
import com.cyroza.rtc.ui.MeetingRequests;
import com.cyroza.rtc.ui.MeetingUiUtils;
import com.cyroza.rtc.ui.SingleCallActivity;
import com.cyroza.rtc.ui.callback.CardCallback;
import com.cyroza.rtc.ui.callback.GIMCallback;
import com.cyroza.rtc.ui.callback.GMeetingCallback;
import com.cyroza.rtc.ui.callback.GoodsCardCallback;
import com.cyroza.rtc.ui.callback.RTCMessageCallback;
import com.cyroza.rtc.ui.floatvideo.BeatVideoService;
import com.cyroza.rtc.ui.videolayout.SoundPoolManager;
import com.cyroza.rtc.ui.videolayout.Utils;
import com.cyroza.rtc.utils.MessageSorter;
import com.cyroza.rtc.utils.SingleUtil;
import com.cyroza.smart.base.EnvConfig;
import com.cyroza.smart.base.SystemFramework;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.net.RetrofitManager;
import com.cyroza.smart.utils.GMLog;
import com.cyroza.smart.utils.Logger;
import com.cyroza.smart.utils.ToastUtil;
import com.tencent.rtmp.TXLiveBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 在线视频管理类
 */
@SuppressWarnings("WeakerAccess")
@SuppressLint("StaticFieldLeak")
public class GMeetingManager {
    /**
     * TYPE_VIDEO/TYPE_AUDIO are call types and TYPE_SINGLE/TYPE_GROUP are group types, so the same
     * numbers 1 and 2 appear in both pairs. mGroupType is compared against the group pair and set
     * to the matching literals in extraOpt.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_GROUP = 2;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile GMeetingManager instance = null;
    //客户和服务器的时间戳之间的时间差
    static long differenceTime = 0;
    /**
     * Taken around the isShowNotice check in the group checkMeeting callback and around the
     * check-and-set in inComingSingleOpt. This keeps one incoming path from interleaving its test
     * and its screen launch with another's.
     */
    private static final Object comingLock = new Object(); // 来电竞争锁

    /**
     * Defaults to true and is overwritten only by the six-argument init.
     */
    public static boolean s_IsOnLine = true;
    /**
     * Room id of the current call. It is set by inComingSingleOpt and startBeing and is compared
     * with incoming params in extraOpt. sendGoodsCard needs it above 0 and reportChangedStoreId
     * needs it non-zero before sending anything.
     */
    public int mRoomID;

    /**
     * Cleared to null by release.
     */
    public String sig = "";
    private boolean mIsDebug = false;
    private Context context;
    private CardCallback mCardCallback;
    private GIMCallback imCallback;
    private GMeetingCallback gomeCallback;
    private GoodsCardCallback goodsCardCallback; // 商品卡片回调
    //登录用户信息
    private GMVideoUserInfo mUserInfo = null;
    //IM 消息回调
    private List<RTCMessageCallback> messageCallbacks = new ArrayList<>();
    //IM 消息列表
    private Map<String, RTCMessage> mapIMList = new LinkedHashMap<>();
    public GMVideoUserInfo beingCallUserInfo;//发起呼叫的用户信息
    /**
     * Intent built for the call screen in inComingSingleOpt and startBeing, kept after it is
     * started. startGroupCalling resets it to null.
     */
    public Intent mStarter; // 待启动的通话界面
    /**
     * 1 is set by startBeing, 2 by startGroupCalling and 3 by initiativeEnterRoom; clearCallInfo
     * resets it to 0.
     */
    public int pageCallType = 0;//标识界面呼叫类型
    /**
     * Exposed through getVideoStatus/setVideoStatus. It is part of isBusyLine, and the meeting-end
     * branch of extraOpt requires it.
     */
    private boolean isCallingStart = false;
    public boolean isPhoneing = false; // 通话手机电话

    /**
     * Once true, the meeting-end branch in extraOpt no longer calls videoMeetingOver, so each end
     * is reported once.
     */
    public boolean isOverMeeting = false; //已回调过会话结束，防止重复回调
    /**
     * Only stored and returned here; the meaning of each status value is left to callers.
     */
    private int soundAndShakeStatus = 0;
    /**
     * True while a call screen or incoming notice is being shown. Outgoing paths and the single
     * incoming path set it; releaseInfo and the single end branch clear it. Volatile so writes
     * from one thread are seen by others reading it in callbacks.
     */
    public volatile boolean isShowNotice = false; //判断是否显示来电提示

    /**
     * True once a call screen is up; the single incoming path sets it and releaseInfo clears it.
     * While true, new incoming calls get a busy reply and startGroupCalling posts invitees to the
     * open screen instead of starting a new activity.
     */
    public boolean isMeetingUIInit = false;//界面是否已经初始化完毕


    /**
     * Group id of the current call; "" means none. startGroupCalling refuses another group while
     * it is set, and message and card routing compare against it.
     */
    public String mGroupId = "";
    public int mGroupType = 0;

    /**
     * Goods or card payloads sent while no room is active for their group, keyed by group id. The
     * whole map is cleared as soon as any send goes out to the server.
     */
    public Map<String, GMData> cacheCardInfoMaps = new HashMap<>();//缓存的卡片信息
    /**
     * Set from isShowFloatLayer in init and read through isShowAddBtn.
     */
    private boolean showAddBtn = true;//属否显示添加成员按钮，默认显示

    private GMeetingManager() {
    }


    /**
     * Lazy double-checked singleton; the second null check inside the lock stops two racing
     * threads from each creating an instance.
     */
    public static GMeetingManager getInstance() {
        if (instance == null) {
            synchronized (GMeetingManager.class) {
                if (instance == null) {
                    instance = new GMeetingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns how many milliseconds have passed since inviteTime, measured on the server clock:
     * local now minus inviteTime plus the offset. Example: local now 1000, offset 300 (server
     * ahead), invite stamped 1200 by the server gives 1000 - 1200 + 300 = 100 ms elapsed.
     */
    public static long getDifferenceTime(long inviteTime) {
        Logger.e("其他邀請人 需要的超时时间  邀请时间：" + inviteTime / 1000L + ""
                + System.currentTimeMillis() / 1000L + "" + differenceTime);
        return System.currentTimeMillis() - inviteTime + differenceTime;
    }

    /**
     * Offset is server time minus local time. Callers pass the local time when the server cannot
     * be reached, which leaves the offset at about 0.
     */
    private static void setDifferenceTime(long serverTime) {
        differenceTime = serverTime - System.currentTimeMillis();
        Logger.d("" + System.currentTimeMillis() + " 服务器时间：" + serverTime + "" + differenceTime);
    }

    /**
     * 初始化视频SDK
     *
     * @param context          mContext
     * @param appId            会场应用 id
     * @param isShowFloatLayer 是否显示添加成员按钮
     */
    public void init(Context context, int appId, int serverAppId,
                     String serverUrl, boolean isShowFloatLayer) {
        // Stores the app ids in EnvConfig, keeps the context and the add-button flag, then sets up
        // networking before the clock-sync request. setEnv must run first because that request
        // depends on RetrofitManager being initialised.
        EnvConfig.APP_ID = appId;
        EnvConfig.SERVER_APP_ID = serverAppId;
        this.showAddBtn = isShowFloatLayer;
        this.context = context;
        Logger.e("appId:" + appId + " serverAppId:" + serverAppId + " serverUrl:" + serverUrl + " showAddBtn:" + isShowFloatLayer);
        // An empty serverUrl falls back to EnvConfig.serverUrl.
        setEnv(context, TextUtils.isEmpty(serverUrl) ? EnvConfig.serverUrl : serverUrl);
        // An empty stopMeeting request is used here only to read the server's sysTime. Both
        // outcomes update differenceTime, so getDifferenceTime always has some offset to use.
        MeetingRequests.stopMeeting(new MeetingParams(), new NetCallBack<MeetingResp>() {
            @Override
            public void onFail(String code) {
                setDifferenceTime(System.currentTimeMillis());
            }

            @Override
            public void onSuccess(String message, int code, MeetingResp result) {
                setDifferenceTime(result.getSysTime());
            }
        });
    }

    /**
     * Same as the five-argument init, then also records the online flag.
     */
    public void init(Context context, int appId, int serverAppId,
                     String serverUrl, boolean isShowFloatLayer, boolean isOnLine) {
        init(context, appId, serverAppId, serverUrl, isShowFloatLayer);
        GMeetingManager.s_IsOnLine = isOnLine;
    }

    public void setEnv(Context context, String url) {
        // SystemFramework is given the application context, so the caller's activity is not held;
        // RetrofitManager gets the base URL.
        SystemFramework.getInstance().init(context.getApplicationContext(), null, null, null);
        RetrofitManager.getInstance().init(url, "");
    }

    /**
     * While a call screen is up, first posts GoodsInfoEvent 9 so the UI subscriber can react, then
     * drops the session key, sig and user. releaseInfo runs only when a context is given, and
     * afterwards getLoginUserInfo builds a fresh empty user.
     */
    public void release(Context context) {
        if (getInstance().isMeetingUIInit) {
            Logger.e("release hangup");
            EventBus.getDefault().post(new GoodsInfoEvent(9, ""));
        }
        EnvConfig.scn = null;
        this.sig = null;
        this.mUserInfo = null;
        if (context != null) {
            releaseInfo(context.getApplicationContext());
        }
    }

    //清空信息
    public void releaseInfo(Context context) {
        // Resets call fields, sounds and shared meeting state. It also clears the cached message
        // list and every registered message callback, so listeners must register again after a
        // release.
        clearCallInfo();
        SoundPoolManager.getInstance().destroy();
        MeetingUiUtils.clearMeetingState();
        getLoginUserInfo().setRemoteState(0);
        isShowNotice = false;
        isMeetingUIInit = false;

        MeetingRequests.release();
        mapIMList.clear();
        messageCallbacks.clear();
        if (context != null) {
            // Local broadcast on the notification dialog action, followed by cancelling
            // notifications and stopping BeatVideoService, so no incoming-call UI outlives the
            // session.
            Intent intent = new Intent("com.cyroza.rtc.NotificationDialogActivity");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            CallNotificationManager.getInstance().cancelAllNotifications(context.getApplicationContext());
            context.stopService(new Intent(context, BeatVideoService.class));
        }
    }

    public boolean isLogin() {
        // Logged in means a non-empty userId and a uid above 0. getLoginUserInfo is used, so this
        // works before any user has been set.
        return !TextUtils.isEmpty(getLoginUserInfo().getUserId()) && getLoginUserInfo().getUid() > 0;
    }

    public boolean isCurrentLogin(long uId) {
        // True only for a positive id that equals the stored user's long id.
        return uId == mUserInfo.getLongUserId() && uId > 0;
    }

    public GMVideoUserInfo getLoginUserInfo() {
        // Builds a default user on first use, so callers receive a non-null object even before
        // setSelfUserInfo.
        if (mUserInfo == null) mUserInfo = GMVideoUserInfo.buildUser();
        return mUserInfo;
    }

    public void setSelfUserInfo(Context context, String scn, GMVideoUserInfo userInfo) {
        // The session key goes into EnvConfig.scn; the outgoing call paths return early while it
        // is null.
        EnvConfig.scn = scn;
        this.mUserInfo = userInfo;
        Logger.e(userInfo.toString());
    }

    public Context getContext() {
        // Requires init to have stored a context first.
        return context.getApplicationContext();
    }

    /**
     * 设置视频回调监听
     */
    public void setVideoCallback(GMeetingCallback gomeCallback) {
        this.gomeCallback = gomeCallback;
    }


    /**
     * 初始化美颜
     *
     * @param licenceKey 短视频 licenceKey
     */
    public void initBeauty(Context context, String licenceUrl, String licenceKey) {
        // Passes the licence URL and key on to TXLiveBase.
        TXLiveBase.getInstance().setLicence(context, licenceUrl, licenceKey);
    }

    /**
     * 设置铃声和震动状态
     */
    public void setSoundAndShakeStatus(int status) {
        this.soundAndShakeStatus = status;
    }

    public int getSoundAndShakeStatus() {
        return soundAndShakeStatus;
    }

    //主动加入房间
    public void initiativeEnterRoom(Context context, final int roomID, final String groupID, final int groupType, final int callType) {
        // Joins an existing room. A failed isLogin check only logs, but a null session key stops
        // the call. On a successful checkMeeting it marks the notice as shown and opens the video
        // call screen for the given room and group.
        Logger.e("主动加入房间");
        if (!isLogin()) {
            Logger.e("");
        }
        if (EnvConfig.scn == null) {
            Logger.e("");
            return;
        }
        MeetingParams params = new MeetingParams();
        params.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getUid());
        params.setRoomId(roomID);
        params.setGroupId(groupID);
        try {
            GMVideoUserInfo member = GMeetingManager.getInstance().getLoginUserInfo();
            // An empty workType becomes userType 0. A non-numeric value throws, and the catch then
            // skips setCaller, so the request goes out without a caller.
            member.setUserType(TextUtils.isEmpty(member.getWorkType()) ? 0 : Integer.parseInt(member.getWorkType()));
            params.setCaller(member);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Context finalContext = context;
        // Set before the request, so it stays 3 even if checkMeeting fails.
        this.pageCallType = 3;//加入界面
        MeetingRequests.checkMeeting(params, new NetCallBack() {
            @Override
            public void onFail(String code) {
                Logger.e("发送心跳失败");
            }

            @Override
            public void onSuccess(String code, int mRoomID, Object object) {
                GMLog.e("发送心跳成功");
                GMeetingManager.getInstance().isShowNotice = true;
                // 显示等待界面
                CallActions.startVideoCallActivity(finalContext.getApplicationContext(), roomID, groupID, groupType, callType);
            }
        });
    }


    /**
     * 是否正在通话中
     */
    public boolean isBusyLine() {
        // Busy when a call has started or a call screen is initialised.
        return GMeetingManager.getInstance().getVideoStatus() || isMeetingUIInit;
    }


    // 一对一呼叫
    public void startSingleCalling(final Context context, final GMVideoUserInfo invitingUser, final String groupID, final int callType) {
        // Outgoing one-to-one call. The invitee's uid must match the id that
        // SingleUtil.INSTANCE.thatId derives from groupID and the own id; a mismatch returns with
        // the same log as a null invitee. On success the server's room id and user sig go into a
        // SingleParam for SingleCallActivity.
        if (!isLogin()) {
            Logger.e("");
        }
        if (invitingUser == null) {
            Logger.e("S邀请列表为空");
            return;
        }
        List<GMVideoUserInfo> invitingUsers = new ArrayList<>();
        invitingUsers.add(invitingUser);

        long selfId = GMeetingManager.getInstance().getLoginUserInfo().getLongUserId();
        // Example: a one-to-one group id is resolved here to the other party's id, and an invitee
        // with any other uid is rejected.
        long toId = SingleUtil.INSTANCE.thatId(groupID, selfId);
        if (invitingUser.getUid() != toId) {
            Logger.e("S邀请列表为空");
            return;
        }
        this.mGroupType = TYPE_SINGLE;
        MeetingParams meetingParams = new MeetingParams();
        meetingParams.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getLongUserId());
        meetingParams.setCalleds(invitingUsers);
        meetingParams.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
        meetingParams.setCallType(callType);
        meetingParams.setGroupId(groupID);
        // Group type 1 marks a one-to-one call on the server side, matching the groupType check in
        // extraOpt.
        meetingParams.setGroupType(1);
        MeetingRequests.joinMeeting(meetingParams, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String mes, int code, MeetingResp res) {
                // A success with no response body does nothing: no screen opens and isShowNotice
                // stays unchanged.
                if (res == null) {
                    return;
                }
                isShowNotice = true;
                SingleParam param = new SingleParam();
                // Role 2 is used for the caller; the incoming single path builds the same
                // parameter with role 1 and an empty sig.
                param.setRoleType(2);
                param.setCallType(callType);
                param.setGroupID(groupID);
                param.setGroupType(1);
                param.setRoomId(res.getRoomId());
                param.setUserSig(res.getUserSig());
                param.setThatUserInfo(invitingUser);
                Intent intent = new Intent(context, SingleCallActivity.class);
                intent.putExtra("single_param", param);
                context.startActivity(intent);
            }

            @Override
            public void onFail(String code) {
                Logger.e(code);
            }
        });
    }

    public void hangUp() {
        // Only posts GoodsInfoEvent 5 on EventBus; no state in this class changes.
        EventBus.getDefault().post(new GoodsInfoEvent(5, ""));
    }

    public boolean getVideoStatus() {
        return isCallingStart;
    }

    public void setVideoStatus(boolean callingStart) {
        isCallingStart = callingStart;
    }

    public void setDebug(boolean isDebug) {
        // Also switches GMLog's debug output.
        mIsDebug = isDebug;
        GMLog.setDebugMode(mIsDebug);
    }

    /**
     * Does not touch mRoomID, mGroupId or isShowNotice.
     */
    private void clearCallInfo() {
        pageCallType = 0;
        isCallingStart = false;
        beingCallUserInfo = null;
    }



    /**
     * 接收IM消息并分发给消息回调
     */
    public void receiveRtcMessage(RTCMessage msg) {

        // Only messages with a non-zero sequence id, a type other than 90, 91 or 92, and the
        // current group id reach the callbacks. Each non-null callback receives the full sorted
        // history built by getIMList.
        Logger.e("setIMMessage refresh:" + msg.getMsgId() + " groupId:" + msg.getGroupId() +
                " body:" + msg.getMsgBody() + " msgType:" + msg.getMsgType() + " seqId:" + msg.getMsgSeqId());

        if (msg.getMsgSeqId() != 0 && msg.getMsgType() != 90 &&
                msg.getMsgType() != 91 && msg.getMsgType() != 92
                && msg.getGroupId().equals(getInstance().mGroupId)) {
            for (RTCMessageCallback callback : messageCallbacks) {
                if (callback != null) {
                    // getIMList runs once per callback. The message is re-put under the same id,
                    // so no duplicate appears, and each callback gets its own copy of the list.
                    callback.onMessages(getIMList(msg));
                }
            }
        }
    }

    private List<RTCMessage> getIMList(RTCMessage msg) {
        if (msg != null) {
            // The map is keyed by message id, so a repeated id replaces the stored message but
            // keeps its first insertion position; sorting below decides the final order.
            mapIMList.put(msg.getMsgId(), msg);
        }
        // A new list copy is sorted on each call, so callbacks may change their list without
        // affecting the cache.
        List<RTCMessage> list = new ArrayList<>(mapIMList.values());
        MessageSorter.sort(list);
        return list;
    }

    /**
     * 删除消息回调监听
     */
    public void removeMessageCallback(RTCMessageCallback callback) {
        if (callback != null) {
            messageCallbacks.remove(callback);
        }
    }

    /**
     * 设置消息回调监听
     */
    public void setMessageCallback(RTCMessageCallback messageCallback) {
        // Null and already-registered callbacks are ignored, so each listener is notified at most
        // once per message.
        if (messageCallback == null) {
            return;
        }

        if (messageCallbacks.contains(messageCallback)) {
            return;
        }
        messageCallbacks.add(messageCallback);
    }

    /**
     * 设置商品卡片回调
     */
    public void setGoodsCardCallback(GoodsCardCallback goodsCardCallback) {
        this.goodsCardCallback = goodsCardCallback;
    }

    public GoodsCardCallback getGoodsCardCallback() {
        return this.goodsCardCallback;
    }


    public GMeetingCallback getGomeCallback() {
        return gomeCallback;
    }

    /**
     * Returns the same callback as getGomeCallback.
     */
    public GMeetingCallback getGTRCallback() {
        return gomeCallback;
    }

    public void setIMCallback(GIMCallback imCallback) {
        this.imCallback = imCallback;
    }

    public GIMCallback getImCallback() {
        return imCallback;
    }

    /**
     * 发送商品卡片IM
     */
    public void sendGoodsCard(final String groupId, final GoodsInfo goodsInfo) {
        // With no active room for this group (empty mGroupId, a different group, or mRoomID <= 0),
        // a non-null goods item is cached as extra type 20000 under groupId and nothing is sent.
        // Otherwise the cache is emptied and the goods go to the room through inviteMembers.
        // Example: mGroupId "g1" with mRoomID 0 caches; with mRoomID 12 it sends.
        Logger.e("sendGoodsCard groupId is " + groupId + ",goodsInfo title is " +
                (goodsInfo != null ? goodsInfo.toString() : ""));
        MeetingParams params = new MeetingParams();
        params.setGroupId(groupId);
        if (TextUtils.isEmpty(mGroupId) || !groupId.equals(mGroupId) || mRoomID <= 0) {
            if (goodsInfo != null) {
                GMData data = new GMData();
                data.setExtraType(20000);
                data.setGoods(goodsInfo);
                cacheCardInfoMaps.put(groupId, data);
            }
            Logger.e("sendGoodsCard roomId is null");
            return;
        }
        params.setRoomId(mRoomID);
        int itemType = 0;
        // Clears the cached cards of every group, not only this one.
        cacheCardInfoMaps.clear();
        GMVideoUserInfo member = getInstance().getLoginUserInfo();
        if (member != null) {
            String userName = member.getName();
            try {
                // A null workType throws here; the catch leaves userType at 0 and the request
                // still goes out.
                itemType = member.getWorkType().equals("") ? 0 : Integer.parseInt(member.getWorkType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.setUserType(itemType);
            params.setUserId(member.getUid());
            if (goodsInfo != null) {
                // Writes the sender's name plus a space into the caller's own GoodsInfo object
                // before it is sent.
                goodsInfo.setTopTitle(userName + " ");
            }

        }
        // Group type 2 marks a group meeting.
        params.setGroupType(2);
        GMData data = new GMData();
        data.setExtraType(20000);
        data.setGoods(goodsInfo);
        params.setData(data);
        MeetingRequests.inviteMembers(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String code, int mRoomID, MeetingResp object) {
                Logger.e("onClick sendGoodsCard code:" + code);
            }

            @Override
            public void onFail(String code) {
                Logger.e("sendGoodsCard:" + code);
            }
        });
    }

    /**
     * 发送卡片IM
     */
    public void sendGoodsCard(final String groupId, CardInfo card) {
        // Card variant of sendGoodsCard. It needs a login and a non-zero card type; type 1 is sent
        // as extra type 20001 and any other non-zero type as 0. Caching and sending follow the
        // goods variant.
        if (!isLogin()) {
            Logger.e("sendGoodsCard 未登录");
            return;
        }
        GMVideoUserInfo member = getInstance().getLoginUserInfo();
        if (card.getCardType() == 0) {
            Logger.e("sendGoodsCard2 cardType is null>>>>>>>");
            return;
        }
        int type = card.getCardType();
        int objectType;
        if (type == 1) {
            objectType = 20001;
        } else {
            objectType = 0;
        }
        Logger.e("sendGoodsCard2 groupId is " + groupId + ",CardInfo is " +
                (card != null ? card.toString() : ""));
        MeetingParams params = new MeetingParams();
        params.setGroupId(groupId);
        // Same active-room rule as the goods variant; the card is cached under its group with the
        // extra type chosen above.
        if (TextUtils.isEmpty(mGroupId) || !groupId.equals(mGroupId) || mRoomID <= 0) {
            if (card != null) {
                GMData data = new GMData();
                data.setExtraType(objectType);
                data.setCardInfo(card);
                cacheCardInfoMaps.put(groupId, data);
            }
            Logger.e("sendGoodsCard2 roomId is null");
            return;
        }
        params.setRoomId(mRoomID);
        int itemType = 0;
        cacheCardInfoMaps.clear();

        if (member != null) {
            try {
                itemType = member.getWorkType().equals("") ? 0 : Integer.parseInt(member.getWorkType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.setUserType(itemType);
            params.setUserId(member.getUid());
        }
        params.setGroupType(2);
        GMData data = new GMData();
        data.setExtraType(objectType);
        data.setCardInfo(card);
        params.setData(data);
        MeetingRequests.inviteMembers(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String code, int mRoomID, MeetingResp object) {
                Logger.e("onClick sendGoodsCard2  code:" + code);
            }

            @Override
            public void onFail(String code) {
                Logger.e("sendGoodsCard2:" + code);
            }
        });
    }

    public void setCardCallback(CardCallback callback) {
        mCardCallback = callback;
    }

    public CardCallback getCardCallback() {
        return mCardCallback;
    }

    /**
     * 上报变更的店铺ID
     */
    public void reportChangedStoreId(final String userId, String storeId, final NetCallBack<MeetingResp> callback) {
        // Updates the login user's store id and, during a connected call, reports it to the room.
        // No login, an empty storeId, or no connected call return without calling the callback.
        // Only a userId that differs from the login user's id calls onFail.
        if (!isLogin()) {
            Logger.e("");
            return;
        }
        GMVideoUserInfo member = GMeetingManager.getInstance().getLoginUserInfo();
        if (!userId.equals(member.getUserId())) {
            Logger.e("reportChangedStoreId param error");
            if (callback != null) {
                callback.onFail("reportChangedStoreId param error");
            }
            return;
        }
        // The literal text "null", trimmed and in any case, is treated the same as a missing store
        // id.
        if (storeId == null || TextUtils.isEmpty(storeId) || storeId.trim().equalsIgnoreCase("null")) {
            Logger.e("reportChangedStoreId storeId is empty");
            return;
        }
        // The local user keeps the new store id even when nothing is reported.
        member.setStoreId(storeId);
        if (!GMeetingManager.getInstance().isMeetingUIInit || GMeetingManager.getInstance().mRoomID == 0) {
            Logger.e("reportChangedStoreId save localcache but calling is not connect");
            return;
        }
        // A fresh user object carries only uid and storeId, so the report does not include the
        // rest of the profile.
        member = new GMVideoUserInfo();
        member.setUid(Long.parseLong(userId));
        member.setStoreId(storeId);
        MeetingParams params = new MeetingParams();
        params.setCaller(member);
        params.setGroupId(GMeetingManager.getInstance().mGroupId);
        params.setRoomId(GMeetingManager.getInstance().mRoomID);
        // Always reported as a group meeting.
        params.setGroupType(2);
        MeetingRequests.reportStatus(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String code, int mRoomID, MeetingResp object) {
                Logger.e("reportStoreId:" + object.getRoomId() + " userId:" + object.getUserId());
                if (callback != null) {
                    callback.onSuccess(code, mRoomID, object);
                }
            }

            @Override
            public void onFail(String code) {
                Logger.e("reportStoreId error:" + code);
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    /**
     * 同步服务器时间并检查会话
     */
    public void onLineCheckMeeting(final Context context, final boolean needDelay) {
        // Resyncs the server clock offset as init does. When needDelay is false it also schedules
        // CallActions.resumeCallFromServer after 3000 ms; when true it returns after starting the
        // sync.
        MeetingRequests.stopMeeting(new MeetingParams(), new NetCallBack<MeetingResp>() {
            @Override
            public void onFail(String code) {
                setDifferenceTime(System.currentTimeMillis());
            }

            @Override
            public void onSuccess(String message, int code, MeetingResp result) {
                setDifferenceTime(result.getSysTime());
            }
        });
        if (needDelay) {
            return;
        }
        MeetingUiUtils.scheduleDelay("", new Runnable() {
            @Override
            public void run() {
                CallActions.resumeCallFromServer(context);
            }
        }, 3000);
    }

    /**
     * 处理透传消息
     */
    public void extraOpt(final Context activity, String extraInfo, boolean fromNotice) {
        // Parses the pass-through JSON into MeetingParams. Group type 1 goes to inComingSingleOpt
        // and sets mGroupType to 1; any other value is handled as a group meeting, switched on
        // extraType.
        if (TextUtils.isEmpty(extraInfo)) {
            Logger.e("透传消息为空");
            return;
        }
        Logger.e("" + extraInfo);
        MeetingParams params = JSON.parseObject(extraInfo, MeetingParams.class);

        if (params == null) {
            return;
        }
        final int extraType = params.getExtraType();
        if (params.getGroupType() == 1) {
            mGroupType = 1;
            inComingSingleOpt(activity, params, fromNotice);
        } else {
            mGroupType = 2;
            // Group messages for another room are dropped, except a meeting start (10000).
            // Example: current room 5, message for room 7 with type 20000 is ignored, but type
            // 10000 is handled.
            if (params.getRoomId() != mRoomID && extraType != 10000) {
                return;
            }
            switch (extraType) {
                case 10100:
                    CallActions.postMeetingUpdate(activity.getApplicationContext(), params);
                    break;
                case 10000://会议开始
                    Logger.e("" + !getInstance().getVideoStatus());
                    // Goes ahead when the invite came from a notice, or when neither the phone, a
                    // started call nor an open call screen is busy. Otherwise the else branch
                    // answers.
                    if (fromNotice || !(CallActions.isPhoneBusy(activity.getApplicationContext())
                            || getInstance().getVideoStatus() || isMeetingUIInit)) {
                        if (!isLogin()) {
                            Logger.e("");
                            return;
                        }
                        MeetingParams meetingParams = new MeetingParams();
                        meetingParams.setUserId(getInstance().getLoginUserInfo().getUid());
                        meetingParams.setRoomId(params.getRoomId());
                        meetingParams.setGroupId(params.getGroupId());
                        try {
                            GMVideoUserInfo member = GMeetingManager.getInstance().getLoginUserInfo();
                            // Same workType parsing as initiativeEnterRoom: a parse failure leaves
                            // the caller off the request.
                            member.setUserType(TextUtils.isEmpty(member.getWorkType()) ? 0 : Integer.parseInt(member.getWorkType()));
                            meetingParams.setCaller(member);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final MeetingParams finalParams = params;
                        MeetingRequests.checkMeeting(meetingParams, new NetCallBack() {
                            @Override
                            public void onFail(String code) {
                                Logger.e("发送心跳失败:" + code);
                            }

                            @Override
                            public void onSuccess(String code, int mRoomID, Object object) {
                                Logger.e("" + System.currentTimeMillis());
                                // The lock covers only the notice check and the launch. If a
                                // notice is already showing, the busy reply is sent after the lock
                                // is released.
                                synchronized (comingLock) {
                                    if (!isShowNotice) {
                                        CallActions.startCallFromParams(activity.getApplicationContext(), finalParams);
                                        return;
                                    }
                                }
                                callBusyLine(finalParams);
                            }
                        });
                    } else {
                        // A repeated start for the room and group already in progress gets no busy
                        // reply; any other start during a busy line does.
                        if (!(params.getRoomId() == mRoomID && params.getGroupId().equals(mGroupId))) {
                            callBusyLine(params);
                        }
                    }
                    break;
                case 20000: // 会议过程中发送商品消息
                case 20001: // 会议过程中发送卡片消息
                    if (params.getData() != null) {
                        CallActions.forwardMeetingEvent(activity.getApplicationContext(), params);
                    }
                    break;
                case 10003://会议结束
                    // videoMeetingOver is called once per meeting: only with a goods-card callback
                    // set, a call started and a non-empty group id. Notification, sound and
                    // meeting-state cleanup run in every case.
                    if (getGoodsCardCallback() != null && !isOverMeeting && getVideoStatus() && !TextUtils.isEmpty(params.getGroupId())) {
                        isOverMeeting = true;
                        getGoodsCardCallback().videoMeetingOver(activity, params.getGroupId(), params.getRoomId());
                    }
                    CallNotificationManager.getInstance().cancelAllNotifications(activity.getApplicationContext());
                    SoundPoolManager.getInstance().destroy();
                    if (isShowNotice) {
                        // The end params are passed on only while a notice or call screen is
                        // showing.
                        CallActions.postMeetingParams(activity.getApplicationContext(), params);
                    }
                    MeetingUiUtils.clearMeetingState();
                    break;
                case 10002:
                case 10004:
                case 10005:
                case 10006:

                    // These types are forwarded only while a notice or call screen is showing;
                    // otherwise they are dropped.
                    if (isShowNotice) {
                        CallActions.postMeetingParams(activity.getApplicationContext(), params);
                    }
                    break;
                case 10001:
                    // Sounds stop before CallActions.handleEmptyMeeting handles the params.
                    SoundPoolManager.getInstance().destroy();
                    CallActions.handleEmptyMeeting(activity.getApplicationContext(), params);
                    break;

                case 10007:
                    //只处理当前会话的消息
                    if (TextUtils.isEmpty(mGroupId) || TextUtils.isEmpty(params.getGroupId()) || params.getRoomId() <= 0 || mRoomID <= 0
                            || !mGroupId.equals(params.getGroupId()) || mRoomID != params.getRoomId()) {
                        return;
                    }
                    // Unlike the room check at the top of the group branch, this also requires
                    // both group ids to match and both room ids to be positive.
                    CallActions.forwardPassThroughMessage(activity.getApplicationContext(), params);
                    break;
                case 10200:
                case 10201:
                    // Both types reach EventBus subscribers as GoodsInfoEvent 12 carrying the
                    // whole params object.
                    EventBus.getDefault().post(new GoodsInfoEvent(12, params));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理一对一来电消息
     */
    public void inComingSingleOpt(final Context activity, MeetingParams params, boolean fromNotice) {
        // Handles one-to-one signalling. A start while a call screen is up or the phone is busy
        // gets a busy reply, unless it came from a notice; unlike the group path, a started call
        // is not checked. An end clears the state, and the other listed types only close the call
        // screen.
        if (!isLogin()) {
            Logger.e("");
            return;
        }
        Logger.e("=====incoming suc:" + params.toString());
        switch (params.getExtraType()) {
            case 10000:
                if (!fromNotice && (CallActions.isPhoneBusy(activity.getApplicationContext()) || isMeetingUIInit)) {
                    callBusyLine(params);
                    return;
                }
                // isShowNotice and isMeetingUIInit are set inside the lock, so a second start
                // racing this one sees a notice showing and gets a busy reply.
                synchronized (comingLock) {
                    if (!isShowNotice) {
                        isMeetingUIInit = true;
                        isShowNotice = true;
                        // 显示等待界面
                        SingleParam param = new SingleParam();
                        param.setRoleType(1);
                        param.setCallType(params.getCallType());
                        param.setGroupID(params.getGroupId());
                        param.setGroupType(1);
                        param.setRoomId(params.getRoomId());
                        // The sig is left empty for the callee; the caller's path fills it from
                        // the joinMeeting response.
                        param.setUserSig("");
                        param.setThatUserInfo(params.getCaller());
                        Intent intent = new Intent(activity, SingleCallActivity.class);
                        intent.putExtra("single_param", param);
                        // NEW_TASK lets the screen start from a non-activity context such as a
                        // service or receiver.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.mRoomID = param.getRoomId();
                        this.mGroupId = param.getGroupID();
                        mStarter = intent;
                        Intent i = new Intent(activity, BeatVideoService.class);
                        // From Android O, a service started from the background has to go through
                        // startForegroundService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            activity.startForegroundService(i);
                        } else {
                            activity.startService(i);
                        }
                        activity.startActivity(intent);
                        return;
                    }
                }
                callBusyLine(params);
                break;
            case 10003:
                CallNotificationManager.getInstance().cancelAllNotifications(activity.getApplicationContext());
                SoundPoolManager.getInstance().destroy();
                // Sent as a global broadcast on the single-call finish action, unlike the local
                // broadcasts used elsewhere in this class.
                Intent finishIntent = new Intent("single_video_action_finish");
                activity.sendBroadcast(finishIntent);
                MeetingUiUtils.clearMeetingState();//清空状态信息
                // Only this end type resets isShowNotice; the other closing types below leave it
                // as it is.
                isShowNotice = false;
                break;
            case 10002:
            case 10004:
            case 10005:
            case 10006:
                Intent sIntent = new Intent("single_video_action_finish");
                activity.sendBroadcast(sIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 忙线请求
     */
    private void callBusyLine(MeetingParams params) {
        // Tells the inviter the line is busy. The caller field is the value returned by
        // setCallerId on the stored login user, given the inviter's uid. Group, room and group
        // type are copied from the invite.
        Logger.e(params.getRoomId() + "");
        MeetingParams meetingParams = new MeetingParams();
        meetingParams.setCaller(mUserInfo.setCallerId(params.getCaller().getUid()));
        meetingParams.setGroupId(params.getGroupId());
        meetingParams.setRoomId(params.getRoomId());
        meetingParams.setGroupType(params.getGroupType());
        CallActions.sendBusyRequest(meetingParams);
    }



    /**
     * 最大化到最小
     */
    public void onMaxToSmall(Context context) {
        // The float-window operations send a local broadcast on one shared action, with the
        // operation name in the "operate" extra; only receivers registered with
        // LocalBroadcastManager get it.
        Intent intent = new Intent("com.cyroza.rtc.ui.floatvideo");
        intent.putExtra("operate", "onMaxToSmall");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onMaxToSmallByOut(Context context) {
        // Marks the shrink as started from outside before the same broadcast as onMaxToSmall.
        MeetingUiUtils.isClickMaxBtn = true;
        onMaxToSmall(context);
    }

    /**
     * 最小到最大
     */
    public void onSmallToMax(Context context) {
        Intent intent = new Intent("com.cyroza.rtc.ui.floatvideo");
        intent.putExtra("operate", "onSmallToMax");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 最小化处理
     */
    public void onMinimize(Context context) {
        Intent intent = new Intent("com.cyroza.rtc.ui.floatvideo");
        intent.putExtra("operate", "onMinimize");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 最大化处理
     */
    public void onMaximize(Context context) {
        Intent intent = new Intent("com.cyroza.rtc.ui.floatvideo");
        intent.putExtra("operate", "onMaximize");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 中等化处理
     */
    public void onMiddimize(Context context) {
        Intent intent = new Intent("com.cyroza.rtc.ui.floatvideo");
        intent.putExtra("operate", "onMiddimize");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Shows the waiting screen for a group invitation: the inviter and the other invitees go to
     * GMeetingVideoCallActivity as role 1. Room and group ids are stored and BeatVideoService is
     * started. As in other paths, a failed login check only logs, and a null session key returns.
     */
    void startBeing(Context context, GMVideoUserInfo being,
                    List<GMVideoUserInfo> others, int roomID, String groupID, int groupType, int callType) {
        Logger.e("");
        if (!isLogin()) {
            Logger.e("");
        }
        if (EnvConfig.scn == null) {
            Logger.e("");
            return;
        }
        pageCallType = 1;
        beingCallUserInfo = being;
        isShowNotice = true;
        // 显示等待界面
        Intent intent = new Intent(context.getApplicationContext(), GMeetingVideoCallActivity.class);
        intent.putExtra("user_role_type", 1);
        intent.putExtra("user_call_type", callType);
        intent.putExtra("being_call_user_model", beingCallUserInfo);
        intent.putExtra("other_inviting_user_model", new GMVideoUserInfo.IntentParams(others));
        intent.putExtra("room_id", roomID);
        intent.putExtra("group_id", groupID);
        intent.putExtra("group_type", groupType);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mRoomID = roomID;
        this.mGroupId = groupID;
        mStarter = intent;
        Intent i = new Intent(context, BeatVideoService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
        context.startActivity(intent);
        Logger.e("");
    }

    public boolean isShowAddBtn() {
        return showAddBtn;
    }



    //群呼叫
    public void startGroupCalling(final Context context, final List<GMVideoUserInfo> invitingUsers, final String groupID,
                                  final int callType) {
        // Outgoing group call or adding members. It checks the session key, the network, a
        // non-empty list and group id, and refuses a different group while one is active. Every
        // invitee must have a positive id and not already be in the call; the first failure shows
        // a toast and stops.
        if (!isLogin()) {
            Logger.e("");
        }
        if (EnvConfig.scn == null) {
            Logger.e("");
            return;
        }

        if (!Utils.isConnect(context)) {
            ToastUtil.showToast(context.getString(R.string.net_error));
            return;
        }
        if (invitingUsers == null || invitingUsers.isEmpty()) {
            Logger.e("邀请列表为空");
            return;
        }
        if (TextUtils.isEmpty(groupID)) {
            Logger.e("");
            return;
        }

        Logger.e("startGroupCalling  ===================> mGroupId:" + mGroupId + "   groupID:" + groupID);
        if (!TextUtils.isEmpty(mGroupId) && !TextUtils.equals(mGroupId, groupID)) {
            ToastUtil.showToast("视频语音通话中，暂不能使用此功能");
            return;
        }
        this.mGroupType = TYPE_GROUP;
        boolean getUser = false;
        for (GMVideoUserInfo model : invitingUsers) {
            if (model.getLongUserId() <= 0) {
                Logger.e("当前发起人有信息错误：name==>" + model.getName() + "" + model.getUid());
                ToastUtil.showToast("用户信息错误，请检查后重试");
                getUser = true;
                break;
            }
            if (MeetingUiUtils.containsCallUser(model)) {
                Logger.e("所选人员通话中：name==>" + model.getName() + "" + model.getUid());
                ToastUtil.showToast("" + model.getName() + "");
                getUser = true;
                break;
            }
        }
        if (getUser) {
            return;
        }
        // The call holds at most 5 people counting current participants. Example: 3 in the call
        // plus 3 invited is 6 and is rejected; 2 plus 3 is allowed.
        if (invitingUsers.size() + MeetingUiUtils.getCallUserCount() > 5) {
            ToastUtil.showToast("当前人数大于5，请检查后重试");
            return;
        }
        this.mGroupId = groupID;
        // mRoomID is not set here; the group id is recorded and any pending single-call intent is
        // dropped.
        mStarter = null;

        pageCallType = 2;
        beingCallUserInfo = getInstance().getLoginUserInfo();
        isShowNotice = true;

        // With a screen already up, the invitees go to it through GoodsInfoEvent 2 instead of
        // starting another activity.
        if (getInstance().isMeetingUIInit) {
            EventBus.getDefault().post(new GoodsInfoEvent(2, groupID, new GMVideoUserInfo.IntentParams(invitingUsers)));
        } else {
            Intent intent = new Intent(context, GMeetingVideoCallActivity.class);
            intent.putExtra("user_role_type", 2);
            intent.putExtra("user_call_type", callType);
            intent.putExtra("group_type", TYPE_GROUP);
            intent.putExtra("group_id", groupID);
            intent.putExtra("user_model", new GMVideoUserInfo.IntentParams(invitingUsers));
            context.startActivity(intent);
        }

        // The service is started with startService in both branches.
        context.startService(new Intent(context, BeatVideoService.class));
    }


}

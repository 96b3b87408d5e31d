/*
 * Runs the screen for a multi-party video call, from ringing or inviting through the connected
 * call to tear-down. initCall reads the launch Bundle and picks a role: incoming (accept or
 * reject), direct join, or outgoing invite. Server steps go through MeetingRequests, media goes
 * through the MeetingCalling engine, and engine events come back through callingDelegate, which
 * adds and removes per-user tiles in layoutManager and mirrors them into FloatVideoManager. State
 * is shared with the GMeetingManager singleton (room id, group id, login user) and with static
 * MeetingUiUtils fields (cached call users, mMiddSwitchBigState, maxUserId, isClickMaxBtn). The
 * call ends when finishCall finishes the host activity; onDestroy then releases the engine and
 * helpers.
 */
package com.cyroza.rtc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.rtc.CallActions;
import com.cyroza.rtc.CallNotificationManager;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.model.BeautyInfo;
import com.cyroza.rtc.model.CardInfo;
import com.cyroza.rtc.model.GMData;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.rtc.model.MeetingCalling;
import com.cyroza.rtc.model.MeetingCallingDelegate;
import com.cyroza.rtc.model.RTCMessage;
import com.cyroza.rtc.model.ShopCart;
import com.cyroza.rtc.model.impl.base.CallModel;
import com.cyroza.rtc.ui.callback.RTCMessageCallback;
import com.cyroza.rtc.ui.floatvideo.BeatVideoService;
import com.cyroza.rtc.ui.floatvideo.FloatVideoManager;
import com.cyroza.rtc.ui.floatvideo.util.DeviceUtils;
import com.cyroza.rtc.ui.videolayout.SoundPoolManager;
import com.cyroza.rtc.ui.videolayout.Utils;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayout;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayoutManager;
import com.cyroza.rtc.ui.view.GlideRoundTransform;
import com.cyroza.rtc.ui.view.GoodsMsgView;
import com.cyroza.rtc.utils.GreenScreenManager;
import com.cyroza.rtc.utils.LoadingDialog2;
import com.cyroza.rtc.utils.WidgetDownloader;
import com.cyroza.smart.base.EnvConfig;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.net.RxTimerUtil;
import com.cyroza.smart.utils.Logger;
import com.cyroza.smart.utils.ToastUtil;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the control bar, and implements LayoutFullCallBack so that layoutManager
 * can call back into onItemClick and callback when a tile is tapped or the layout changes.
 */
public class MeetingFragment extends Fragment implements View.OnClickListener,
        VideoMeetingLayout.LayoutFullCallBack {
    /**
     * Set in initCall from MeetingCalling.sharedInstance. Engine calls elsewhere use it without a
     * null check, so initCall must have run before any of them.
     */
    private MeetingCalling meetingCalling;

    View rootView;

    private LinearLayout hangupLayout;

    private LinearLayout cameraLayout;
    private LinearLayout muteLayout;
    private LinearLayout handsfreeLayout;

    private ImageView dialingIcon;
    private ImageView hangupIcon;
    private ImageView cameraIcon;
    private ImageView switchCameraIcon;
    private ImageView muteIcon;
    private ImageView handsfreeIcon;
    private ImageView beautyIcon;

    /**
     * The grid of per-user VideoMeetingLayout tiles, bound in findViews. MeetingUiUtils helpers
     * find, create and remove tiles in it by user id.
     */
    private VideoMeetingLayoutManager layoutManager;


    private RelativeLayout waitingPanel;

    private LinearLayout goodsLayout;
    private LinearLayout rightButtonLayout;
    private GoodsMsgView goodsMsgView;
    private RelativeLayout goodsMsgLayout;
    private EditText inputBody;
    private Button inputSend;

    private ImageView backIcon;
    private ImageView miniIcon;
    private ImageView addIcon;
    private TextView backText;
    private TextView netErrorText;
    private RelativeLayout topBar;
    private TextView invitingTag;
    private LinearLayout imageContainer;
    private ImageView sponsorAvatar, sponsorNameImage;
    private TextView sponsorNameText, sponsorVideoTag;
    private LinearLayout bottomLayout;
    /**
     * Host activity captured in onAttach. It is used to finish the call, to start and stop
     * services, as the Glide context, and for runOnUiThread.
     */
    Activity activity;

    private Group sponsorGroup;
    private LinearLayout dialingLayout, hangupPanel, mediaLayout;

    /**
     * Read from "user_role_type" (default 1). handleLaunchArgs treats 1 as an incoming call, 3 as
     * a direct join, and any other value as an outgoing call; showOutgoingUi also checks for 2
     * before adding the cached callees.
     */
    private int userRoleType;
    /**
     * Set only in the incoming role. enterRoom uses its uid to keep the caller out of the invited
     * list and its user id to accept; onRejectClick uses its uid as the caller id.
     */
    private GMVideoUserInfo beingCallUser;//被叫的用户信息
    /**
     * Read from "user_call_type" (default 1) and passed as the call type in the startInviting and
     * kickMember requests.
     */
    private int userCallType;
    private Bundle arguments;

    /**
     * Both default to on. applyUiState pushes them to the engine as setMicMute(!micEnabled) and
     * setHandsFree(handsFree).
     */
    private boolean micEnabled = true;
    private boolean handsFree = true;
    /**
     * cameraEnabled and frontCamera start from the same flag. When isShowAddBtn is false the
     * camera starts closed, and applyUiState calls switchCamera(false).
     */
    private boolean cameraEnabled = GMeetingManager.getInstance().isShowAddBtn();//是否开启摄像头
    private boolean frontCamera = GMeetingManager.getInstance().isShowAddBtn();//前后置 true前 false后
    /**
     * English name of the last beauty effect that finished downloading in onBeautySelected. onStop
     * saves it under the login user id, and applyBeautyFromCache reads it back.
     */
    private String lastBeautyName;
    /**
     * initFloatVideo starts it ticking once a second to drive updateTimer. releaseResources
     * cancels it and sets it to null.
     */
    RxTimerUtil timer = new RxTimerUtil();
    /**
     * 0 means no one is connected yet, and updateTimer shows nothing until it is set. The first
     * onUserEnter or a successful enterRoom sets it; releaseResources resets it to 0.
     */
    long callStartTime = 0;
    /**
     * Read from "group_type" (getInt default 0) and copied into every meeting request this class
     * builds.
     */
    private int groupType;

    private FloatVideoManager floatVideoManager;

    /**
     * The latest goods and card shown. The click handlers that act on them return early while they
     * are null.
     */
    private GoodsInfo goodsInfo = null;
    private CardInfo cardInfo = null;

    private PopupWindow beautyPopup;
    private View beautyView;
    private List<BeautyInfo> beautyList = null;

    private GreenScreenManager greenScreenHelper;
    private WidgetDownloader beautyHelper;
    /**
     * Copies used only by hangupOnTimeout. tmpRoomId is set only when startInviting succeeds, so
     * if the invite never reached the server the timeout sends no request.
     */
    private String tmpGroupId = "";
    private int tmpRoomId = 0;

    /**
     * The first onUserEnter sets it and releaseResources clears it. removeUserView sends
     * notifyMeetingOver only while it is true.
     */
    public boolean entered = false;//是否入会成功

    /**
     * Applies cameraEnabled to the local camera. When the keyguard is not locked the choice is
     * left to floatVideoManager.defaultOpenCamera; when it is locked the camera is opened into, or
     * closed from, the user's own tile directly.
     */
    private void applyCameraState() {
        if (!MeetingUiUtils.isKeyguardLocked(getContext())) {
            if (floatVideoManager != null) {
                floatVideoManager.defaultOpenCamera();
            }
        } else {
            // If the own tile has not been created yet, nothing is applied and the camera state
            // stays as it was.
            VideoMeetingLayout rtcMeetingLayout = MeetingUiUtils.findUserLayout(layoutManager,
                    GMeetingManager.getInstance().getLoginUserInfo().getUserId());
            if (rtcMeetingLayout == null) return;
            rtcMeetingLayout.setVideoAvailable(cameraEnabled);
            String userId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
            if (cameraEnabled) {
                // Own entries store the user id as the value, while remote entries in
                // onUserVideoAvailable store "". onItemClick relies on this to tell the local
                // camera apart from remote video.
                MeetingUiUtils.mMiddSwitchBigState.put(userId, userId);
                meetingCalling.openCamera(true, rtcMeetingLayout.getVideoView());  //trtc
            } else {
                MeetingUiUtils.mMiddSwitchBigState.remove(userId);
                meetingCalling.closeCamera();  //trtc
            }
        }
    }

    /**
     * Dispatches on the role read in initCall. Example: role 1 with room_id 5 sets mRoomID to 5
     * and shows the incoming screen; role 3 joins at once; any other role caches the listed
     * callees, shows the waiting screen and starts the invite. The float window, green screen and
     * beauty effects are set up after the branch.
     */
    private void handleLaunchArgs() {
        if (arguments == null) return;
        // The user's own tile starts as the maximized one; the hint logic in toggleCamera and
        // onUserVideoAvailable compares against this id.
        MeetingUiUtils.maxUserId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
        // The caller model and the other invitees are read from Serializable extras; either may be
        // null, and showIncomingUi handles a null list.
        if (userRoleType == 1) {
            beingCallUser = (GMVideoUserInfo) arguments.getSerializable("being_call_user_model");
            GMVideoUserInfo.IntentParams otherUserModel = (GMVideoUserInfo.IntentParams) arguments.getSerializable("other_inviting_user_model");
            GMeetingManager.getInstance().mRoomID = arguments.getInt("room_id", 0);
            List<GMVideoUserInfo> otherInvitingUserModelList = (otherUserModel != null ? otherUserModel.mUserInfos : null);
            showIncomingUi(otherInvitingUserModelList);
        } else if (userRoleType == 3) {
            GMeetingManager.getInstance().mRoomID = arguments.getInt("room_id", 0);
            enterRoom();
        } else {
            GMVideoUserInfo.IntentParams userModel = (GMVideoUserInfo.IntentParams) arguments.getSerializable("user_model");
            if (userModel != null) {
                List<GMVideoUserInfo> userInfos = userModel.mUserInfos;
                if (userInfos != null && !userInfos.isEmpty()) {
                    for (GMVideoUserInfo infos : userInfos) {
                        // The login user is skipped, so the cached callee map that startGroupCall
                        // and showOutgoingUi iterate never contains the user themselves.
                        if (infos.equals(GMeetingManager.getInstance().getLoginUserInfo())) continue;
                        MeetingUiUtils.cacheUser(infos);
                    }
                }
                // showOutgoingUsers receives the full list, including self. startGroupCall then
                // builds its request from the cache filled above.
                showOutgoingUsers(userInfos);
                startGroupCall();
            }
            // The ringback tone plays only when GMeetingManager does not already report an active
            // video session.
            if (!GMeetingManager.getInstance().getVideoStatus()) {
                CallActions.playCallRingtone(activity.getApplicationContext(), true);
            }
        }
        // This runs after the role branch, so the floatVideoManager calls made synchronously
        // inside that branch find it null and are skipped.
        if (floatVideoManager == null) {
            initFloatVideo();
        }
        // Green screen and beauty effects are loaded only when the add button is enabled, the same
        // flag that shows the beauty icon in applyUiState.
        if(GMeetingManager.getInstance().isShowAddBtn()){
            initGreenScreen();//初始化绿幕
            initBeauty();//初始化美颜
        }
    }

    /**
     * Called from onDestroy. It stops the float service, recycles tiles and the float window,
     * cancels the timer and the message callback, then hangs up, destroys and detaches the engine
     * before clearing the shared session info in GMeetingManager.
     */
    private void releaseResources() {
        try {
            activity.stopService(new Intent(activity, BeatVideoService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadingDialog2.hideProgress();
        if (layoutManager != null) {
            layoutManager.recyclerAllView();
        }
        if (floatVideoManager != null) {
            floatVideoManager.recyclerAllView();
        }
        if (floatVideoManager != null) {
            floatVideoManager.onHangUp();
            floatVideoManager.onDestroy();
        }

        if(timer != null) {
            timer.cancel();
            timer = null;
        }

        // Undoes the registration made in bindListeners, so chat messages no longer reach this
        // fragment's goodsMsgView.
        if (messageCallback != null) {
            GMeetingManager.getInstance().removeMessageCallback(messageCallback);
        }
        // removeDelegate stops further engine events from reaching callingDelegate; meetingCalling
        // is null when initViews never ran, for example when permissions were missing.
        if (meetingCalling != null) {
            meetingCalling.hangup();//发挂断
            meetingCalling.destroy();
            meetingCalling.removeDelegate(callingDelegate);
            meetingCalling.stopCall();
        }
        // Resetting these makes a later updateTimer tick show nothing and stops removeUserView
        // from sending the meeting-over notice.
        callStartTime = 0;
        GMeetingManager.getInstance().releaseInfo(getContext().getApplicationContext());
        entered = false;
    }

    /**
     * 被叫超时处理：按邀请时间计算剩余等待时长，超时后结束通话
     */
    private void scheduleIncomingTimeout() {
        long differenceTime;
        if (GMeetingManager.getInstance().getLoginUserInfo().getInvitedTime() > 0) {
            differenceTime = GMeetingManager.getDifferenceTime(GMeetingManager.getInstance().getLoginUserInfo().getInvitedTime());
        } else {
            differenceTime = 0;
        }
        Logger.e("" + differenceTime);
        long delay;
        // The ring window is 45000 ms less the value getDifferenceTime returns for the invite
        // time. Example: 30000 gives a 15000 ms delay; 45000 or more gives 500 ms; 0, a negative
        // value or no invite time gives the full 45000 ms.
        if (differenceTime >= 45000L) {
            delay = 500L;
        } else {
            delay = differenceTime > 0 ? 45000L - differenceTime : 45000L;
        }
        // Scheduled under the user's own id, the same key that onUserEnter and enterRoom's success
        // pass to cancelDelay, so answering or a connection stops this timeout.
        MeetingUiUtils.scheduleDelay(GMeetingManager.getInstance().getLoginUserInfo().getUserId(), new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("");
                finishCall();
            }
        }, delay);
    }

    /**
     * Receives engine events. It is added in initCall and removed in releaseResources. Errors and
     * room exit report the hang-up to the server, which finishes the call on either reply; end,
     * cancel and timeout finish directly; user events add or remove tiles.
     */
    private MeetingCallingDelegate
            callingDelegate = new MeetingCallingDelegate() {

        @Override
        public void onError(int errorCode, String errorMsg) {
            Logger.e("==================onError!!!!!!!!!!!!!!!!!! msg:" + errorMsg + "  code:" + errorCode);
            ToastUtil.showToast("" + errorMsg);

            notifyHangupServer();
        }

        // onCallEnd, onCallingCancel and onCallingTimeout all end the screen through finishCall,
        // which returns early once the activity is already finishing.
        @Override
        public void onCallEnd() {
            Logger.e("================== onCallEnd!!!!!!!!!!");
            finishCall();
        }

        @Override
        public void onCallingCancel() {
            Logger.e("================== onCallingCancel!!!!!!!!!!!!!!!");
            ToastUtil.showToast("TRTC onCallingCancel");
            finishCall();
        }

        @Override
        public void onCallingTimeout() {
            Logger.e("================== onCallingTimeout!!!!!!!!!!!!");
            ToastUtil.showToast("TRTC onCallingTimeout");
            finishCall();
        }

        // Cancels anything scheduled under key "-10001", then reports the hang-up;
        // notifyHangupServer finishes the call only when its room and user checks pass.
        @Override
        public void onExitRoom(int reason) {
            MeetingUiUtils.cancelDelay("-10001");
            notifyHangupServer();
        }

        // The first remote user to enter switches the screen from waiting to in-call. The entered
        // flag keeps that setup to a single run; every entry then gets its own tile through
        // refreshAndAddUser.
        @Override
        public void onUserEnter(String userId) {
            Logger.e("==================onUserEnter 加入到屏幕 userId:" + userId + "" + Thread.currentThread());

            // The call clock starts at the first entry only, unless enterRoom's success has
            // already set it.
            if (callStartTime == 0) {
                callStartTime = System.currentTimeMillis();//计时器
            }

            // Cancels the ring timeout keyed by the user's own id, adds their own tile, then
            // reveals the grid and the right-hand buttons that were hidden while waiting.
            if (!entered) {
                MeetingUiUtils.cancelDelay(GMeetingManager.getInstance().getLoginUserInfo().getUserId());
                addSelfToLayout();
                entered = true;
                Logger.e("==============" + Build.BRAND);
                // The local view rotation is applied only on devices for which
                // DeviceUtils.needRotateLocalView returns true.
                if (DeviceUtils.needRotateLocalView()) {
                    meetingCalling.setLocalViewRotation(3);  //trtc
                }
                layoutManager.setVisibility(View.VISIBLE);
                showCallingUi();
                addFloatUsers();
                rightButtonLayout.setVisibility(View.VISIBLE);
            }
            refreshAndAddUser(userId);
        }

        // Leave, reject, no response and line busy all go through removeUser, which forces removal
        // even for connected users and ends the whole call when MeetingUiUtils.removeUser reports
        // the meeting as finished.
        @Override
        public void onUserLeave(String userId) {
            Logger.e("==================onUserLeave 用户离开 userID:" + userId + "" + Thread.currentThread());
            removeUser(userId);
        }

        @Override
        public void onReject(String userId) {
            Logger.e("================== onReject!!!!!!!!!!!!");
            removeUser(userId);
        }

        @Override
        public void onNoResp(String userId) {
            Logger.e("");
            removeUser(userId);
        }

        @Override
        public void onLineBusy(String userId) {
            Logger.e("================== onLineBusy!!!!!!!!!!!!!");
            removeUser(userId);
        }

        @Override
        public void onInvited(String inviter, List<String> userIdList, boolean isGroupCall, int callType) {
            Logger.e("==================onInvited 接通 sponsor：" + inviter + " userIdList:" + userIdList);
            showCallingUi();
        }

        // Float forwarding happens only while the float window is showing; the full-screen tile is
        // created on demand when audio arrives before any tile exists.
        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            // 有用户的音频开启了
            Logger.e("==================onUserAudioAvailable userId:" + userId + "  isAudioAvailable:" + available);


            //如果该用户的view还未创建，则需要先指定其占位view
            if (MeetingUiUtils.findUserLayout(layoutManager, userId) == null && available) {
                refreshAndAddUser(userId);
            }
            if (floatVideoManager != null && floatVideoManager.isShowFloatVideoWindow()) {
                floatVideoManager.onUserAudioAvailable(userId, available);
            }
        }

        // Creates a tile if the user has none, sets the "video off" hint only for the maximized
        // user, and starts or stops the remote render. mMiddSwitchBigState records open remote
        // video with an empty value.
        @Override
        public void onUserVideoAvailable(final String userId, final boolean available) {
            //有用户的视频开启了
            Logger.e("==================startRemoteView 有用户的视频开启了（/关闭）了 userId：" + userId +
                    "  isVideoAvailable:" + available + "" + Thread.currentThread());

            // Only an available stream creates a tile; a stream going off for an unknown user is
            // ignored here apart from the float forwarding.
            if (MeetingUiUtils.findUserLayout(layoutManager, userId) == null && available) {
                refreshAndAddUser(userId);
            }
            VideoMeetingLayout rtcLayout = MeetingUiUtils.findUserLayout(layoutManager, userId);//找到该用户的view
            if (rtcLayout != null) {
                // Example: maxUserId "9" turns off video, so the hint shows with that id; any
                // other user turning off clears the hint.
                if (!available && userId.equals(MeetingUiUtils.maxUserId)) {
                    rtcLayout.showHideHint(true, userId);
                } else {
                    rtcLayout.showHideHint(false, "");
                }
                rtcLayout.setVideoAvailable(available);
                if (available) {
                    meetingCalling.startRemoteView(userId, rtcLayout.getVideoView());  //trtc
                    MeetingUiUtils.mMiddSwitchBigState.put(userId, "");
                } else {
                    meetingCalling.stopRemoteView(userId);//停止显示远端视频画面  //trtc
                    MeetingUiUtils.mMiddSwitchBigState.remove(userId);
                }
            }
            if (floatVideoManager != null && floatVideoManager.isShowFloatVideoWindow()) {
                floatVideoManager.onUserVideoAvailable(userId, available);
            }
        }

        // Volume levels go only to the float window; the full-screen tiles show no volume.
        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            if (floatVideoManager != null) {
                floatVideoManager.onUserVoiceVolume(volumeMap);
            }
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            Logger.e("==================userIdList " + userIdList);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
    }

    /**
     * Dispatches control clicks by view id. Mute and camera also tell the float window which
     * button was pressed so that it can mirror the state. Back, back text, top bar and minimize
     * all shrink the call into the float window.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_mute) {
            toggleMic();
            if (floatVideoManager != null) {
                floatVideoManager.mediaButtonClick(id);
            }
        } else if (id == R.id.ll_handsfree) {
            // Flips speaker mode on the engine and updates the icon; this button is not mirrored
            // to the float window.
            handsFree = !handsFree;
            meetingCalling.setHandsFree(handsFree); //trtc
            handsfreeIcon.setActivated(handsFree);
        } else if (id == R.id.ll_oc_camera) {
            toggleCamera();
            if (floatVideoManager != null) {
                floatVideoManager.mediaButtonClick(id);
            }
        } else if (id == R.id.iv_switch_camera) {
            // Switching only happens while the camera is on. The new facing is stored in
            // MeetingUiUtils.openMaxScreen_preCamera for later screens.
            if (MeetingUiUtils.hasCamera(getContext())) {
                if (cameraEnabled) {
                    frontCamera = !frontCamera;
                    meetingCalling.switchCamera(frontCamera);  //trtc
                    MeetingUiUtils.openMaxScreen_preCamera = frontCamera;
                }
            } else {
                ToastUtil.showToast("未检测到摄像头");
            }
        } else if (id == R.id.iv_rtc_back
                || id == R.id.tv_back
                || id == R.id.rtc_tool_top_bar
                || id == R.id.iv_rtc_mini) { //最小化
            // Remote renders are closed before moving to the background; onFragmentShown reopens
            // them through openRemoteViews.
            MeetingUiUtils.closeRemoteViews(layoutManager, meetingCalling);
            moveToBackground();
            if (floatVideoManager != null) {
                floatVideoManager.MaxToMiddScreen();
            }
            if (inputBody != null && getContext() != null) {
                MeetingUiUtils.hideKeyboard(getContext(), inputBody);
            }
        } else if (id == R.id.iv_rtc_add) {
            // isClickMaxBtn true marks actions started from the full-screen view, and the goods
            // and invite handlers then call onMaxToSmall first; float-window callbacks set it
            // false.
            MeetingUiUtils.isClickMaxBtn = true;
            inviteUsers();
        } else if (id == R.id.ll_oc_goods) {
            MeetingUiUtils.isClickMaxBtn = true;
            onGoodsIconClick();
        } else if (id == R.id.ll_hangup) {
            Logger.e("");
            // Hangs up on the engine, sends the meeting-over notice, and finishes after a 1000 ms
            // delay under key "".
            meetingCalling.hangup();
            notifyMeetingOver();
            MeetingUiUtils.scheduleDelay("", this::finishCall, 1000L);
        } else if (id == R.id.input_send) {
            // The send is refused when there is no network, when the input is empty, or when no IM
            // callback is registered; the typed text stays in the box in each of these cases.
            if (getActivity() != null && !Utils.isConnect(getActivity())) {
                ToastUtil.showToast(R.string.input_network_tip);
                return;
            }
            String inputStr = inputBody.getText().toString();
            if (TextUtils.isEmpty(inputStr) || GMeetingManager.getInstance().getImCallback() == null) {
                ToastUtil.showToast(R.string.input_hint);
                return;
            }
            // The message carries the current group id, the fixed group type 2 and the sender's
            // name and uid; the box is cleared only after the message is handed to sendRtcMessage.
            RTCMessage messageBean = new RTCMessage();
            messageBean.setMsgBody(inputStr);
            messageBean.setGroupId(GMeetingManager.getInstance().mGroupId);
            messageBean.setGroupType(2);
            GMVideoUserInfo callUserModel = GMeetingManager.getInstance().getLoginUserInfo();
            if (callUserModel != null) {
                messageBean.setSenderName(callUserModel.getUserName());
                messageBean.setSenderId(callUserModel.getUid());
            }
            GMeetingManager.getInstance().getImCallback().sendRtcMessage(messageBean);
            inputBody.setText("");
        } else if (id == R.id.beauty_icon) {
            showBeautyPanel();
        }
    }

    /**
     * initViews runs only if the permission check passes; otherwise the bare layout is returned,
     * no engine is created and no call starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.meeting_calling_videocall_activity_call_main, container, false);
        if (MeetingUiUtils.checkPermissions(activity)) {
            initViews();
        }
        return rootView;
    }

    /**
     * The beauty and green-screen helpers are released and nulled before releaseResources tears
     * down the engine they were feeding.
     */
    @Override
    public void onDestroy() {
        if (beautyHelper != null) {
            beautyHelper.release();
            beautyHelper = null;
        }
        if(greenScreenHelper != null){
            greenScreenHelper.release();
            greenScreenHelper = null;
        }
        releaseResources();
        super.onDestroy();
    }

    /**
     * Makes the tapped user the maximized one (null or empty keeps the current one) and re-lays
     * out the grid. It also scans mMiddSwitchBigState: an entry with a non-empty value keyed by
     * the user's own id, for example ("7","7") from toggleCamera, marks the camera and switch
     * icons on; remote entries ("9","") are skipped.
     */
    @Override
    public void onItemClick(String userId) {
        //全屏
        Logger.e("onItemClick 点击onItem : " + userId);
        Logger.e("" + MeetingUiUtils.maxUserId);
        if (inputBody != null) {
            MeetingUiUtils.hideKeyboard(getContext(), inputBody);
        }
        if (!TextUtils.isEmpty(userId)) {
            MeetingUiUtils.maxUserId = userId;
        }
        if (MeetingUiUtils.mMiddSwitchBigState != null) {
            for (Map.Entry<String, String> entry : MeetingUiUtils.mMiddSwitchBigState.entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                if (!entry.getKey().equals(GMeetingManager.getInstance().getLoginUserInfo().getUserId())) {
                    continue;
                }
                cameraEnabled = true;
                cameraIcon.setActivated(true);
                switchCameraIcon.setActivated(true);
                break;
            }
        }
        layoutManager.makeGirdLayout(true, false);
    }

    /**
     * Saves the chosen beauty effect so that applyBeautyFromCache can restore it on the next call
     * for the same user; nothing is written if no effect was ever loaded.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!TextUtils.isEmpty(lastBeautyName) && getContext() != null) {
            //保存当前选择的美颜特效
            SharedPreferences.Editor editor = getContext().getSharedPreferences("video_beauty_info", Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(GMeetingManager.getInstance().getLoginUserInfo().getUserId(), lastBeautyName);
                editor.apply();
            }
        }
    }

    /**
     * 创建实例并传递参数
     */
    public static MeetingFragment newInstance(Bundle bundle) {
        // The bundle is read later by initCall and handleLaunchArgs: user_role_type,
        // user_call_type, group_id, group_type, room_id, and the user_model, being_call_user_model
        // and other_inviting_user_model extras.
        MeetingFragment fragment = new MeetingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Resumes the float manager each time. When hidden is true it also reopens the remote renders
     * closed on minimize and calls onItemClick(null) to rebuild the grid without changing the
     * maximized user.
     */
    public void onFragmentShown(boolean hidden) {
        if (floatVideoManager != null) {
            floatVideoManager.onStart();
        }
        // onItemClick(null) keeps maxUserId because an empty id is not assigned.
        if (hidden) {
            MeetingUiUtils.openRemoteViews(layoutManager, meetingCalling);
            onItemClick(null);
        }
    }

    /**
     * Public entry point used by onMultiAnswer; it simply finishes the activity.
     */
    public void exitCall() {
        finishCall();
    }


    /**
     * Pauses the float manager; onFragmentShown resumes it with onStart.
     */
    public void pauseFloatVideo() {
        if (floatVideoManager != null) {
            floatVideoManager.onStop();
        }
    }

    /**
     * Simulates a tap on the hang-up icon, so the handler that runs depends on the stage:
     * onRejectClick while ringing, onTimeoutHangupClick while inviting, onHangupCall after
     * showOutgoingUi, and onHangupClick once connected.
     */
    public void triggerHangup() {
        if (hangupIcon != null) {
            Logger.e("release hangup onHangUp()");
            hangupIcon.performClick();
        }
    }

    /**
     * Accepts an incoming call, or joins the room directly. It stops the ringtone, shows the
     * in-call layout with the user's own tile, then asks the server through leaveMeeting. On
     * success it adds a tile for each other participant, starts the clock and notification,
     * accepts on the engine when there is a caller, and loads any goods card.
     */
    private void enterRoom() {
        SoundPoolManager.getInstance().destroy();
        final CallModel callModel = new CallModel();
        callModel.roomId = GMeetingManager.getInstance().mRoomID;
        callModel.callType = 2;
        callModel.callId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
        callModel.groupId = GMeetingManager.getInstance().mGroupId;
        callModel.action = 1;//接听

        // invited aliases callModel.invitedList, so the ids added in the success callback are
        // already in the model when accept is called.
        callModel.invitedList = new ArrayList<>();
        final List<String> invited = callModel.invitedList;
        showOutgoingUi();
        // Without a room id above 0 and a group id the join cannot proceed, so the screen closes
        // before any request is sent.
        if (GMeetingManager.getInstance().mRoomID <= 0 || TextUtils.isEmpty(GMeetingManager.getInstance().mGroupId)) {
            ToastUtil.showToast("");
            finishCall();
            return;
        }
        MeetingParams meetingParams = new MeetingParams();
        meetingParams.setGroupId(GMeetingManager.getInstance().mGroupId);
        meetingParams.setRoomId(GMeetingManager.getInstance().mRoomID);
        meetingParams.setUser(GMeetingManager.getInstance().getLoginUserInfo());
        meetingParams.setGroupType(groupType);

        MeetingRequests.leaveMeeting(meetingParams, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String callID, int tag, MeetingResp resultData) {
                // The returned user signature replaces EnvConfig.userSig before the engine accept
                // uses the session.
                EnvConfig.userSig = resultData.getUserSig();
                List<GMVideoUserInfo> users = resultData.getUsers();
                MeetingUiUtils.cancelDelay(GMeetingManager.getInstance().getLoginUserInfo().getUserId());
                if (users != null && !users.isEmpty()) {
                    for (final GMVideoUserInfo user : users) {
                        if (user.getUid() == GMeetingManager.getInstance().getLoginUserInfo().getUid())
                            continue;
                        // Only non-caller ids are collected. In the direct-join role beingCallUser
                        // is null, so invited stays empty and accept is skipped further down.
                        if (beingCallUser != null && beingCallUser.getUid() != user.getUid()) {
                            //仅收集非主叫方ID
                            invited.add(user.getUserId());
                        }
                        // Each participant gets a loading tile. If the timeout fires,
                        // removeUserView with false removes the user only if they never reached
                        // remote state 1.
                        MeetingUiUtils.getLayoutWithTimeout(layoutManager, user, true
                                , new Runnable() {
                                    @Override
                                    public void run() {
                                        removeUserView(user.getUserId(), false);
                                    }
                                });
                        if (floatVideoManager != null) {
                            floatVideoManager.addMiddUserToManager(user);
                        }
                    }
                }
                // The clock starts at join time rather than waiting for onUserEnter, whose own
                // check then leaves it unchanged.
                callStartTime = System.currentTimeMillis();
                GMeetingManager.getInstance().setVideoStatus(true);
                GMeetingManager.getInstance().getLoginUserInfo().setRemoteState(1);
                CallNotificationManager.getInstance().showCallNotification(getActivity());
                Logger.e("更新 preExitRoom 其他参会人员：" + String.valueOf(invited));
                callModel.invitedList = invited;

                //接听视频电话
                if (beingCallUser != null) {
                    // Only the incoming role accepts on the engine; in the direct-join role there
                    // is no caller to accept.
                    meetingCalling.accept(callModel, beingCallUser.getUserId());
                }
                checkGoodsCard();
                GMVideoUserInfo rtc = GMeetingManager.getInstance().getLoginUserInfo();
                // The store id is reported only when the add button is disabled and the login user
                // has a store id.
                if (!GMeetingManager.getInstance().isShowAddBtn() && !TextUtils.isEmpty(rtc.getStoreId())) {
                    GMeetingManager.getInstance().reportChangedStoreId(rtc.getUserId(), rtc.getStoreId(), null);
                }
            }

            @Override
            public void onFail(String message) {
                // Failure messages containing "time" in any case are not toasted; every failure
                // still closes the screen.
                if (!TextUtils.isEmpty(message) && !message.equals("") &&
                        !message.toLowerCase().contains("time")) {
                    ToastUtil.showToast(message);
                }
                Logger.e("enterRoom:" + message);
                finishCall();
            }
        });
    }

    /**
     * Runs when the 45-second outgoing invite timer fires. It uses the group and room saved at
     * launch and invite time, and finishes whether the request succeeds or fails; with no room id
     * or no logged-in user it returns without finishing.
     */
    public void hangupOnTimeout() {
        Logger.e("release hangup NetHelp OutCall_TimeOut_Hangup tmpGroupId:" + tmpGroupId + " tmpRoomId:" + tmpRoomId);
        if (TextUtils.isEmpty(tmpGroupId) || tmpRoomId <= 0 || GMeetingManager.getInstance().getLoginUserInfo() == null
                || GMeetingManager.getInstance().getLoginUserInfo().getUid() <= 0) {
            return;
        }
        MeetingParams meetingParams = new MeetingParams();
        meetingParams.setGroupId(tmpGroupId);
        meetingParams.setRoomId(tmpRoomId);
        meetingParams.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
        meetingParams.setGroupType(groupType);

        MeetingRequests.getMeetingDetail(meetingParams, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String callID, int tag, MeetingResp resultData) {
                Logger.e("release hangup NetHelp OutCall_TimeOut_Hangup ok");
                finishCall();
            }

            @Override
            public void onFail(String message) {
                Logger.e("release hangup NetHelp OutCall_TimeOut_Hangup fail");
                finishCall();
            }
        });
    }

    /**
     * Reports the hang-up to the server for the live room, then finishes on either outcome. When
     * the group, the room id or the login uid is missing it returns at once and nothing finishes
     * here.
     */
    public void notifyHangupServer() {
        Logger.e("release hangup NetHelp ");
        if (TextUtils.isEmpty(GMeetingManager.getInstance().mGroupId) ||
                GMeetingManager.getInstance().mRoomID <= 0 ||
                GMeetingManager.getInstance().getLoginUserInfo() == null ||
                GMeetingManager.getInstance().getLoginUserInfo().getUid() <= 0) {
            return;
        }
        MeetingParams meetingParams = new MeetingParams();
        meetingParams.setGroupId(GMeetingManager.getInstance().mGroupId);
        meetingParams.setRoomId(GMeetingManager.getInstance().mRoomID);
        meetingParams.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
        meetingParams.setGroupType(groupType);

        MeetingRequests.getMeetingDetail(meetingParams, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String callID, int tag, MeetingResp resultData) {
                Logger.e("release hangup NetHelp ok");
                finishCall();
            }

            @Override
            public void onFail(String message) {
                Logger.e("release hangup NetHelp fail");
                finishCall();
            }
        });
    }

    /**
     * Receives chat messages registered in bindListeners and hands them to goodsMsgView on the UI
     * thread; messages are dropped while the fragment has no activity.
     */
    private RTCMessageCallback messageCallback = new RTCMessageCallback() {
        @Override
        public void onMessages(final List<RTCMessage> message) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (goodsMsgView != null) {
                        goodsMsgView.addMessages(message);
                    }
                }
            });
        }
    };

    /**
     * Asks the server for the room status and shows what it finds: extra type 20000 or 0 shows
     * goods (only if present), 20001 shows a card, and any other type is ignored.
     */
    private void checkGoodsCard() {
        MeetingParams meetingParams = new MeetingParams();
        meetingParams.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getLongUserId());
        meetingParams.setRoomId(GMeetingManager.getInstance().mRoomID);
        MeetingRequests.getMeetingStatus(meetingParams, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String callID, int tag, MeetingResp resultData) {
                GMData data = resultData.getData();
                if (data == null) {
                    return;
                }
                if (20000 == data.getExtraType() || data.getExtraType() == 0) {
                    GoodsInfo goodsInfo = data.getGoods();
                    if (goodsInfo == null) {
                        return;
                    }
                    showGoods(goodsInfo);
                } else if (20001 == data.getExtraType()) {
                    showCard(data.getCardInfo());
                }
            }

            @Override
            public void onFail(String message) {
                Logger.e("checkGoodsCard error:" + message);
            }
        });

    }

    /**
     * Starts an outgoing call. The callee ids and models come from the cached call-user map filled
     * in handleLaunchArgs. On success the server's room id and signature are stored before the
     * engine group call starts, and any goods or card cached for this group is sent.
     */
    private void startGroupCall() {
        final List<String> userIds = new ArrayList<>();
        List<GMVideoUserInfo> callees = new ArrayList<>();
        if (!MeetingUiUtils.getCallUserModelMap().isEmpty()) {
            for (Map.Entry<String, GMVideoUserInfo> entry : MeetingUiUtils.getCallUserModelMap().entrySet()) {
                userIds.add(entry.getKey());
                callees.add(entry.getValue());
            }
        }
        MeetingParams params = new MeetingParams();
        params.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getLongUserId());
        params.setCalleds(callees);
        params.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
        params.setCallType(userCallType);
        params.setGroupId(GMeetingManager.getInstance().mGroupId);
        params.setGroupType(groupType);
        MeetingRequests.startInviting(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String callID, int tag, MeetingResp resultData) {
                // Setting tmpRoomId here enables the request in hangupOnTimeout; before this
                // succeeds that method skips the server call.
                GMeetingManager.getInstance().mRoomID = resultData.getRoomId();
                tmpRoomId = resultData.getRoomId();
                EnvConfig.userSig = resultData.getUserSig();
                // The engine call uses call type 2 and the room id just returned, so it must come
                // after mRoomID is updated.
                meetingCalling.groupCall(userIds, 2, GMeetingManager.getInstance().mGroupId,
                        GMeetingManager.getInstance().getLoginUserInfo().getUserId(),
                        GMeetingManager.getInstance().mRoomID);
                //发送缓存的商品或卡片
                if (GMeetingManager.getInstance().cacheCardInfoMaps.containsKey(GMeetingManager.getInstance().mGroupId)) {
                    // Extra type 20000 sends the goods and 20001 sends the card; other types send
                    // nothing.
                    GMData data = GMeetingManager.getInstance().cacheCardInfoMaps.get(GMeetingManager.getInstance().mGroupId);
                    if (data != null) {
                        int extraType = data.getExtraType();
                        if (extraType == 20000) {
                            GoodsInfo goods = data.getGoods();
                            GMeetingManager.getInstance().sendGoodsCard(GMeetingManager.getInstance().mGroupId, goods);
                        } else if (extraType == 20001) {
                            CardInfo card = data.getCardInfo();
                            GMeetingManager.getInstance().sendGoodsCard(GMeetingManager.getInstance().mGroupId, card);
                        }
                    }
                }
            }

            // Any invite failure closes the screen; the server message is toasted only when it is
            // not empty.
            @Override
            public void onFail(String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(message);
                }
                Logger.e("startInviting error:" + message);
                finishCall();
            }
        });
    }

    /**
     * Handles taps inside the in-page goods and message view. Each one marks the action as coming
     * from the full-screen view before delegating; the card type is dropped and only the action
     * type is passed on.
     */
    private GoodsMsgView.GoodsMsgCallback goodsMsgCallback = new GoodsMsgView.GoodsMsgCallback() {
        @Override
        public void onShopCartClick() {
            MeetingUiUtils.isClickMaxBtn = true;
            MeetingFragment.this.onShopCartClick();
        }

        @Override
        public void onGoodsCardClick() {
            MeetingUiUtils.isClickMaxBtn = true;
            MeetingFragment.this.onGoodsCardClick();
        }

        @Override
        public void onGoodsRankClick() {
            MeetingUiUtils.isClickMaxBtn = true;
            MeetingFragment.this.onGoodsRankClick();
        }

        @Override
        public void onCardClick(int cardType, int actionType, String... action) {
            MeetingUiUtils.isClickMaxBtn = true;
            MeetingFragment.this.onCardClick(actionType, action);
        }
    };

    /**
     * Handles actions from the floating window. Its handlers set isClickMaxBtn false so the
     * fragment does not shrink the window again, except the item tap, which first reopens the
     * full-screen remote renders.
     */
    private FloatVideoManager.FloatVideoCallback floatVideoCallback = new FloatVideoManager.FloatVideoCallback() {


        @Override
        public void onItemClick(String userId) {
            //小屏打开，大屏也应当打开
            MeetingUiUtils.openRemoteViews(layoutManager, meetingCalling);
            MeetingFragment.this.onItemClick(userId);
        }

        // Acts only when the maximized user is recorded in mMiddSwitchBigState as having open
        // video, and then stops it through setUserVideo.
        @Override
        public void closeMaxVideo() {
            boolean flag = MeetingUiUtils.mMiddSwitchBigState.containsKey(MeetingUiUtils.maxUserId);
            Logger.e("closeMaxVideoByID uid:" + MeetingUiUtils.maxUserId + " flag:" + flag);
            //监测最大屏视频是否开启
            if (flag) {
                MeetingFragment.this.setUserVideo(MeetingUiUtils.maxUserId, false);
            }
        }

        // Maps float-window buttons to fragment actions: the mute, hang-up and goods buttons reuse
        // the fragment paths; ids 101, 102 and 104 open the goods card, the cart and the rank.
        @Override
        public void onButtonClick(int viewId) {
            if (viewId == R.id.iv_mute) {
                toggleMic();
            } else if (viewId == R.id.iv_oc_camera) {
                // Camera on also forces front facing, and off resets facing; only the flags and
                // icons change here, and no engine call is made.
                cameraEnabled = !cameraEnabled;
                cameraIcon.setActivated(cameraEnabled);
                if (cameraEnabled) {
                    frontCamera = true;
                    switchCameraIcon.setActivated(frontCamera);
                } else {
                    frontCamera = false;
                    switchCameraIcon.setActivated(frontCamera);
                }
            } else if (viewId == R.id.iv_switch) {
                //切换摄像头不做处理
            } else if (viewId == R.id.iv_hungup) {
                hangupLayout.performClick();
            } else if (viewId == R.id.iv_shopicon) {
                MeetingUiUtils.isClickMaxBtn = false;
                MeetingFragment.this.onGoodsIconClick();
            } else if (viewId == 101) {
                MeetingUiUtils.isClickMaxBtn = false;
                MeetingFragment.this.onGoodsCardClick();
            } else if (viewId == 102) {
                MeetingUiUtils.isClickMaxBtn = false;
                MeetingFragment.this.onShopCartClick();
            } else if (viewId == 104) {
                MeetingUiUtils.isClickMaxBtn = false;
                MeetingFragment.this.onGoodsRankClick();
            }
        }

        // Only card type 103 is forwarded; other card types from the float window are ignored.
        @Override
        public void onCardClick(int cardType, int actionType, String... action) {
            if (cardType == 103) {
                MeetingUiUtils.isClickMaxBtn = false;
                MeetingFragment.this.onCardClick(actionType, action);
            }
        }

        @Override
        public void onInviteClick() {
            MeetingUiUtils.isClickMaxBtn = false;
            MeetingFragment.this.inviteUsers();
        }
    };

    /**
     * Every goods action needs a shown goodsInfo and a registered goods-card callback; card, rank
     * and icon clicks first shrink the view when the action came from full screen, while the cart
     * click does not.
     */
    private void onShopCartClick() {
        if (goodsInfo == null) {
            return;
        }
        if (GMeetingManager.getInstance().getGoodsCardCallback() != null) {
            GMeetingManager.getInstance().getGoodsCardCallback().clickShopCart(getActivity(), GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID, goodsInfo);
        }
    }

    private void onGoodsCardClick() {
        if (goodsInfo == null) {
            return;
        }
        if (GMeetingManager.getInstance().getGoodsCardCallback() != null) {
            if (MeetingUiUtils.isClickMaxBtn) {
                GMeetingManager.getInstance().onMaxToSmall(getContext());
            }
            GMeetingManager.getInstance().getGoodsCardCallback().goodsCardClick(getActivity(), GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID, goodsInfo);
        }
    }

    private void onGoodsRankClick() {
        if (goodsInfo == null) {
            return;
        }
        if (GMeetingManager.getInstance().getGoodsCardCallback() != null) {
            if (MeetingUiUtils.isClickMaxBtn) {
                GMeetingManager.getInstance().onMaxToSmall(getContext());
            }
            GMeetingManager.getInstance().getGoodsCardCallback().goodsRankClick(getActivity(), GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID, goodsInfo);
        }
    }

    /**
     * Unlike the other goods handlers it needs no goodsInfo, so it works before any goods have
     * been shown.
     */
    private void onGoodsIconClick() {
        if (GMeetingManager.getInstance().getGoodsCardCallback() != null) {
            if (MeetingUiUtils.isClickMaxBtn) {
                GMeetingManager.getInstance().onMaxToSmall(getContext());
            }
            GMeetingManager.getInstance().getGoodsCardCallback().goodsIconClick(getActivity(), GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID);
        }
    }

    /**
     * Stores the goods for the click handlers and shows them in both the in-page view and the
     * float window; null is ignored.
     */
    public void showGoods(GoodsInfo goodsInfo) {//显示商品名片

        if (goodsInfo == null) {
            return;
        }

        this.goodsInfo = goodsInfo;

        goodsMsgView.setGoodsInfo(goodsInfo);

        if (floatVideoManager != null) {
            floatVideoManager.showShopCard(goodsInfo);
        }
    }


    private void onBeautySelected(BeautyAdapter beautyAdapter, View view, int position) {
        //选择美颜素材
        if (position == 0) {
            // The first grid cell clears the effect by setting an empty template; all other cells
            // download the effect.
            meetingCalling.getTXBeautyManager().setMotionTmpl("");//取消美颜特效  //trtc
            return;
        }
        final BeautyInfo beauty = beautyAdapter.getItem(position);
        // The downloader is created lazily and shared with applyBeautyFromCache; onDestroy
        // releases it.
        if(beautyHelper == null) {
            beautyHelper = new WidgetDownloader();
        }
        // The loading dialog is hidden on both download outcomes; only a success applies the
        // template and records the name for onStop.
        LoadingDialog2.showProgress(getContext(), "",false);
        if(beauty != null) {
            beautyHelper.loadWidget(beauty, new NetCallBack<String>() {
                @Override
                public void onSuccess(String callID, int tag, String resultData) {
                    Logger.e("downLoadFeels:" + resultData);
                    LoadingDialog2.hideProgress();
                    meetingCalling.getTXBeautyManager().setMotionTmpl(resultData);//设置美颜素材  //trtc
                    lastBeautyName = beauty.getEnglishName();
                }

                @Override
                public void onFail(String message) {
                    LoadingDialog2.hideProgress();
                    Logger.e("downLoadFeels eeerrr:" + message);
                }
            });
        }
    }

    /**
     * Shows the ringing screen for a callee. It starts the ring timeout, shows the caller's avatar
     * and title, offers answer and hang-up instead of media controls, and wires hang-up to reject
     * and answer to enterRoom.
     */
    public void showIncomingUi(List<GMVideoUserInfo> otherInvitingUserModelList) {
        //被叫
        scheduleIncomingTimeout();

        waitingPanel.setVisibility(View.GONE);

        // The caller is cached so later lookups by user id, such as in refreshAndAddUser, find the
        // model.
        sponsorGroup.setVisibility(View.VISIBLE);
        if (beingCallUser != null) {
            MeetingUiUtils.cacheUser(beingCallUser);
            RequestOptions requestOptions = new RequestOptions()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new GlideRoundTransform(Utils.dip2px(getActivity(), 5), GlideRoundTransform.CornerType.ALL))//图片圆角为5
                    .disallowHardwareConfig()
                    .placeholder(R.drawable.meeting_calling_ic_avatar_round)
                    .fallback(R.drawable.meeting_calling_ic_avatar_round)
                    .error(R.drawable.meeting_calling_ic_avatar_round);
            Glide.with(activity).load(beingCallUser.getAvatarUrl()).apply(requestOptions).into(sponsorAvatar);
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .disallowHardwareConfig()
                    .transform(new GlideRoundTransform(Utils.dip2px(getActivity(), 5), GlideRoundTransform.CornerType.BOTTOM));
            Glide.with(activity).load(R.drawable.bg_title_rgba).apply(options).into(sponsorNameImage);
            sponsorNameText.setText(beingCallUser.getInComingUserTypeTitle());
        }
        sponsorVideoTag.setText("");

        hangupPanel.setVisibility(View.VISIBLE);
        dialingLayout.setVisibility(View.VISIBLE);
        mediaLayout.setVisibility(View.GONE);

        // While ringing, hang-up means reject; showOutgoingUi and showCallingUi replace this
        // listener once the call moves on.
        hangupIcon.setOnClickListener(this::onRejectClick);
        dialingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //接听
                enterRoom();
            }
        });

        //根据接入传入的其他参与人展示
        showSmallAvatars(otherInvitingUserModelList);
    }

    /**
     * Switches to the in-call controls after answering or joining. Own tile first; in role 2 it
     * also adds loading tiles for the cached callees that are removed on timeout. The invite hint
     * and caller card are hidden and the stored mic, speaker and camera state is applied on the UI
     * thread.
     */
    public void showOutgoingUi() {
        addSelfToLayout();
        if (userRoleType == 2 && !MeetingUiUtils.getCallUserModelMap().isEmpty()) {
            for (Map.Entry<String, GMVideoUserInfo> entry : MeetingUiUtils.getCallUserModelMap().entrySet()) {
                GMVideoUserInfo user = entry.getValue();

                if (user == null) {
                    continue;
                }
                MeetingUiUtils.getLayoutWithTimeout(layoutManager, user, true
                        , new Runnable() {
                            @Override
                            public void run() {
                                removeUserView(user.getUserId(), false);
                            }
                        });
                if (floatVideoManager != null) {
                    floatVideoManager.addMiddUserToManager(user);
                }
            }
        }
        hangupPanel.setVisibility(View.VISIBLE);
        // After this point hang-up means a plain hang-up with a delayed finish instead of a
        // reject.
        hangupIcon.setOnClickListener(this::onHangupCall);
        dialingLayout.setVisibility(View.GONE);
        mediaLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        setInvitingVisible(true);

        sponsorGroup.setVisibility(View.GONE);
        invitingTag.setVisibility(View.GONE);
        postUiState();
    }

    /**
     * 邀请对方 邀请两个字的TextView
     *
     * @param flag true隐藏 false显示
     */
    private void setInvitingVisible(boolean flag) {
        invitingTag.setVisibility(flag ? View.GONE : View.VISIBLE);
        imageContainer.setVisibility(flag ? View.GONE : View.VISIBLE);
    }


    /**
     * Sets the connected layout: media controls and the goods and message panel visible, the
     * ringing and inviting parts hidden. Hang-up is rewired to onHangupClick and the float
     * window's RTC view is initialised before the stored media state is applied.
     */
    public void showCallingUi() {

        sponsorGroup.setVisibility(View.GONE);
        invitingTag.setVisibility(View.GONE);
        hangupPanel.setVisibility(View.GONE);
        dialingLayout.setVisibility(View.GONE);
        mediaLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        goodsMsgLayout.setVisibility(View.VISIBLE);

        hangupIcon.setOnClickListener(this::onHangupClick);
        setInvitingVisible(true);
        // When the keyguard is not locked, moveToBackground minimizes into the float window; with
        // the keyguard locked the call stays on screen.
        if (!MeetingUiUtils.isKeyguardLocked(getContext())) {
            moveToBackground();
        }
        if (floatVideoManager != null) {
            floatVideoManager.initRtc();
        }
        postUiState();
    }

    /**
     * Rejects an incoming call. The caller's uid is written onto the login user as caller id. With
     * no room id it rejects on the engine at once; otherwise it reports through muteVideo first
     * and rejects and finishes on either outcome.
     */
    private void onRejectClick(View v) {
        MeetingParams params = new MeetingParams();
        params.setCaller(GMeetingManager.getInstance().getLoginUserInfo().setCallerId(beingCallUser.getUid()));
        params.setGroupId(GMeetingManager.getInstance().mGroupId);
        params.setRoomId(GMeetingManager.getInstance().mRoomID);
        params.setGroupType(groupType);
        //挂断通知
        if (GMeetingManager.getInstance().mRoomID <= 0) {
            meetingCalling.reject();  //trtc
            finishCall();
            return;
        }
        MeetingRequests.muteVideo(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String callID, int tag, MeetingResp resultData) {
                meetingCalling.reject();  //trtc
                finishCall();
            }

            @Override
            public void onFail(String message) {
                meetingCalling.reject();  //trtc
                finishCall();
            }
        });
    }


    /**
     * Used while waiting for callees to answer; like the other hang-up handlers it finishes after
     * 1000 ms under key "".
     */
    private void onTimeoutHangupClick(View v) {
        meetingCalling.hangup();//发挂断
        MeetingUiUtils.scheduleDelay("", this::finishCall, 1000L);
    }

    private void onHangupCall(View view) {//自己主动挂断

        meetingCalling.hangup();//发挂断
        MeetingUiUtils.scheduleDelay("", this::finishCall, 1000L);
    }

    private void onHangupClick(View view) {
        meetingCalling.hangup();//发挂断
        MeetingUiUtils.scheduleDelay("", this::finishCall, 1000L);
    }

    /**
     * Fires videoMeetingOver only when a goods-card callback exists, notices are enabled and a
     * group id is set. Setting isOverMeeting first lets it fire once until something resets that
     * flag.
     */
    private void notifyMeetingOver() {
        if (GMeetingManager.getInstance().getGoodsCardCallback() != null && !GMeetingManager.getInstance().isOverMeeting && GMeetingManager.getInstance().isShowNotice && !TextUtils.isEmpty(GMeetingManager.getInstance().mGroupId)) {
            GMeetingManager.getInstance().isOverMeeting = true;
            GMeetingManager.getInstance().getGoodsCardCallback().videoMeetingOver(getContext().getApplicationContext(), GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID);
        }
    }


    /**
     * Many paths call this, often more than once; after the first call the activity reports
     * isFinishing and later calls return early.
     */
    public void finishCall() {
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        activity.finish();
    }

    /**
     * With the keyguard locked it opens the home screen. Otherwise it starts the float service if
     * it is not running and minimizes into it.
     */
    public void moveToBackground() {
        if (MeetingUiUtils.isKeyguardLocked(getContext())) {
            //回到桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return;
        }
        if (floatVideoManager != null) {
            if (!floatVideoManager.isFloatVideoWindowService()) {
                floatVideoManager.startFloatVideoService();
            }
            floatVideoManager.onMinimize();
        }
    }


    /**
     * Shows the waiting screen for the caller. The first listed user fills the main card and the
     * rest become small avatars. The grid stays invisible until someone enters, and a 45-second
     * timer under the user's own id ends the invite.
     */
    public void showOutgoingUsers(List<GMVideoUserInfo> otherInvitingUserModelList) {//主叫显示等待数据

        // An empty list only shows a toast; the invite started afterwards by handleLaunchArgs
        // still runs.
        if (otherInvitingUserModelList == null || otherInvitingUserModelList.isEmpty()) {
            ToastUtil.showToast("请选择正确的人员");
            return;
        }

        GMVideoUserInfo user = otherInvitingUserModelList.get(0);

        waitingPanel.setVisibility(View.VISIBLE);

        sponsorGroup.setVisibility(View.VISIBLE);
        if (user != null) {
            RequestOptions requestOptions = new RequestOptions()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new GlideRoundTransform(Utils.dip2px(getActivity(), 5), GlideRoundTransform.CornerType.ALL))//图片圆角为5
                    .disallowHardwareConfig()
                    .placeholder(R.drawable.meeting_calling_ic_avatar_round)
                    .fallback(R.drawable.meeting_calling_ic_avatar_round)
                    .error(R.drawable.meeting_calling_ic_avatar_round);
            Glide.with(activity).load(user.getAvatarUrl()).apply(requestOptions).into(sponsorAvatar);
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .disallowHardwareConfig()
                    .transform(new GlideRoundTransform(Utils.dip2px(getActivity(), 5), GlideRoundTransform.CornerType.BOTTOM));
            Glide.with(activity).load(R.drawable.bg_title_rgba).apply(options).into(sponsorNameImage);
            sponsorNameText.setText(user.getUserTypeTitle());
        }
        sponsorVideoTag.setText("正在飞速传达对方中，请稍等…");

        //获取余下被叫方进行呈现
        List<GMVideoUserInfo> otherInvitingUserModels =
                (otherInvitingUserModelList.size() > 1 ? otherInvitingUserModelList.subList(1, otherInvitingUserModelList.size()) :
                        null);

        // Example: three users leave users two and three for the small-avatar row; with a single
        // user null is passed and the inviting hint is hidden.
        showSmallAvatars(otherInvitingUserModels);
        layoutManager.setVisibility(View.INVISIBLE);
        hangupPanel.setVisibility(View.VISIBLE);
        dialingLayout.setVisibility(View.GONE);
        mediaLayout.setVisibility(View.GONE);
        // While waiting, hang-up uses onTimeoutHangupClick; onUserEnter's showCallingUi later
        // rewires it.
        hangupIcon.setOnClickListener(this::onTimeoutHangupClick);

        // onUserEnter cancels this timer with the same key; if no one enters within 45000 ms the
        // server is told and the screen closes.
        MeetingUiUtils.scheduleDelay(GMeetingManager.getInstance().getLoginUserInfo().getUserId(), new Runnable() {
            @Override
            public void run() {
                hangupOnTimeout();
                finishCall();
            }
        }, 45000L);
    }

    /**
     * Engine-driven removal passes true, so even a connected user is removed.
     */
    private void removeUser(String userId) {
        removeUserView(userId, true);
    }

    /**
     * 显示被叫列表小头像，最多显示7个；列表为空时隐藏邀请提示
     *
     * @param list 实体类
     */
    private void showSmallAvatars(List<GMVideoUserInfo> list) {
        // An empty or null list hides the inviting hint and avatar row and adds no views.
        if (list == null || list.size() == 0) {
            setInvitingVisible(true);
            return;
        }
        setInvitingVisible(false);
        int imageSize = getResources().getDimensionPixelOffset(R.dimen.rtc_calling_small_image_size);
        int imageLeftMargin = getResources().getDimensionPixelOffset(R.dimen.rtc_calling_small_image_left_margin);
        for (int index = 0; index < list.size(); index++) {
            // The cap counts list positions, not shown avatars. Example: eight users with self at
            // index 2 show six avatars, because index 2 is skipped and indexes 7 on are never
            // reached.
            if (index >= 7) {
                break;
            }
            GMVideoUserInfo user = list.get(index);
            // Self is skipped; if self is the only entry, the hint is hidden as well.
            if (GMeetingManager.getInstance().isCurrentLogin(user.getLongUserId())) {
                //显示自己则自动隐藏邀请
                if (list.size() == 1) {
                    setInvitingVisible(true);
                }
                continue;
            }
            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
                    imageSize,
                    imageSize
            );
            // Only index 0 gets no left margin, so if index 0 was self the first shown avatar
            // still gets the margin.
            if (index != 0) {
                p1.leftMargin = imageLeftMargin;
            }
            imageView.setLayoutParams(p1);
            // Shown invitees are reset to remote state 0, so removeUserView's timeout check treats
            // them as not yet connected.
            user.setRemoteState(0);
            MeetingUiUtils.cacheUser(user);
            RequestOptions requestOptions = new RequestOptions()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new GlideRoundTransform(Utils.dip2px(getActivity(), 5), GlideRoundTransform.CornerType.ALL))//图片圆角为5
                    .disallowHardwareConfig()
                    .placeholder(R.drawable.meeting_calling_ic_avatar_round)
                    .fallback(R.drawable.meeting_calling_ic_avatar_round)
                    .error(R.drawable.meeting_calling_ic_avatar_round);
            Glide.with(activity).load(user.getAvatarUrl()).apply(requestOptions).into(imageView);
            imageContainer.addView(imageView);
        }
    }

    /**
     * Adds a tile for a user who entered or started streaming. It cancels that user's join timeout
     * and stops the ring sound. A cached model with uid above 0 is used directly; otherwise the
     * model is fetched through updateMeeting first.
     */
    private void refreshAndAddUser(final String userID) {
        Logger.e("refreshAndAddUser=============userId" + userID);
        MeetingUiUtils.cancelDelay(userID);
        SoundPoolManager.getInstance().destroy();//销毁播放
        GMeetingManager.getInstance().setVideoStatus(true);
        final GMVideoUserInfo[] user = {MeetingUiUtils.getCallUserModelMap().get(userID)};
        if (user[0] != null && user[0].getUid() > 0) {
            addRemoteUser(user[0]);
        } else {
            MeetingParams params = new MeetingParams();
            // The id must be numeric; Long.parseLong throws NumberFormatException otherwise.
            params.setUserId(Long.parseLong(userID));
            params.setGroupId(GMeetingManager.getInstance().mGroupId);
            params.setRoomId(GMeetingManager.getInstance().mRoomID);
            MeetingRequests.updateMeeting(params, new NetCallBack<MeetingResp>() {
                @Override
                public void onSuccess(String callID, int tag, MeetingResp resultData) {
                    user[0] = resultData.getUser();
                    addRemoteUser(user[0]);
                }

                // On failure only a log line is written and the user gets no tile.
                @Override
                public void onFail(final String message) {
                    Logger.e("用户丢失 原因获取用户信息接口错误 userId:"+userID+ "message:" + message);
                }
            });
        }
    }

    //加入远程用户
    private void addRemoteUser(GMVideoUserInfo user) {

        // Remote state 1 protects this user from the join timeout in removeUserView.
        user.setRemoteState(1);//用户最终状态之一：正在通话
        // The call notification is shown here only when the cached call-user map is null or empty.
        if (MeetingUiUtils.getCallUserModelMap() == null || MeetingUiUtils.getCallUserModelMap().isEmpty()) {
            CallNotificationManager.getInstance().showCallNotification(getActivity());
        }
        // No timeout runnable is given, so this tile is never removed by a join timeout; the
        // loading spinner is then cleared.
        VideoMeetingLayout meetingLayout = MeetingUiUtils.getLayoutWithTimeout(layoutManager, user,
                false, null);
        if (floatVideoManager != null) {
            floatVideoManager.addMiddUserToManager(user, false);
        }
        if (meetingLayout != null) {
            meetingLayout.loadingAndFinish(true);//结束加载
        }
    }


    /**
     * Removes a user's tile and float view. isWithTimer false comes from join timeouts and keeps
     * users already in remote state 1. When MeetingUiUtils.removeUser reports the meeting as
     * finished, the meeting-over notice (only after a successful join), the server hang-up and
     * finishCall follow.
     */
    public void removeUserView(final String data, boolean isWithTimer) {
        GMVideoUserInfo rtcUser = MeetingUiUtils.getCallUserModelMap().get(data);
        Logger.e("" + rtcUser);
        if (!isWithTimer && rtcUser != null && rtcUser.getRemoteState() == 1) {
            return;
        }
        boolean finishCheck = MeetingUiUtils.removeUser(layoutManager, data);
        if (floatVideoManager != null) {
            floatVideoManager.recyclerMiddCloudViewAndCheckFinish(data);
        }
        if (finishCheck) {
            if (entered) {//入会成功后才通知
                notifyMeetingOver();
            }
            notifyHangupServer();
            finishCall();
        }
    }

    /**
     * The engine takes a mute flag, so it receives the inverse of micEnabled.
     */
    private void toggleMic() {

        micEnabled = !micEnabled;
        meetingCalling.setMicMute(!micEnabled);  //trtc
        muteIcon.setActivated(micEnabled);
    }

    /**
     * Toggles the local camera on the user's own tile and records the state in mMiddSwitchBigState
     * for onItemClick and closeMaxVideo. With no own tile it returns without changing
     * cameraEnabled.
     */
    private void toggleCamera() {
        if (GMeetingManager.getInstance().getLoginUserInfo() == null) {
            return;
        }
        String userId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
        VideoMeetingLayout rtcLayout = MeetingUiUtils.findUserLayout(layoutManager, userId);//找到该用户的view
        if (rtcLayout == null) return;

        //开启或关闭视频
        cameraEnabled = !cameraEnabled;

        rtcLayout.setVideoAvailable(cameraEnabled);
        if (cameraEnabled) {
            //放入开启摄像头集合
            MeetingUiUtils.mMiddSwitchBigState.put(userId, userId);
            meetingCalling.openCamera(true, rtcLayout.getVideoView());  //trtc
            rtcLayout.showHideHint(false, "");
        } else {
            //从开启摄像头集合中移除
            MeetingUiUtils.mMiddSwitchBigState.remove(userId);

            meetingCalling.closeCamera();  //trtc
            // The "video off" hint is shown only when the user's own tile is the maximized one.
            if (MeetingUiUtils.maxUserId.equals(GMeetingManager.getInstance().getLoginUserInfo().getUserId())) {
                rtcLayout.showHideHint(true, "");
            }
        }
        cameraIcon.setActivated(cameraEnabled);
        switchCameraIcon.setActivated(cameraEnabled);
    }

    /**
     * Wraps applyUiState in runOnUiThread, so callers on any thread can request the update.
     */
    private void postUiState() {
        activity.runOnUiThread(() -> applyUiState());
    }

    private void applyUiState() {
        //麦克风
        muteIcon.setActivated(micEnabled);
        // Re-applies every stored toggle to both the icons and the engine, so the engine matches
        // the UI after each screen change.
        handsfreeIcon.setActivated(handsFree);
        meetingCalling.setHandsFree(handsFree);  //trtc
        meetingCalling.setMicMute(!micEnabled);  //trtc
        cameraIcon.setActivated(cameraEnabled);

        switchCameraIcon.setActivated(cameraEnabled);
        // applyCameraState runs before switchCamera, so facing is applied after the camera state
        // is settled.
        applyCameraState();
        meetingCalling.switchCamera(frontCamera);  //trtc

        backIcon.setActivated(false);
        addIcon.setActivated(false);
        // The add, goods and beauty entry points show only when isShowAddBtn is set. The goods
        // entry also needs the work-type check, and getLoginWorkType is called before
        // isWorkTypeAllowed reads it.
        if (GMeetingManager.getInstance().isShowAddBtn()) {
            MeetingUiUtils.getLoginWorkType();
            addIcon.setVisibility(View.VISIBLE);
            goodsLayout.setVisibility(MeetingUiUtils.isWorkTypeAllowed() ? View.VISIBLE : View.GONE);
            beautyIcon.setVisibility(View.VISIBLE);
        } else {
            addIcon.setVisibility(View.GONE);
            goodsLayout.setVisibility(View.GONE);
            beautyIcon.setVisibility(View.GONE);
        }
    }

    private void initBeauty() {
        Logger.e("downLoadFeels:initBeautySetting 初始化");
        // Fetches the effect list once at launch; on success the list is cached for the panel and
        // the saved or default effect is applied.
        MeetingRequests.getBeautyList(new NetCallBack<List<BeautyInfo>>() {
            @Override
            public void onSuccess(String callID, int tag, final List<BeautyInfo> resultData) {
                Logger.e("downLoadFeels: getFeelsList");
                if (resultData != null) {
                    beautyList = resultData;
                    Logger.e("downLoadFeels: getFeelsList:" + beautyList.size());
                    //加载本地保存或默认的美颜特效
                    applyBeautyFromCache();
                }
            }

            @Override
            public void onFail(String message) {
                Logger.e("downLoadFeels: getFeelsList,error=" + message);
            }
        });
    }

    private void applyBeautyFromCache() {
        Logger.e("downLoadFeels:initBeautySetting 初始化完成，开始加载美颜特效");
        String englishName = null;
        if(getContext() != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("video_beauty_info", Context.MODE_PRIVATE);
            // The saved name is keyed by the login user id in the same "video_beauty_info"
            // preferences that onStop writes.
            englishName = sharedPreferences.getString(GMeetingManager.getInstance().getLoginUserInfo().getUserId(), "");
            Logger.e("downLoadFeels:sharedPreferences englishName=" + englishName);
        }
        BeautyInfo currentBeauty = null;
        // Example: saved name "a" matches the item whose English name is "a"; if nothing matches
        // or nothing was saved, the first item of the list is used.
        if (!TextUtils.isEmpty(englishName)) {
            for (BeautyInfo item : beautyList) {
                if (englishName.equals(item.getEnglishName())) {
                    currentBeauty = item;
                    Logger.e("downLoadFeels:拿到了本地sharedPreferences 中的" + item.getEnglishName());
                    break;
                }
            }
        }
        if (currentBeauty == null && beautyList.size() > 0) {
            currentBeauty = beautyList.get(0);//默认取列表第一个美颜特效
            Logger.e("downLoadFeels:拿到了接口中默认的" + currentBeauty.getEnglishName());
        }

        // An empty list leaves currentBeauty null and no effect is loaded.
        if (currentBeauty != null) {
            if(beautyHelper == null) {
                beautyHelper = new WidgetDownloader();
            }
            beautyHelper.loadWidget(currentBeauty, new NetCallBack<String>() {
                @Override
                public void onSuccess(String callID, int tag, String resultData) {
                    Logger.e("downLoadFeels:设置初始化加载的" + resultData);
                    meetingCalling.getTXBeautyManager().setMotionTmpl(resultData);//设置美颜素材  //trtc
                }

                @Override
                public void onFail(String message) {
                    Logger.e("" + message);
                }
            });
        }
    }

    private void initGreenScreen() {
        if(greenScreenHelper == null) {
            // Created once per fragment; onDestroy releases it.
            greenScreenHelper = new GreenScreenManager(getContext(), GMeetingManager.s_IsOnLine);
        }

        // The beauty manager is captured before the request so the callbacks set the green-screen
        // file on that same instance.
        final TXBeautyManager beautyManager = meetingCalling.getTXBeautyManager();  //trtc
        greenScreenHelper.requestGreenScreen(new NetCallBack() {
            @Override
            public void onSuccess(String callID, int tag, Object resultData) {
                Logger.e("green-screen --> onSuccess" + resultData);
                beautyManager.setGreenScreenFile((String) resultData);//设置绿幕文件
            }

            // On failure the helper's default file is used instead, unless the helper has already
            // been released.
            @Override
            public void onFail(String message) {
                Logger.e("" + message);
                //设置默认绿幕文件
                if (greenScreenHelper != null) {
                    String defaultPath = greenScreenHelper.getDefaultPath();
                    beautyManager.setGreenScreenFile(defaultPath);//设置绿幕文件
                }
            }
        });
    }

    /**
     * Creates the engine and starts the role flow. It needs a logged-in user, otherwise it toasts
     * and finishes. The delegate and layout callback are registered before handleLaunchArgs so
     * engine events raised while the role starts are received.
     */
    private void initCall() {
        if (GMeetingManager.getInstance().getLoginUserInfo() == null) {
            ToastUtil.showToast(getString(R.string.error1_tip));
            finishCall();
            return;
        }
        meetingCalling = MeetingCalling.sharedInstance(getContext());
        meetingCalling.addDelegate(callingDelegate);
        Logger.e("代理  MeetingFragment:" + callingDelegate);
        layoutManager.setCallBack(this);

        // The group id goes both to GMeetingManager and to tmpGroupId, the copy used by
        // hangupOnTimeout.
        arguments = this.getArguments();
        if (arguments != null) {
            userRoleType = arguments.getInt("user_role_type", 1);
            userCallType = arguments.getInt("user_call_type", 1);
            GMeetingManager.getInstance().mGroupId = arguments.getString("group_id");
            tmpGroupId = arguments.getString("group_id");
            groupType = arguments.getInt("group_type");
        }
        handleLaunchArgs();
        // Each global layout pass resets the bottom action bar's padding through
        // createLayoutListener.
        if (getActivity() != null) {
            final View contentView = getActivity().getWindow().getDecorView();
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(createLayoutListener(contentView, bottomLayout));
        }
    }

    /**
     * Creates the float manager, routes its actions to floatVideoCallback and starts its service.
     * The one-second timer begins here, but updateTimer shows nothing until callStartTime is set.
     */
    private void initFloatVideo() {
        floatVideoManager = new FloatVideoManager(activity);
        floatVideoManager.setMiddleWindowListener(floatVideoCallback);
        floatVideoManager.startFloatVideoService();

        MeetingParams meetingParams = new MeetingParams();
        meetingParams.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getUid());
        meetingParams.setRoomId(GMeetingManager.getInstance().mRoomID);
        meetingParams.setGroupId(GMeetingManager.getInstance().mGroupId);

        timer.interval(1000L, elapsedTime -> updateTimer(elapsedTime));
    }

    /**
     * Order matters: views must be bound before initCall, because handleLaunchArgs already updates
     * them, and listeners are bound last.
     */
    private void initViews() {
        findViews();
        initCall();
        bindListeners();
    }

    private void bindListeners() {
        cameraLayout.setOnClickListener(this);
        muteLayout.setOnClickListener(this);
        handsfreeLayout.setOnClickListener(this);
        hangupLayout.setOnClickListener(this);
        switchCameraIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        backText.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        miniIcon.setOnClickListener(this);
        topBar.setOnClickListener(this);
        goodsLayout.setOnClickListener(this);
        inputSend.setOnClickListener(this);
        beautyIcon.setOnClickListener(this);

        goodsMsgView.setGoodsMsgCallBack(goodsMsgCallback);
        inputBody.setOnClickListener(this);

        // Registers the chat callback; releaseResources removes it.
        GMeetingManager.getInstance().setMessageCallback(messageCallback);
    }

    /**
     * Binds view fields from the inflated layout; run first in initViews because every later step
     * uses these fields.
     */
    private void findViews() {

        muteIcon = rootView.findViewById(R.id.iv_mute);
        muteLayout = rootView.findViewById(R.id.ll_mute);
        hangupIcon = rootView.findViewById(R.id.iv_hangup);
        handsfreeIcon = rootView.findViewById(R.id.iv_handsfree);
        handsfreeLayout = rootView.findViewById(R.id.ll_handsfree);
        dialingIcon = rootView.findViewById(R.id.iv_dialing);
        layoutManager = rootView.findViewById(R.id.trtc_layout_manager);


        invitingTag = rootView.findViewById(R.id.tv_inviting_tag);
        imageContainer = rootView.findViewById(R.id.ll_img_container);

        sponsorAvatar = rootView.findViewById(R.id.iv_sponsor_avatar);

        sponsorNameImage = rootView.findViewById(R.id.iv_sponsor_user_name);
        sponsorNameText = rootView.findViewById(R.id.tv_sponsor_user_name);
        sponsorVideoTag = rootView.findViewById(R.id.tv_sponsor_video_tag);

        sponsorGroup = rootView.findViewById(R.id.group_sponsor);

        waitingPanel = rootView.findViewById(R.id.view_waiting_panel);
        cameraLayout = rootView.findViewById(R.id.ll_oc_camera);
        cameraIcon = rootView.findViewById(R.id.iv_oc_camera);
        switchCameraIcon = rootView.findViewById(R.id.iv_switch_camera);


        backIcon = rootView.findViewById(R.id.iv_rtc_back);
        backText = rootView.findViewById(R.id.tv_back);
        addIcon = rootView.findViewById(R.id.iv_rtc_add);
        miniIcon = rootView.findViewById(R.id.iv_rtc_mini);
        topBar = rootView.findViewById(R.id.rtc_tool_top_bar);
        rightButtonLayout = rootView.findViewById(R.id.layout_btn_right);


        dialingLayout = rootView.findViewById(R.id.layout_dialing);
        hangupPanel = rootView.findViewById(R.id.layout_hangup);
        mediaLayout = rootView.findViewById(R.id.ll_media_layout);
        beautyIcon = rootView.findViewById(R.id.beauty_icon);//美颜

        goodsLayout = rootView.findViewById(R.id.ll_oc_goods);
        goodsMsgView = rootView.findViewById(R.id.goodsMsgView);
        goodsMsgLayout = rootView.findViewById(R.id.rel_goods_msg);

        hangupLayout = rootView.findViewById(R.id.ll_hangup);
        TXCloudVideoView txCloudVideoView = rootView.findViewById(R.id.big_cloud_view);
        netErrorText = rootView.findViewById(R.id.tv_net_error);
        inputBody = rootView.findViewById(R.id.input_body);
        bottomLayout = rootView.findViewById(R.id.gl_horizontal_bottom);
        inputSend = rootView.findViewById(R.id.input_send);
    }

    private ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(final View root, final View actionLayoutView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sets a fixed bottom padding of 45 pixels on every layout pass, overwriting any
                // other padding on the bar.
                actionLayoutView.setPadding(0, 0, 0, 45);
            }
        };
    }

    private void updateTimer(long time) {
        if (callStartTime > 0) {
            // Elapsed whole seconds since callStartTime; the tick value passed in is not used.
            int callDuration = (int) ((System.currentTimeMillis() - callStartTime) / 1000);
            DecimalFormat format = new DecimalFormat("00");
            String hour = format.format(callDuration / 3600);
            String minute = format.format((callDuration % 3600) / 60);
            String second = format.format((callDuration % 3600) % 60);
            // Hours are shown only from one hour up. Example: 3725 s gives "01:02:05" and 125 s
            // gives "02:05".
            String content = callDuration >= 3600 ? (hour + ":" + minute + ":" + second) : (minute + ":" + second);

            if (floatVideoManager != null) {
                floatVideoManager.notifyTimer(content);
            }
        }
    }

    /**
     * 多点登录
     */
    public void onMultiAnswer(MeetingParams meetingParams) {
        Logger.e("Recv multi answer groupId:" + meetingParams.getGroupId() + " roomId:" + meetingParams.getRoomId() + " localRoomId" + GMeetingManager.getInstance().mRoomID + " clientId:" + meetingParams.getClientId() + " userId:" + meetingParams.getUserId());

        // Leaves the call only when another client (a different clientId) of the same user
        // answered the same group and room; any mismatch keeps this call running.
        if (meetingParams.getClientId() != EnvConfig.clientId && GMeetingManager.getInstance().mGroupId.equals(meetingParams.getGroupId()) && meetingParams.getRoomId() == GMeetingManager.getInstance().mRoomID && meetingParams.getUserId() == GMeetingManager.getInstance().getLoginUserInfo().getLongUserId()) {
            ToastUtil.showToast(getString(R.string.multi_recv_other));
            exitCall();
        }
    }

    /**
     * Caches the added users so later lookups by id find them, then invites them into the running
     * call.
     */
    public void addInvitedUsers(GMVideoUserInfo.IntentParams params) {
        if (params == null) {
            return;
        }
        List<GMVideoUserInfo> userInfos = params.mUserInfos;
        if (userInfos == null || userInfos.isEmpty()) {
            return;
        }
        for (GMVideoUserInfo user : userInfos) {
            MeetingUiUtils.cacheUser(user);
        }
        inviteCallees(userInfos);
    }

    /**
     * Adds loading tiles and float views for the new callees before the server step. kickMember
     * success rings them on the engine with an empty group id; failure removes their tiles and
     * float views again.
     */
    public void inviteCallees(final List<GMVideoUserInfo> users) {
        Logger.e("" + users);
        final List<String> userIds = new ArrayList<>();
        // The id list is built after this check, so an empty or null list sends nothing.
        if (users == null || users.isEmpty()) return;
        for (final GMVideoUserInfo user : users) {
            userIds.add(user.getUserId());//通知TRTC的人员列表
            // Each tile is removed by the join timeout unless its user has reached remote state 1.
            MeetingUiUtils.getLayoutWithTimeout(layoutManager, user
                    , true
                    , new Runnable() {
                        @Override
                        public void run() {
                            removeUserView(user.getUserId(), false);
                        }
                    });
            if (floatVideoManager != null) {
                floatVideoManager.addMiddUserToManager(user);
            }
        }

        MeetingParams params = new MeetingParams();
        params.setRoomId(GMeetingManager.getInstance().mRoomID);
        params.setGroupId(GMeetingManager.getInstance().mGroupId);
        params.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getLongUserId());
        params.setCallType(userCallType);
        params.setCalleds(users);
        params.setGroupType(groupType);
        params.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
        MeetingRequests.kickMember(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String callID, int tag, MeetingResp resultData) {
                meetingCalling.groupCall(userIds, 2, "", GMeetingManager.getInstance().getLoginUserInfo().getUserId(), GMeetingManager.getInstance().mRoomID);
            }

            // The return value of MeetingUiUtils.removeUser is ignored here, so a failed invite
            // never ends the call.
            @Override
            public void onFail(final String message) {
                Logger.e(message);
                for (GMVideoUserInfo user : users) {
                    MeetingUiUtils.removeUser(layoutManager, user.getUserId());
                    if (floatVideoManager != null) {
                        floatVideoManager.recyclerMiddCloudViewAndCheckFinish(user.getUserId());
                    }
                }
            }
        });
    }

    /**
     * 该方法可以动态添加参与人
     *
     * @param model
     */
    public void addCallees(MeetingParams model) {
        // Adds tiles only; no server request or engine call is made for these users.
        final List<GMVideoUserInfo> list = model.getCalleds();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (final GMVideoUserInfo user : list) {
            MeetingUiUtils.getLayoutWithTimeout(layoutManager, user
                    , true
                    , new Runnable() {
                        @Override
                        public void run() {
                            removeUserView(user.getUserId(), false);
                        }
                    });
            if (floatVideoManager != null) {
                floatVideoManager.addMiddUserToManager(user);
            }
        }
    }


    /**
     * Called once when the first user enters. It gives every cached callee a tile and float view;
     * a timeout shows that user's offline status text and removes their tile unless they have
     * connected.
     */
    private void addFloatUsers() {
        if (!MeetingUiUtils.getCallUserModelMap().isEmpty()) {
            for (Map.Entry<String, GMVideoUserInfo> entry : MeetingUiUtils.getCallUserModelMap().entrySet()) {
                final GMVideoUserInfo user = entry.getValue();
                if (user == null) continue;
                MeetingUiUtils.getLayoutWithTimeout(layoutManager, user
                        , true
                        , new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(user.getUserOnLineStatus(10004));
                                removeUserView(user.getUserId(), false);
                            }
                        });

                Logger.e("mFloatVideoManager = " + floatVideoManager + "  user:" + user.getUid());
                if (floatVideoManager != null) {
                    floatVideoManager.addMiddUserToManager(user);
                }
            }
        }
    }

    /**
     * 添加自己
     */

    public void addSelfToLayout() {
        // Marks the login user as "myself" in both layouts, then adds an own tile without a
        // timeout and marks it connected with remote state 1.
        if (GMeetingManager.getInstance().getLoginUserInfo() == null) return;
        layoutManager.setMySelfUserId(GMeetingManager.getInstance().getLoginUserInfo().getUserId());
        if (floatVideoManager != null) {
            floatVideoManager.setMySelfUserId(GMeetingManager.getInstance().getLoginUserInfo().getUserId());
        }
        // If the tile cannot be created, the float view and connected state are skipped too.
        VideoMeetingLayout selfLayout = MeetingUiUtils.getLayoutWithTimeout(layoutManager, GMeetingManager.getInstance().getLoginUserInfo(),
                false, null);
        if (selfLayout == null) return;
        if (floatVideoManager != null) {
            floatVideoManager.addMiddUserToManager(GMeetingManager.getInstance().getLoginUserInfo(), false);
        }
        GMeetingManager.getInstance().getLoginUserInfo().setRemoteState(1);
        selfLayout.loadingAndFinish(true);//去除加载框
    }

    /**
     * The tag is ignored; any layout-full event rebuilds the grid.
     */
    @Override
    public void callback(String tag) {
        layoutManager.makeGirdLayout(true, false);
    }

    /**
     * Shows the network hint and ends the call after 60000 ms under key "-10000". Recovery hides
     * the hint and cancels the timer with the same key.
     */
    public void showNetError(boolean flag) {
        //网络异常时显示提示，60秒后结束通话
        if (flag) {
            if (netErrorText != null) {
                netErrorText.setVisibility(View.VISIBLE);
            }
            MeetingUiUtils.scheduleDelay("-10000", this::finishCall, 60000L);
        } else {
            if (netErrorText != null) {
                netErrorText.setVisibility(View.GONE);
            }
            MeetingUiUtils.cancelDelay("-10000");
        }
    }

    /**
     * 更新商家
     */
    public void updateCallerStore(MeetingParams model) {
        // Updates the shown store id for the caller, in both views. Only updates for the current
        // room with a real store id are applied; empty ids and the literal "null" are ignored.
        GMVideoUserInfo callUser = model.getCaller();
        if (callUser == null) return;
        if (model.getRoomId() != GMeetingManager.getInstance().mRoomID) return;//本房间
        if (TextUtils.isEmpty(callUser.getStoreId()) || callUser.getStoreId().equalsIgnoreCase("null"))
            return;

        if(layoutManager != null) {
            MeetingUiUtils.updateStoreId(layoutManager, callUser.getUserId(), callUser.getStoreId());
        }
        if (floatVideoManager != null) {
            floatVideoManager.updateMiddStoreID(callUser.getUserId(), callUser.getStoreId());
        }
    }

    /**
     * 展示卡片
     */

    public void showCard(CardInfo cardInfo) {

        // Stores the card for onCardClick and shows it in both the in-page view and the float
        // window; null is ignored.
        if (cardInfo == null) {
            return;
        }

        this.cardInfo = cardInfo;

        goodsMsgView.setCardInfo(cardInfo);

        if (floatVideoManager != null) {
            floatVideoManager.showCardList(cardInfo);
        }

    }

    /**
     * Forwards a card tap to the card callback. For card type 1 it records the action type, and
     * for action type 2 it also stores action[0] as the cart index. Shrinking the view happens
     * only when isCallPair accepts the pair and the tap came from full screen.
     */
    private void onCardClick(int actionType, String... action) {
        if (cardInfo == null)
            return;

        if (1 == cardInfo.getCardType()) {
            cardInfo.setActionType(actionType);
            // action[0] must be numeric, or parseInt throws; an empty action list makes action[0]
            // throw as well.
            if (actionType == 2) {
                ShopCart shopCart = cardInfo.getShopCart();
                if (shopCart != null && action != null) {
                    shopCart.setIndex(Integer.parseInt(action[0]));
                }
            }
        }
        if (GMeetingManager.getInstance().getCardCallback() != null) {

            if (MeetingUiUtils.isCallPair(cardInfo.getCardType(), actionType)) {
                if (MeetingUiUtils.isClickMaxBtn) {
                    GMeetingManager.getInstance().onMaxToSmall(getContext());
                }

            }
            GMeetingManager.getInstance().getCardCallback().CardClickEvent(getActivity(), GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID, cardInfo);
        }
    }

    /**
     * 点击邀请好友
     */
    private void inviteUsers() {

        // Repeated fast taps are dropped by Utils.isFastDoubleClick.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        if (GMeetingManager.getInstance().getGTRCallback() != null) {

            // With the keyguard locked it opens the home screen instead of inviting.
            if (getContext() != null && MeetingUiUtils.isKeyguardLocked(getContext().getApplicationContext())) {
                //回到桌面
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return;
            }

            // The invite list has the login user first, followed by every cached callee.
            final List<GMVideoUserInfo> users = new ArrayList<>();
            users.add(GMeetingManager.getInstance().getLoginUserInfo());//把自己传入进去
            if (!MeetingUiUtils.getCallUserModelMap().isEmpty()) {
                for (Map.Entry<String, GMVideoUserInfo> entry : MeetingUiUtils.getCallUserModelMap().entrySet()) {
                    users.add(entry.getValue());
                }
            }

            if (MeetingUiUtils.isClickMaxBtn) {
                GMeetingManager.getInstance().onMaxToSmall(getContext());
            }
            GMeetingManager.getInstance().getGTRCallback().invite(users, GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID);

        }
    }


    /**
     * Opens or closes video for one tile: the user's own id drives the local camera, any other id
     * drives the remote render. It does nothing without a tile and leaves mMiddSwitchBigState
     * unchanged.
     */
    private void setUserVideo(String uId, boolean openVideo) {
        String userId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
        VideoMeetingLayout rtcLayout = MeetingUiUtils.findUserLayout(layoutManager, uId);//找到该用户的view
        if (rtcLayout != null) {
            rtcLayout.setVideoAvailable(openVideo);
            if (userId.equals(uId)) {
                if (openVideo) {
                    meetingCalling.openCamera(true, rtcLayout.getVideoView());  //trtc
                } else {
                    meetingCalling.closeCamera();  //trtc
                }
            } else {
                if (openVideo) {
                    meetingCalling.startRemoteView(uId, rtcLayout.getVideoView());  //trtc
                } else {
                    meetingCalling.stopRemoteView(uId);//停止显示远端视频画面  //trtc
                }
            }
        }
    }

    /**
     * The popup, grid and adapter are built only on the first call. On later calls beautyAdapter
     * stays null, so the list refresh and click wiring below are skipped, and the adapter set up
     * the first time keeps its list and listener.
     */
    private void showBeautyPanel() {
        BeautyAdapter beautyAdapter = null;
        if(beautyPopup == null) {
            beautyView = LayoutInflater.from(getContext()).inflate(R.layout.beauty_layout, null);
            beautyPopup = new PopupWindow(beautyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView recyclerView = beautyView.findViewById(R.id.beauty_recycler);
            // The effect grid has five columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            recyclerView.setLayoutManager(gridLayoutManager);
            beautyAdapter = new BeautyAdapter();
            recyclerView.setAdapter(beautyAdapter);
        }
        beautyPopup.showAtLocation(beautyView, Gravity.BOTTOM, 0, 0);
        // When initBeauty has already loaded the list it is reused; otherwise the list is fetched
        // and handed to the adapter on success.
        if (beautyList != null) {
            if (beautyAdapter != null) {
                beautyAdapter.setBeautyList(beautyList);
            }
        } else {
            final BeautyAdapter pendingAdapter = beautyAdapter;
            MeetingRequests.getBeautyList(new NetCallBack<List<BeautyInfo>>() {
                @Override
                public void onSuccess(String callID, int tag, List<BeautyInfo> resultData) {
                    Logger.e("downLoadFeels: getFeelsList");
                    if (resultData != null) {
                        beautyList = resultData;
                        if (pendingAdapter != null) {
                            pendingAdapter.setBeautyList(beautyList);
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    Logger.e("downLoadFeels: getFeelsList,error=" + message);
                }
            });
        }

        // Taps are routed to onBeautySelected with the adapter, which uses it to read the chosen
        // item.
        if (beautyAdapter != null) {
            final BeautyAdapter adapter = beautyAdapter;
            beautyAdapter.setOnItemClickListener((view, position) -> onBeautySelected(adapter, view, position));
        }
    }


    /**
     * floatVideoManager is used without a null check, so initFloatVideo must have run. The float
     * window is shown, and the home-press shrink follows only while a video session is active.
     */
    public void minimizeToFloat() {
        floatVideoManager.onStop();
        floatVideoManager.showFloatWindow();
        if (GMeetingManager.getInstance().getVideoStatus()) {
            onHomePressed();
        }
    }

    /**
     * The permission request is passed on only while the float window is showing.
     */
    public void applyPermission() {
        if (floatVideoManager != null && floatVideoManager.isShowFloatVideoWindow()) {
            Logger.e("fragment ======> permissionApply");
            floatVideoManager.permissionApply();
        }
    }

    /**
     * Closes the full-screen remote renders before the float manager shrinks the window for the
     * home press.
     */
    private void onHomePressed() {
        MeetingUiUtils.closeRemoteViews(layoutManager, meetingCalling);
        if (floatVideoManager != null) {
            floatVideoManager.MaxToSmallByHome();
        }
    }
}

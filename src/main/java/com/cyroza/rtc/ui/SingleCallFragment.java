package com.cyroza.rtc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyroza.rtc.CallActions;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.model.impl.base.CallModel;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.MeetingCalling;
import com.cyroza.rtc.model.MeetingCallingDelegate;
import com.cyroza.rtc.model.SingleParam;
import com.cyroza.rtc.ui.videolayout.SoundPoolManager;
import com.cyroza.smart.base.EnvConfig;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.utils.Logger;
import com.cyroza.smart.utils.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The one-to-one call: the caller (roleType 2) enters the room the service opened and waits for the other user;
 * the called user (roleType 1) answers (enterRoom) or refuses. Either side hangs up; the call ends when the other
 * user leaves, and after 45 seconds without an answer.
 */
public class SingleCallFragment extends Fragment {
    private static final long WAITING = 45000L;

    private SingleParam param;
    private GMVideoUserInfo that;
    private MeetingCalling meetingCalling;
    private TextView stateText;
    private View acceptButton;
    private TXCloudVideoView localVideo;
    private TXCloudVideoView remoteVideo;
    private boolean entered;
    private final Runnable timeout = this::onHangupClick;

    public static SingleCallFragment newInstance(Bundle bundle) {
        SingleCallFragment fragment = new SingleCallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isVideo() {
        return param.getCallType() != GMeetingManager.TYPE_AUDIO;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rtc_single_call_fragment, container, false);
        param = getArguments() == null ? null : (SingleParam) getArguments().getSerializable("single_param");
        if (param == null || param.getThatUserInfo() == null) {
            finishCall();
            return root;
        }
        that = param.getThatUserInfo();
        stateText = root.findViewById(R.id.single_call_state);
        acceptButton = root.findViewById(R.id.single_accept);
        localVideo = root.findViewById(R.id.single_local_video);
        remoteVideo = root.findViewById(R.id.single_remote_video);
        ((TextView) root.findViewById(R.id.single_user_name)).setText(that.getUserTypeTitle());
        root.findViewById(R.id.single_hangup).setOnClickListener(v -> onHangupClick());
        acceptButton.setOnClickListener(v -> accept());
        GMeetingManager.getInstance().mRoomID = param.getRoomId();
        GMeetingManager.getInstance().mGroupId = param.getGroupID();
        meetingCalling = MeetingCalling.sharedInstance(requireContext());
        meetingCalling.addDelegate(delegate);
        if (param.getRoleType() == 2) {
            acceptButton.setVisibility(View.GONE);
            stateText.setText("等待对方接听…");
            EnvConfig.userSig = param.getUserSig();
            CallActions.playCallRingtone(requireContext(), true);
            openCamera();
            meetingCalling.groupCall(Collections.singletonList(that.getUserId()), param.getCallType(),
                    param.getGroupID(), GMeetingManager.getInstance().getLoginUserInfo().getUserId(), param.getRoomId());
        } else {
            stateText.setText(isVideo() ? "邀请你视频通话" : "邀请你语音通话");
        }
        MeetingUiUtils.scheduleDelay(that.getUserId(), timeout, WAITING);
        return root;
    }

    private MeetingParams roomParams() {
        MeetingParams params = new MeetingParams();
        params.setGroupId(param.getGroupID());
        params.setRoomId(param.getRoomId());
        params.setGroupType(1);
        return params;
    }

    /** The called user answers: the service lets the user into the room, then the engine enters it. */
    private void accept() {
        acceptButton.setEnabled(false);
        MeetingParams params = roomParams();
        params.setUser(GMeetingManager.getInstance().getLoginUserInfo());
        MeetingRequests.leaveMeeting(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String code, int tag, MeetingResp resp) {
                SoundPoolManager.getInstance().destroy();
                EnvConfig.userSig = resp.getUserSig();
                acceptButton.setVisibility(View.GONE);
                CallModel model = new CallModel();
                model.roomId = param.getRoomId();
                model.callType = param.getCallType();
                model.groupId = param.getGroupID();
                model.callId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
                model.action = 1;
                model.invitedList = new ArrayList<>();
                openCamera();
                meetingCalling.accept(model, that.getUserId());
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showToast(message == null ? "接听失败" : message);
                finishCall();
            }
        });
    }

    private void openCamera() {
        if (isVideo()) {
            meetingCalling.openCamera(true, localVideo);
        }
    }

    /** Hangs up (in the room), or refuses (called, not answered); either way the screen closes. */
    private void onHangupClick() {
        MeetingParams params = roomParams();
        params.setCaller(GMeetingManager.getInstance().getLoginUserInfo().setCallerId(that.getUid()));
        NetCallBack<MeetingResp> close = new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String code, int tag, MeetingResp resp) {
                finishCall();
            }

            @Override
            public void onFail(String message) {
                finishCall();
            }
        };
        if (param.getRoleType() == 1 && !entered) {
            MeetingRequests.muteVideo(params, close);
        } else {
            MeetingRequests.getMeetingDetail(params, close);
        }
    }

    private final MeetingCallingDelegate delegate = new MeetingCallingDelegate() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            ToastUtil.showToast(errorMsg);
            finishCall();
        }

        @Override
        public void onCallEnd() {
            finishCall();
        }

        @Override
        public void onCallingCancel() {
            finishCall();
        }

        @Override
        public void onCallingTimeout() {
            finishCall();
        }

        @Override
        public void onExitRoom(int reason) {
            entered = false;
        }

        @Override
        public void onUserEnter(String userId) {
            if (!userId.equals(that.getUserId())) {
                return;
            }
            entered = true;
            MeetingUiUtils.cancelDelay(that.getUserId());
            SoundPoolManager.getInstance().destroy();
            GMeetingManager.getInstance().setVideoStatus(true);
            stateText.setText("通话中");
        }

        @Override
        public void onUserLeave(String userId) {
            if (userId.equals(that.getUserId())) {
                ToastUtil.showToast("对方已挂断");
                finishCall();
            }
        }

        @Override
        public void onReject(String userId) {
            finishCall();
        }

        @Override
        public void onNoResp(String userId) {
            finishCall();
        }

        @Override
        public void onLineBusy(String userId) {
            ToastUtil.showToast("对方忙线中");
            finishCall();
        }

        @Override
        public void onInvited(String inviter, List<String> userIdList, boolean isGroupCall, int callType) {
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (!userId.equals(that.getUserId())) {
                return;
            }
            if (available) {
                meetingCalling.startRemoteView(userId, remoteVideo);
            } else {
                meetingCalling.stopRemoteView(userId);
            }
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        }
    };

    /** Ends the call on this side and closes the screen. */
    public void finishCall() {
        release();
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** The screen may also be closed from outside (the service's hang-up message): the call ends with it. */
    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
        if (that != null) {
            MeetingUiUtils.cancelDelay(that.getUserId());
        }
        SoundPoolManager.getInstance().destroy();
        if (meetingCalling != null) {
            meetingCalling.removeDelegate(delegate);
            meetingCalling.stopCall();
            meetingCalling.destroy();
            meetingCalling = null;
        }
    }

    /** The screen is visible again: the camera comes back on a video call. */
    public void onActivityStart() {
        if (meetingCalling != null && (entered || param.getRoleType() == 2)) {
            openCamera();
        }
    }

    /** The screen is hidden: the camera is released. */
    public void onActivityStop() {
        if (meetingCalling != null && isVideo()) {
            meetingCalling.closeCamera();
        }
    }

    public void onHomeKeyPressed() {
        Logger.e("single call: home key");
        onActivityStop();
    }
}

/*
 * Drives one audio or video call screen. The constructor reads the call's action and channel from
 * the launching intent, looks up the peer, registers a broadcast receiver for peer events and
 * starts the outgoing or incoming flow. Progress is kept in the static VideoChatActivity.STATUS,
 * while channelJoined, callResult and actionType are shared by the UI methods, the receiver, three
 * 60-second timers and the session callbacks. A call becomes active when the session reports the
 * peer joined. It ends either by leaving the channel, whose onLeaveChannel callback calls
 * releaseResources, or by calling releaseResources directly when no channel was joined. Views are
 * reached through a weak reference, and the three small Runnable classes switch them on the UI
 * thread.
 */
package com.cyroza.im.chat.video.chat;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.view.CustomDialogUtil;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.GomePermissionSettingListener;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.im.IMModule;
import com.cyroza.im.chat.chat.helper.TextMsgHelper;
import com.cyroza.im.chat.video.util.CheckAudioPermission;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.meixin.sessionsdk.SessionAVMgrHandler;
import com.mx.zalrefen.GCommonDialog;

import java.lang.ref.WeakReference;

public class VideoChatPresenter implements SoundPool.OnLoadCompleteListener, SessionAVMgrHandler {
    /**
     * Set true by onJoinChannelSuccess, which the session SDK calls; volatile so the receiver,
     * timers and UI methods see the write. End paths check it to choose leaveChannel, whose
     * callback releases, over releasing directly.
     */
    private volatile boolean channelJoined;

    private Context context;
    private Activity activity;
    private long currentUserId;
    private boolean callFinished;
    private String channelId;
    private boolean cameraEnabled = true;
    private boolean phoneMuted = false;
    /**
     * False means local video in the small view and the peer in the big one, as onPeerJoined and
     * SwitchToVideoRunnable lay them out; swapViews flips it.
     */
    private boolean viewsSwapped = false;
    private OnCancelViewCanClick cancelClickListener;
    /**
     * Starts at -1, meaning no outcome yet. Hang-up, cancel, refuse and busy set it to -2, and
     * onPeerJoined stores the peer's uid, which swapViews then uses as the remote canvas id. The
     * timers' onFinish only report a timeout while it is still -1.
     */
    private long callResult = -1;
    /**
     * Last value formatted by durationTimer, used in the end and interruption messages; stays
     * "00:00" if the timer never ticked.
     */
    private String callDuration = "00:00";
    /**
     * Captured once in the constructor, so startAlert and stopAlert take the same branch even if
     * the ringer mode changes during the call.
     */
    private int ringerMode;
    private Vibrator vibrator;
    private SoundPool soundPool;
    /**
     * Holds the sample id returned by load until onLoadComplete replaces it with the id of the
     * playing stream that stopAlert stops.
     */
    private int soundStreamId;
    UserRealm peerUser;
    /**
     * One of the ACTION_ constants from the intent. The switch handlers rewrite it to an audio
     * action, and it picks the kind (audiochat or videochat) of each outgoing message.
     */
    private int actionType;
    VideoChatManager chatManager;
    /**
     * Weak so the presenter does not keep a finished screen alive; most uses check get() for null
     * first.
     */
    WeakReference<VideoChatView> viewRef;
    private IMUseCase imUseCase;
    /**
     * Guards unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
     * registered, because several end paths lead into releaseResources.
     */
    private boolean receiverUnregistered;

    /**
     * Field initializers, including the timers and actionReceiver, have already run, so the
     * receiver registered here and the timers used by initCall are non-null. The steps run in
     * order: sound pool, session manager, intent extras, peer lookup, ringer mode, user id,
     * receiver, and finally initCall, which needs all of them.
     */
    VideoChatPresenter(VideoChatView view) {
        this.viewRef = new WeakReference<>(view);
        context = view.getAppContext();
        activity = view.getActivity();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // SoundPool.Builder exists from API 21. Both branches allow one stream on the system
        // stream type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attBuilder = new AudioAttributes.Builder();
            attBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            builder.setAudioAttributes(attBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);// deprecated after Lollipop
        }
        // Registered before any load, so onLoadComplete starts the ring as soon as the load in
        // startAlert finishes.
        soundPool.setOnLoadCompleteListener(this);
        chatManager = new VideoChatManager(context);
        // Registers this presenter as the SessionAVMgrHandler, so join, leave and peer callbacks
        // come back to the callback methods below.
        chatManager.initSession(this);
        imUseCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);

        // Without an "action" extra, getInt returns 0, which matches no case in initCall, so no
        // call flow starts.
        Bundle bundle = view.getActivity().getIntent().getExtras();
        if (bundle != null) {
            actionType = bundle.getInt("action");
            channelId = bundle.getString("channelId");
            peerUser = CommonRealmHelper.getRealm().where(UserRealm.class)
                    .equalTo("userId", String.valueOf(ImUtil.getInstance().getPeerUserId(channelId))).findFirst();
        }
        // After this block peerUser is never null: it is either the stored user, an unmanaged copy
        // of a stored user, or a placeholder with empty picture and nickname and id "-1", so the
        // views always get an object.
        if (peerUser == null) {
            UserRealm user = CommonRealmHelper.getRealm().where(UserRealm.class)
                    .equalTo("userId", "" + ImUtil.getInstance().getPeerUserId(channelId)).findFirst();
            peerUser = new UserRealm();
            if (user != null) {
                peerUser.setUserId(String.valueOf(user.getUserId()));
                peerUser.setUserPic(user.getUserPic());
                peerUser.setNickname(user.getNickname());
                peerUser.setUsertType(user.getUsertType());
            } else {
                peerUser.setUserPic("");
                peerUser.setNickname("");
                peerUser.setUserId("-1");
            }
        }
        if (audioManager != null) {
            ringerMode = audioManager.getRingerMode();
        }
        // Long.parseLong throws NumberFormatException if the current user id is not numeric, which
        // aborts construction.
        currentUserId = Long.parseLong(CurrentUserApi.getUserId());

        // Call-ending and switch actions handled by actionReceiver; they are plain strings, so the
        // broadcasting side must use the same names.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refuse_action");
        filter.addAction("hang_up_action");
        filter.addAction("switch_audio_action");
        filter.addAction("cancel_action");
        filter.addAction("busy_action");
        // SDK_TIRAMISU and RECEIVER_NOT_EXPORTED mirror API level 33 and the platform flag of that
        // name; with the flag, only broadcasts from this app reach the receiver.
        if (Build.VERSION.SDK_INT >= SDK_TIRAMISU) {
            context.registerReceiver(actionReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(actionReceiver, filter);
        }
        receiverUnregistered = false;

        initCall();
    }

    /**
     * Starts the flow chosen by actionType. Calling sides join the channel at once and start
     * connectTimer. Answering sides ring and start answerTimer only after the permission check,
     * and join later through checkPermissionsAndNetwork. Any other actionType does nothing.
     */
    private void initCall() {
        switch (actionType) {
            case ACTION_START_AUDIO_CALL:
                VideoChatActivity.STATUS = STATUS_INVITING;
                startAlert();
                // 我方启动该操作
                chatManager.joinChannel(channelId, currentUserId);
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().showSendAudioView(peerUser);
                }
                connectTimer.start();
                break;
            case ACTION_ACCEPT_AUDIO_REQUEST:
                // Without an activity no permission request can be shown, so the incoming call
                // gets no ring and no timer.
                if (activity == null) {
                    return;
                }
                requestPermissions(new PermissionItem[]{new PermissionItem(Manifest.permission.RECORD_AUDIO)}, new GomePermissionListener() {
                    @Override
                    public void onGomePermission(String[] gomePermissions, int[] grantResults) {
                        // The framework result and CheckAudioPermission must both agree. On
                        // denial, the button in the info dialog hangs up, which sends the decline
                        // text and releases.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && CheckAudioPermission.hasAudioPermission()) {
                            VideoChatActivity.STATUS = STATUS_WAIT_FOR_ANSWER;
                            answerTimer.start();
                            startAlert();
                            if (viewRef != null && viewRef.get() != null) {
                                viewRef.get().showReceiveAudioView(peerUser);
                            }
                        } else {
                            if (activity != null) {
                                CustomDialogUtil.showInfoDialog(activity, "提示", GomePermissionUtil.getPermissionMessage(context, Manifest.permission.RECORD_AUDIO), "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        hangUp();
                                    }
                                });
                            }
                        }
                    }
                });
                break;
            case ACTION_START_VIDEO_CALL:
                // 我方启动该操作
                VideoChatActivity.STATUS = STATUS_INVITING;
                startAlert();
                chatManager.joinChannel(channelId, currentUserId);
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().showSendVideoView(peerUser);
                    // Shows the local camera preview full-size while inviting; once the peer
                    // joins, SwitchToVideoRunnable moves local video to the small view.
                    chatManager.playVideo(viewRef.get().getBigSfView());
                }
                connectTimer.start();
                break;
            case ACTION_ACCEPT_VIDEO_REQUEST:
                // 收到对方的视频通话请求
                if (activity == null) {
                    return;
                }
                requestPermissions(new PermissionItem[]{new PermissionItem(Manifest.permission.RECORD_AUDIO), new PermissionItem(Manifest.permission.CAMERA)}, new GomePermissionListener() {
                    @Override
                    public void onGomePermission(String[] gomePermissions, int[] grantResults) {
                        // Results are read by position, audio at 0 and camera at 1, in the order
                        // the items were passed.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && CheckAudioPermission.hasAudioPermission() && CheckAudioPermission.hasCameraPermission()) {
                            VideoChatActivity.STATUS = STATUS_WAIT_FOR_ANSWER;
                            answerTimer.start();
                            startAlert();
                            if (viewRef != null && viewRef.get() != null) {
                                viewRef.get().showReceiveVideoView(peerUser);
                            }
                        } else {
                            if (activity != null) {
                                CustomDialogUtil.showInfoDialog(activity, "提示", GomePermissionUtil.getPermissionMessage(context, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        hangUp();
                                    }
                                });
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Wraps the permission library. If the user is sent to the settings screen, the call is hung
     * up and the activity finished, so the call never resumes from there.
     */
    protected void requestPermissions(PermissionItem[] permissionItems, GomePermissionListener listener) {
        new GomePermissionManager.Builder(permissionItems).setGomePermissionListener(listener)
                .setGomePermissionSettingListener(new GomePermissionSettingListener() {
                    @Override
                    public void onGomePermissionSetting() {
                        hangUp();
                        activity.finish();
                    }
                }).setDialogCancel(true).builder().request(activity);
    }

    /**
     * In vibrate or silent mode only an answering side vibrates: 1 s off, 2 s on, 1 s off, 2 s on,
     * repeating from index 0 until stopAlert cancels it. A calling side gets no alert in those
     * modes. In normal mode both sides load the ring sound, and playback starts in onLoadComplete.
     */
    private void startAlert() {
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_VIBRATE:
            case AudioManager.RINGER_MODE_SILENT:
                BDebug.d(TAG, "震动模式 action=" + actionType);
                // 只有来电方震动
                if (actionType == ACTION_ACCEPT_AUDIO_REQUEST || actionType == ACTION_ACCEPT_VIDEO_REQUEST) {
                    vibrator.vibrate(new long[]{1000, 2000, 1000, 2000}, 0);
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                BDebug.d(TAG, "播放声音模式 action=" + actionType);
                soundStreamId = soundPool.load(context, R.raw.video_chat_sound, 1);
                break;
        }
    }

    /**
     * Takes the same branch as startAlert; in normal mode it stops whatever id soundStreamId holds
     * at that moment.
     */
    private void stopAlert() {
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_VIBRATE:
            case AudioManager.RINGER_MODE_SILENT:
                BDebug.d(TAG, "停止震动 action=" + actionType);
                vibrator.cancel();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                BDebug.d(TAG, "停止播放声音 action=" + actionType);
                soundPool.stop(soundStreamId);
                break;
        }
    }

    /**
     * Handles the peer-side actions. The end actions set callResult to -2 so pending timeouts post
     * nothing. They then leave the channel if it was joined, letting onLeaveChannel release, or
     * release at once otherwise. "busy_action" does the same after a toast.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "refuse_action":
                case "hang_up_action":
                case "cancel_action":
                    callResult = -2;
                    if (channelJoined) {
                        chatManager.leaveChannel();
                    } else {
                        releaseResources();
                    }
                    break;
                case "busy_action":
                    ToastUtils.showToast(VideoChatPresenter.this.context, "对方忙线中");
                    callResult = -2;
                    if (channelJoined) {
                        chatManager.leaveChannel();
                    } else {
                        releaseResources();
                    }
                    break;
                case "switch_audio_action":
                    // From here the call counts as an answering audio call whichever side started
                    // it, so later messages use "audiochat" and endCall before talking takes the
                    // hangUp path.
                    actionType = ACTION_ACCEPT_AUDIO_REQUEST;
                    ToastUtils.showToast(VideoChatPresenter.this.context, "对方已切到语音聊天");
                    // While talking, the speaker goes off and local video stops publishing; before
                    // that, only the incoming screen changes to audio.
                    if (VideoChatActivity.STATUS == STATUS_TALKING) {
                        speakerOn = false;
                        chatManager.setSpeakerphoneEnabled(speakerOn);
                        chatManager.unpublishVideo();
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().showAudioView(peerUser);
                        }
                    } else {
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().showReceiveAudioView(peerUser);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Common teardown for the end paths. The order is: tell the listener the cancel completed,
     * stop ringing, release the session, reset speaker and the shared STATUS, cancel all four
     * timers, release the sound pool, unregister the receiver once, then finish the activity.
     */
    private void releaseResources() {
        BDebug.d(TAG, "解绑 action=" + actionType);
        if (cancelClickListener != null) {
            cancelClickListener.onCancelActionCompleted();
        }
        stopAlert();
        if (chatManager != null) {
            chatManager.release();
        }
        speakerOn = false;
        VideoChatActivity.STATUS = STATUS_IDLE;
        connectTimer.cancel();
        answerTimer.cancel();
        durationTimer.cancel();
        interruptTimer.cancel();
        // After this the pool cannot ring again, so the presenter is not reusable after teardown.
        soundPool.release();
        if (context != null && !receiverUnregistered) {
            context.unregisterReceiver(actionReceiver);
            receiverUnregistered = true;
        }
        if (activity != null) {
            activity.finish();
        }
        BDebug.d(TAG, "--after finish");
    }

    /**
     * This side drops video and becomes the calling side of an audio call. It tells the peer with
     * a "[语音聊天]" text (last argument 15), stops publishing video and shows the outgoing audio
     * view.
     */
    public void switchToAudio() {
        speakerOn = false;
        chatManager.setSpeakerphoneEnabled(speakerOn);
        actionType = ACTION_START_AUDIO_CALL;
        imUseCase.sendText(channelId, "[语音聊天]", 1, 1, "audiochat", 15);
        chatManager.unpublishVideo();
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showSendAudioView(peerUser);
        }
        ToastUtils.showToast(context, "已切到语音聊天");
    }

    /**
     * Switches to audio while keeping this side's role: a started video call becomes a started
     * audio call, and an answered one becomes an answered audio call. It sends the same code 15
     * text as switchToAudio and shows the talking audio view.
     */
    public void acceptAudioSwitch() {
        speakerOn = false;
        imUseCase.sendText(channelId, "[语音聊天]", 1, 1, "audiochat", 15);
        if (actionType == ACTION_START_VIDEO_CALL) {
            actionType = ACTION_START_AUDIO_CALL;
        }
        if (actionType == ACTION_ACCEPT_VIDEO_REQUEST) {
            actionType = ACTION_ACCEPT_AUDIO_REQUEST;
        }
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showAudioView(peerUser);
        }
        if (chatManager != null) {
            chatManager.setSpeakerphoneEnabled(speakerOn);
            chatManager.unpublishVideo();
        }
        ToastUtils.showToast(context, "已切到语音聊天");
    }

    /**
     * Makes this side an answering audio call, then answers through checkPermissionsAndNetwork.
     * That call joins the channel and, since actionType is now ACTION_ACCEPT_AUDIO_REQUEST, starts
     * durationTimer.
     */
    public void redoAudioSwitch() {
        speakerOn = false;
        chatManager.setSpeakerphoneEnabled(speakerOn);
        actionType = ACTION_ACCEPT_AUDIO_REQUEST;
        imUseCase.sendText(channelId, "[语音聊天]", 1, 1, "audiochat", 15);
        chatManager.unpublishVideo();
        checkPermissionsAndNetwork();
        ToastUtils.showToast(context, "已切到语音聊天");
    }

    /**
     * Ends a talking call. Leaving the channel leads to onLeaveChannel and releaseResources, while
     * a local record "通话时长 <duration>" of the call's kind with code 3 is built and passed to
     * IMManager. Returns true on every path.
     */
    public boolean finishCall() {
        chatManager.leaveChannel();
        durationTimer.cancel();
        String message = "通话时长 " + callDuration;
        XMessage xMsg = null;
        switch (actionType) {
            case ACTION_START_AUDIO_CALL:
            case ACTION_ACCEPT_AUDIO_REQUEST:
                xMsg = TextMsgHelper.createTextMessageWithChannel(message, channelId, 1, 0, "audiochat", 3);
                break;
            case ACTION_START_VIDEO_CALL:
            case ACTION_ACCEPT_VIDEO_REQUEST:
                xMsg = TextMsgHelper.createTextMessageWithChannel(message, channelId, 1, 0, "videochat", 3);
                break;
        }
        IMManager.getInstance().isMessageValid(xMsg);
        callFinished = true;
        return true;
    }

    /**
     * Counts up, not down: DURATION_TIME is five days, so the elapsed time is DURATION_TIME minus
     * the time left. A calling side starts it in onPeerJoined, an answering side in
     * checkPermissionsAndNetwork.
     */
    private CountDownTimer durationTimer = new CountDownTimer(DURATION_TIME, INTERVAL_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Holds elapsed whole seconds: after 75 s, millisUntilFinished is about DURATION_TIME
            // - 75000, giving 75 and the text "01:15".
            long secondsLeft = (DURATION_TIME - millisUntilFinished) / 1000;
            callDuration = formatDuration(secondsLeft);
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateCountDown(callDuration);
            }
        }

        @Override
        public void onFinish() {
            finishCall();
        }
    };

    /**
     * Flips cameraEnabled and passes the new value, so starting from true the first call passes
     * false.
     */
    public void toggleCamera() {
        cameraEnabled = !cameraEnabled;
        chatManager.switchCamera(cameraEnabled);
    }

    /**
     * Declines or abandons an answering side's call and never leaves the channel. callResult is
     * set to -2 before answerTimer.onFinish is called by hand, so onFinish only resets STATUS and
     * returns without building the no-answer record. Only the answering actions send a decline
     * text (code 7), and releaseResources then tears down at once.
     */
    public void hangUp() {
        stopAlert();
        callResult = -2;
        answerTimer.cancel();
        answerTimer.onFinish();
        switch (actionType) {
            case ACTION_ACCEPT_AUDIO_REQUEST:
                imUseCase.sendText(channelId, "[语音聊天]", 1, 0, "audiochat", 7);
                break;
            case ACTION_ACCEPT_VIDEO_REQUEST:
                imUseCase.sendText(channelId, "[视频聊天]", 1, 0, "videochat", 7);
                break;
        }
        releaseResources();
    }

    /**
     * Answers an incoming call. The permission request is asynchronous and the join below does not
     * wait for it; a later denial hangs up through the info dialog. On mobile data (network up, no
     * Wi-Fi) the user must confirm first, and cancelling hangs up. On Wi-Fi, or with no network at
     * all, the channel is joined directly.
     */
    public void checkPermissionsAndNetwork() {
        if (actionType == ACTION_ACCEPT_VIDEO_REQUEST) {
            requestPermissions(new PermissionItem[]{new PermissionItem(Manifest.permission.RECORD_AUDIO), new PermissionItem(Manifest.permission.CAMERA)}, new GomePermissionListener() {
                @Override
                public void onGomePermission(String[] gomePermissions, int[] grantResults) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || !CheckAudioPermission.hasAudioPermission() || !CheckAudioPermission.hasCameraPermission()) {
                        if (activity != null) {
                            CustomDialogUtil.showInfoDialog(activity, "提示", GomePermissionUtil.getPermissionMessage(context, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    hangUp();
                                }
                            });
                        }
                    }
                }
            });
        } else if (actionType == ACTION_ACCEPT_AUDIO_REQUEST) {
            requestPermissions(new PermissionItem[]{new PermissionItem(Manifest.permission.RECORD_AUDIO)}, new GomePermissionListener() {
                @Override
                public void onGomePermission(String[] gomePermissions, int[] grantResults) {
                    // When granted there is nothing more to do; the join below proceeds on its
                    // own.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && CheckAudioPermission.hasAudioPermission()) {

                    } else {
                        if (activity != null) {
                            CustomDialogUtil.showInfoDialog(activity, "提示", GomePermissionUtil.getPermissionMessage(context, Manifest.permission.RECORD_AUDIO), "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    hangUp();
                                }
                            });
                        }
                    }
                }
            });
        }
        if (!NetUtils.isWifi(context) && NetUtils.isNetworkAvailable(context)) {
            GCommonDialog.Builder builder = new GCommonDialog.Builder(activity);
            builder.setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                    .setPositiveName("确定")
                    .setNegativeName("取消")
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        public void onClick(View v) {
                            chatManager.joinChannel(channelId, currentUserId);
                            // Only an answering side starts durationTimer here; a calling side
                            // starts it in onPeerJoined.
                            if (actionType == ACTION_ACCEPT_AUDIO_REQUEST || actionType == ACTION_ACCEPT_VIDEO_REQUEST) {
                                durationTimer.start();
                            }
                        }
                    })
                    .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                        @Override
                        public void onClick(View v) {
                            hangUp();
                        }
                    })
                    .build()
                    .show();
        } else {
            chatManager.joinChannel(channelId, currentUserId);
            if (actionType == ACTION_ACCEPT_AUDIO_REQUEST || actionType == ACTION_ACCEPT_VIDEO_REQUEST) {
                durationTimer.start();
            }
        }
    }

    /**
     * Cancels a call before talking; endCall uses it for calling sides. Setting callResult to -2
     * and cancelling connectTimer keep a timeout record from also appearing. With no network, the
     * "已取消" record (code 5) is only built locally through IMManager; otherwise a code 5 text goes
     * to the peer. Returns true on every path.
     */
    public boolean cancelCall() {
        BDebug.d(TAG, "cancelThePhone==" + channelJoined + "==tt:" + Thread.currentThread().getId());
        if (cancelClickListener != null) {
            // Paired with onCancelActionCompleted, which releaseResources calls first.
            cancelClickListener.onCancelActionStart();
        }
        stopAlert();
        callResult = -2;
        connectTimer.cancel();
        if (!NetUtils.isNetworkAvailable(context)) {
            switch (actionType) {
                case ACTION_START_AUDIO_CALL:
                case ACTION_ACCEPT_AUDIO_REQUEST:
                    XMessage xMsg = TextMsgHelper.createTextMessageWithChannel("已取消", channelId, 1, 0, "audiochat", 5);
                    IMManager.getInstance().isMessageValid(xMsg);
                    break;
                case ACTION_START_VIDEO_CALL:
                case ACTION_ACCEPT_VIDEO_REQUEST:
                    XMessage message = TextMsgHelper.createTextMessageWithChannel("已取消", channelId, 1, 0, "videochat", 5);
                    IMManager.getInstance().isMessageValid(message);
                    break;
            }
        } else {
            switch (actionType) {
                case ACTION_START_AUDIO_CALL:
                case ACTION_ACCEPT_AUDIO_REQUEST:
                    imUseCase.sendText(channelId, "[语音聊天]", 1, 0, "audiochat", 5);
                    break;
                case ACTION_START_VIDEO_CALL:
                case ACTION_ACCEPT_VIDEO_REQUEST:
                    imUseCase.sendText(channelId, "[视频聊天]", 1, 0, "videochat", 5);
                    break;
            }
        }
        // Without a joined channel, no leave happens and releaseResources() is called directly.
        if (channelJoined && chatManager != null) {
            chatManager.leaveChannel();
        } else {
            releaseResources();
        }
        return true;
    }

    /**
     * The flag, the view and the session manager are updated in that order from the same value.
     */
    public void toggleMute() {
        phoneMuted = !phoneMuted;
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().togglePhoneMute(phoneMuted);
        }
        chatManager.setAudioMuted(phoneMuted);
    }

    /**
     * Same order as toggleMute; the Runnables also write speakerOn, so this flip starts from
     * whatever they left.
     */
    public void toggleSpeaker() {
        speakerOn = !speakerOn;
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().toggleOpenSpeaker(speakerOn);
        }
        chatManager.setSpeakerphoneEnabled(speakerOn);
    }

    /**
     * Package-private so the switch Runnables can read and set it on the UI thread.
     */
    boolean speakerOn = false;

    /**
     * Only while talking. Both canvases are first detached with null, then rebound the other way
     * round: local to big and peer (uid in callResult) to small when swapping, and back when
     * restoring. The flag flips even if the view is gone.
     */
    public void swapViews() {
        if (VideoChatActivity.STATUS == STATUS_TALKING) {
            if (viewsSwapped) {
                chatManager.toggleCanvas(currentUserId, null);
                chatManager.toggleCanvas(callResult, null);
                if (viewRef != null && viewRef.get() != null) {
                    chatManager.toggleCanvas(currentUserId, viewRef.get().getSmallSfView());
                    chatManager.toggleCanvas(callResult, viewRef.get().getBigSfView());
                }
                viewsSwapped = false;
            } else {
                chatManager.toggleCanvas(currentUserId, null);
                chatManager.toggleCanvas(callResult, null);
                if (viewRef != null && viewRef.get() != null) {
                    chatManager.toggleCanvas(currentUserId, viewRef.get().getBigSfView());
                    chatManager.toggleCanvas(callResult, viewRef.get().getSmallSfView());
                }
                viewsSwapped = true;
            }
        }
    }

    /**
     * Single end action: a talking call finishes, a calling side cancels and an answering side
     * hangs up.
     */
    public void endCall() {
        if (VideoChatActivity.STATUS == STATUS_TALKING) {
            finishCall();
        } else {
            switch (actionType) {
                case ACTION_START_AUDIO_CALL:
                case ACTION_START_VIDEO_CALL:
                    cancelCall();
                    break;
                case ACTION_ACCEPT_AUDIO_REQUEST:
                case ACTION_ACCEPT_VIDEO_REQUEST:
                    hangUp();
                    break;
            }
        }
    }

    /**
     * Gives an answering side 60 s to pick up. It is started in initCall after permissions and
     * cancelled by onPeerJoined, hangUp and releaseResources.
     */
    private CountDownTimer answerTimer = new CountDownTimer(CONNECT_TIME_LIMIT, INTERVAL_TIME) {
        // 接收方接收来电
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            VideoChatActivity.STATUS = STATUS_IDLE;
            BDebug.d(TAG, "接收方超时 finish" + callResult);
            if (callResult != -1) {// 不等于-1说明通话已被挂断或取消
                return;
            }
            // Builds a local "err_未应答" record with code 9 for the unanswered call before
            // releasing.
            XMessage xMsg;
            switch (actionType) {
                case ACTION_ACCEPT_AUDIO_REQUEST:
                    xMsg = TextMsgHelper.createTextMessageWithChannel("err_未应答", channelId, 1, 0, "audiochat", 9);
                    IMManager.getInstance().isMessageValid(xMsg);
                    break;
                case ACTION_ACCEPT_VIDEO_REQUEST:
                    xMsg = TextMsgHelper.createTextMessageWithChannel("err_未应答", channelId, 1, 0, "videochat", 9);
                    IMManager.getInstance().isMessageValid(xMsg);
                    break;
            }
            releaseResources();
        }
    };
    /**
     * Gives a calling side 60 s for the peer to join. It is started by initCall and cancelled by
     * onPeerJoined, cancelCall and releaseResources.
     */
    private CountDownTimer connectTimer = new CountDownTimer(CONNECT_TIME_LIMIT, INTERVAL_TIME) {
        // 发送方发送请求
        @Override
        public void onTick(long millisUntilFinished) {
            BDebug.d(TAG, "connect" + millisUntilFinished);
            // Elapsed whole seconds equal 30 on the tick about halfway through, which shows the
            // hint once.
            if (((CONNECT_TIME_LIMIT - millisUntilFinished) / 1000) == 30) {
                ToastUtils.showToast(context, "对方手机可能不在身边，建议稍后再试");
            }
        }

        @Override
        public void onFinish() {
            BDebug.d(TAG, "连接方发送超时 finish" + callResult);
            VideoChatActivity.STATUS = STATUS_IDLE;
            if (callResult != -1) {
                return;
            }
            // Offline, the unanswered record is built locally; online, a code 9 text goes to the
            // peer. In both cases, leaving the channel (if it was joined) triggers onLeaveChannel
            // and release.
            if (!NetUtils.isNetworkAvailable(context)) {
                switch (actionType) {
                    case ACTION_START_AUDIO_CALL:
                        XMessage xMsg = TextMsgHelper.createTextMessageWithChannel("err_对方未应答", channelId, 1, 0, "audiochat", 9);
                        IMManager.getInstance().isMessageValid(xMsg);
                        break;
                    case ACTION_START_VIDEO_CALL:
                        xMsg = TextMsgHelper.createTextMessageWithChannel("err_对方未应答", channelId, 1, 0, "videochat", 9);
                        IMManager.getInstance().isMessageValid(xMsg);
                        break;
                }
                if (channelJoined) {
                    chatManager.leaveChannel();
                }
            } else {
                switch (actionType) {
                    case ACTION_START_AUDIO_CALL:
                    case ACTION_ACCEPT_AUDIO_REQUEST:
                        imUseCase.sendText(channelId, "[语音聊天]", 1, 0, "audiochat", 9);
                        break;
                    case ACTION_START_VIDEO_CALL:
                    case ACTION_ACCEPT_VIDEO_REQUEST:
                        imUseCase.sendText(channelId, "[视频聊天]", 1, 0, "videochat", 9);
                        break;
                }
                if (channelJoined) {
                    chatManager.leaveChannel();
                }
            }
        }
    };

    /**
     * Starts looping playback (loop -1) of the just-loaded ring at priority 1 and normal rate, and
     * keeps the stream id for stopAlert.
     */
    @Override
    public void onLoadComplete(SoundPool pool, int id, int status) {
        soundStreamId = pool.play(id, 5, 5, 1, -1, 1.0f);
    }

    /**
     * Leaving is asynchronous, so teardown happens here, with releaseResources posted to the UI
     * thread because it finishes the activity. Without an activity nothing is released.
     */
    @Override
    public void onLeaveChannel(SessionStat stat) {
        BDebug.d(TAG, "onLeaveChannel==" + stat);
        BDebug.d(TAG, "--before finish");
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    releaseResources();
                }
            });
        }
    }

    /**
     * This side is in the channel: from now on ending the call goes through leaveChannel().
     */
    @Override
    public void onJoinChannelSuccess(String channelId, long uid) {
        BDebug.d(TAG, "onJoinChannelSuccess==" + channelId);
        channelJoined = true;
    }

    /**
     * The other party is in the channel: the call is answered and talking starts, with the peer's
     * id kept in callResult for the canvases. The calling side counts its duration from here (the
     * answering side from its answer). A peer that comes back after an interruption only stops
     * the interruption timer and redraws the video.
     */
    @Override
    public void onPeerJoined(long uid) {
        BDebug.d(TAG, "onPeerJoined==" + uid);
        callResult = uid;
        boolean video = actionType == ACTION_START_VIDEO_CALL || actionType == ACTION_ACCEPT_VIDEO_REQUEST;
        if (VideoChatActivity.STATUS == STATUS_TALKING) {
            interruptTimer.cancel();
            if (video && activity != null) {
                activity.runOnUiThread(new RedrawVideoViewRunnable(this));
            }
            return;
        }
        stopAlert();
        connectTimer.cancel();
        answerTimer.cancel();
        VideoChatActivity.STATUS = STATUS_TALKING;
        if (actionType == ACTION_START_AUDIO_CALL || actionType == ACTION_START_VIDEO_CALL) {
            durationTimer.start();
        }
        // STATUS is already talking at this point, but without an activity or view the screen is
        // not switched.
        if (activity == null || viewRef.get() == null) {
            return;
        }
        if (video) {
            // Binds the peer's stream to the big view before SwitchToVideoRunnable puts local
            // video in the small one.
            chatManager.toggleCanvas(uid, viewRef.get().getBigSfView());
            activity.runOnUiThread(new SwitchToVideoRunnable(this));
        } else {
            activity.runOnUiThread(new SwitchToAudioRunnable(this));
        }
    }

    /**
     * The other party dropped out while talking: it has 60 seconds to come back.
     */
    @Override
    public void onPeerLeft(long uid) {
        BDebug.d(TAG, "onPeerLeft==" + uid);
        if (VideoChatActivity.STATUS == STATUS_TALKING) {
            interruptTimer.start();
        }
    }

    /**
     * onCancelActionStart fires first in cancelCall, and onCancelActionCompleted fires first in
     * releaseResources, whichever path reached it.
     */
    interface OnCancelViewCanClick {
        void onCancelActionStart();

        void onCancelActionCompleted();
    }

    void setCancelClickListener(OnCancelViewCanClick clickListener) {
        this.cancelClickListener = clickListener;
    }

    /**
     * Handles an intent for another call while this one is open. If its channelId is non-empty and
     * differs, a code 11 text of the matching kind goes to that other channel and the current call
     * is left as it is. A missing or identical id does nothing.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String channelId = extras.getString("channelId");
                int action = extras.getInt("action");
                if (!TextUtils.isEmpty(channelId) && ! this.channelId.equals(channelId)) {
                    IMUseCase caseManager = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
                    switch (action) {
                        case ACTION_START_AUDIO_CALL:
                        case ACTION_ACCEPT_AUDIO_REQUEST:
                            caseManager.sendText(channelId, "[语音聊天]", 1, 0, "audiochat", 11);
                            break;
                        case ACTION_START_VIDEO_CALL:
                        case ACTION_ACCEPT_VIDEO_REQUEST:
                            caseManager.sendText(channelId, "[视频聊天]", 1, 0, "videochat", 11);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Started by onPeerLeft while talking and cancelled if the peer joins again; when it runs out,
     * the call counts as dropped.
     */
    private CountDownTimer interruptTimer = new CountDownTimer(60 * 1000L, INTERVAL_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            durationTimer.cancel();
            // Builds a local "通话中断 <duration>" record with code 13, then leaves the channel so
            // that onLeaveChannel releases.
            String message = "通话中断 " + callDuration;
            XMessage xMessage = null;
            switch (actionType) {
                case ACTION_START_AUDIO_CALL:
                case ACTION_ACCEPT_AUDIO_REQUEST:
                    xMessage = TextMsgHelper.createTextMessageWithChannel(message, channelId, 1, 0, "audiochat", 13);
                    break;
                case ACTION_START_VIDEO_CALL:
                case ACTION_ACCEPT_VIDEO_REQUEST:
                    xMessage = TextMsgHelper.createTextMessageWithChannel(message, channelId, 1, 0, "videochat", 13);
                    break;
            }
            IMManager.getInstance().isMessageValid(xMessage);
            if (channelJoined) {
                chatManager.leaveChannel();
            }
        }
    };
    private static final String TAG = "SessionSDK";
    private static final int ACTION_START_AUDIO_CALL = 1;
    private static final int ACTION_ACCEPT_AUDIO_REQUEST = 2;
    private static final int ACTION_START_VIDEO_CALL = 3;
    private static final int ACTION_ACCEPT_VIDEO_REQUEST = 4;
    /**
     * Values written to the static VideoChatActivity.STATUS, which the receiver, timers and
     * callbacks read to tell idle, inviting, waiting and talking apart.
     */
    private static final int STATUS_IDLE = -1;
    private static final int STATUS_TALKING = 1;
    private static final int STATUS_INVITING = 2;
    private static final int STATUS_WAIT_FOR_ANSWER = 3;
    /**
     * Five days in milliseconds (432,000,000, within int range before it is widened), long enough
     * to make durationTimer a count-up clock.
     */
    private static final long DURATION_TIME = 5 * 24 * 60 * 60 * 1000;
    private static final long CONNECT_TIME_LIMIT = 60 * 1000L;
    private static final long INTERVAL_TIME = 1000L;
    private static final int SDK_TIRAMISU = 33;
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Pads 0 to 9 to two digits, so 7 becomes "07" and 42 stays "42"; negative numbers are left
     * unpadded.
     */
    private static String padTwoDigits(long num) {
        return (num >= 0 && num < 10) ? "0" + Long.toString(num) : Long.toString(num);
    }

    /**
     * Formats elapsed seconds as mm:ss under an hour and hh:mm:ss from an hour on; 0 or less gives
     * "00:00". For 3725: 62 minutes, so 1 hour and 2 minutes, and 3725 - 3600 - 120 = 5, giving
     * "01:02:05".
     */
    private String formatDuration(long seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        String durationStr;
        long temp = seconds / 60;
        if (temp < 60) {
            durationStr = padTwoDigits(temp) + ":" + padTwoDigits(seconds % 60);
        } else {
            long temp1 = temp / 60;
            temp = temp % 60;
            durationStr = padTwoDigits(temp1) + ":" + padTwoDigits(temp) + ":"
                    + padTwoDigits(seconds - (temp1 * 3600) - (temp * 60));
        }
        return durationStr;
    }
}

/*
 * Binds one received audio or video call record in the chat list and lets a tap call back on the
 * same channel. createViewDataBinding inflates a full-width row and ties its attach state to a
 * shared counter that turns phone-state listening on and off; that listener keeps callIdle
 * current. bindView picks the icon from the bean's call type and labels the row from its status
 * code. Its click handler debounces taps, checks the network, requests permissions, asks for
 * confirmation off Wi-Fi and then calls startAudioChat or startVideoChat, which go ahead only
 * while callIdle is true.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoChatViewBean;
import com.cyroza.im.chat.video.chat.VideoChatActivity;
import com.cyroza.im.chat.video.util.CheckAudioPermission;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImItemVideoChatReceiveBinding;
import com.cyroza.mobile.frame.util.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.zalrefen.GCommonDialog;

public class VideoChatReceiveViewModel extends ChatBaseItemViewModel {

    // false while a phone call is ringing or active, so no chat is started then
    private boolean callIdle = true;
    // number of this item's views attached to a window; the listener is registered while above zero
    private int attachedViews;
    /**
     * Keeps callIdle in step with the telephony call state. It is registered while an item view
     * created in createViewDataBinding is attached to a window.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // OFFHOOK and RINGING both mark the phone busy and only IDLE clears it; any other
            // state leaves callIdle unchanged.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    callIdle = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    callIdle = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    callIdle = false;
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object viewBean) {
        bindView(binding, (BaseViewBean) viewBean);

    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Until the attach callback registers the listener, callIdle keeps its initial true.
        final TelephonyManager t = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_item_video_chat_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // attachedViews counts across every row this view model creates, so listening starts on
        // the first attach and stops only when the last attached row detaches; for example, two
        // attached rows give a count of 2, and one detaching leaves 1 with listening still on.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Post-increment compares the old value, so only the step from 0 to 1 registers
                // the listener.
                if (attachedViews++ == 0) {
                    t.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Pre-decrement compares the new value, so only the step from 1 to 0 unregisters
                // with LISTEN_NONE.
                if (--attachedViews == 0) {
                    t.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
            }
        });
        return DataBindingUtil.bind(view);
    }

    /**
     * Time in milliseconds of the last accepted tap; one value serves every row bound by this view
     * model.
     */
    private long lastClickTime;

    protected void bindView(ViewDataBinding binding, final BaseViewBean viewBean) {
        final ImItemVideoChatReceiveBinding mBinding = (ImItemVideoChatReceiveBinding) binding;
        // A ten-argument updateView overload receives the avatar, time, bubble, revoke and
        // checkbox views, with null in the other slots.
        updateView(viewBean, mBinding.avatorBinding.avatarImage, null, null, mBinding.timeBinding.timeText, null, null, mBinding.receiveContentLayout, mBinding.revokeBinding.revokeText, mBinding.checkImageView);
        final VideoChatViewBean chatViewBean = (VideoChatViewBean) viewBean;
        // avStatus is read once here and drives the label switch below.
        final String avStatus = chatViewBean.getAvStatus();
        String csType = chatViewBean.getCsType();

        // The icon is always made visible; a call type other than the two tags keeps whatever
        // drawable the view already had.
        mBinding.receiveImage.setVisibility(View.VISIBLE);
        if ("videochat".equals(csType)) {
            mBinding.receiveImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.im_icon_receive_video));
        } else if ("audiochat".equals(csType)) {
            mBinding.receiveImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.im_icon_receive_audio));
        }
        // The click listener below captures this final copy of the call type.
        final String finalCsType = csType;

        mBinding.receiveContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1.5 seconds of the last accepted tap are dropped before any network
                // or permission work.
                if (isClickTooFast()) {
                    return;
                }
                // Without a network the tap ends with a toast and no permission request is made.
                if (!NetUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(getContext(), "当前网络不可用，请检查网络设置");
                    return;
                }
                // Video needs both microphone and camera: the callback goes on only if results 0
                // and 1 are both granted and both CheckAudioPermission checks pass, otherwise it
                // shows the permission message for camera and audio.
                if ("videochat".equals(finalCsType)) {
                    checkPermission(new PermissionItem[]{new PermissionItem(Manifest.permission.RECORD_AUDIO),
                                    new PermissionItem(Manifest.permission.CAMERA)},
                            new GomePermissionListener() {
                                @Override
                                public void onGomePermission(String[] permissions, int[] grantResults) {
                                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                                            && CheckAudioPermission.hasCameraPermission()
                                            && CheckAudioPermission.hasAudioPermission()) {
                                        // Off Wi-Fi a confirmation dialog comes between the grant
                                        // and the call, and only its positive button starts the
                                        // video chat with channel type 1.
                                        if (!NetUtils.isWifiConnected(getContext())) {
                                            new GCommonDialog.Builder(getContext())
                                                    .setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                                                    .setPositiveName("确定").setNegativeName("取消").setAutoDismiss(true)
                                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            startVideoChat(chatViewBean.getGroupId(), 1);
                                                        }
                                                    }).build().show();
                                        } else {
                                            startVideoChat(chatViewBean.getGroupId(), 1);
                                        }
                                    } else {
                                        ToastUtils.showMessage(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
                                    }
                                }
                            });
                } else if ("audiochat".equals(finalCsType)) {
                    // Audio needs only the microphone, so only grantResults[0] and the audio check
                    // are read; the rest follows the video branch.
                    checkPermission(new PermissionItem[]{new PermissionItem(Manifest.permission.RECORD_AUDIO)},
                            new GomePermissionListener() {
                                @Override
                                public void onGomePermission(String[] permissions, int[] grantResults) {
                                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                                            && CheckAudioPermission.hasAudioPermission()) {
                                        if (!NetUtils.isWifiConnected(getContext())) {
                                            new GCommonDialog.Builder(getContext())
                                                    .setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                                                    .setPositiveName("确定").setNegativeName("取消").setAutoDismiss(true)
                                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            startAudioChat(chatViewBean.getGroupId(), 1);
                                                        }
                                                    }).build().show();
                                        } else {
                                            startAudioChat(chatViewBean.getGroupId(), 1);
                                        }
                                    } else {
                                        ToastUtils.showMessage(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.RECORD_AUDIO));
                                    }
                                }
                            });
                }
            }
        });
        // Each known status code maps to a fixed label and code 3 shows the bean's content
        // instead; any other code leaves receiveText as it was.
        switch (avStatus) {
            case "11":
                mBinding.receiveText.setText("对方忙线中");
                break;
            case "9":
                mBinding.receiveText.setText("无应答");
                break;
            case "7":
                mBinding.receiveText.setText("对方已拒绝");
                break;
            case "5":
                mBinding.receiveText.setText("对方已取消");
                break;
            case "3":
                mBinding.receiveText.setText(chatViewBean.getContent());
                break;
        }
        // Long presses go to OnViewLongClickListener, keyed by this class and the bean.
        mBinding.receiveContentLayout.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), viewBean));
        // In checkbox selection mode the bubble stops taking clicks and long clicks and switches
        // to the plain received background.
        mBinding.receiveContentLayout.setClickable(!viewBean.isShowCheckBox());
        mBinding.receiveContentLayout.setLongClickable(!viewBean.isShowCheckBox());
        mBinding.receiveContentLayout.setBackgroundResource(viewBean.isShowCheckBox() ?
                R.drawable.im_message_received_normal : R.drawable.im_received_msg_bg);
    }

    /**
     * While a phone call is ringing or active this only shows a toast. Otherwise it first sends an
     * audio-chat text message to the channel through IMUseCase, then opens VideoChatActivity with
     * action 1 and the channel id.
     */
    private void startAudioChat(String channelId, int channelType) {
        if (callIdle) {
            obtainUseCase(IMUseCase.class).sendText(channelId, getContext().getString(R.string.im_audio_chat), channelType, 1, "audiochat", 1);
            Intent intent = new Intent(getActivity(), VideoChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("action", 1);
            bundle.putString("channelId", channelId);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else {
            ToastUtils.showToast(getContext(), "正在电话中，请稍后重试");
        }
    }

    /**
     * Same flow as startAudioChat, but it sends the video-chat text with the videochat tag and
     * opens VideoChatActivity with action 3.
     */
    private void startVideoChat(String channelId, int ChannelType) {
        if (callIdle) {
            obtainUseCase(IMUseCase.class).sendText(channelId, getContext().getString(R.string.im_video_chat), ChannelType, 1, "videochat", 1);
            Intent intent = new Intent(getActivity(), VideoChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("action", 3);
            bundle.putString("channelId", channelId);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else {
            ToastUtils.showToast(getContext(), "正在电话中，请稍后重试");
        }
    }

    /**
     * Returns true only for a positive gap under 1500 ms, and in that case lastClickTime is not
     * moved, so the window is measured from the last accepted tap. Example: a tap accepted at
     * 10000 and a tap at 11000 give a gap of 1000, which is dropped; a tap at 11600 gives 1600, is
     * accepted and becomes the new base. The initial 0 lets the first tap pass, and a clock that
     * moved backwards gives a gap of zero or less, which also passes.
     */
    private boolean isClickTooFast() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        if (timeInterval > 0
                && timeInterval < 1500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}

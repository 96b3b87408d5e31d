/*
 * Binds a chat row for an audio or video call message the local user sent: an icon by call type,
 * an outcome label chosen from the status code, and a tap that calls the same channel again. A tap
 * passes through a 1.5-second debounce, a network check, runtime permission checks and, off WiFi,
 * a confirmation dialog before reaching startVideoChat or startAudioChat. Those two methods refuse
 * while the phone is in a call. They read isIdle, which a PhoneStateListener keeps current. The
 * listener is registered while at least one view inflated by this model is attached to a window.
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
import com.cyroza.mim.databinding.ImItemVideoChatSendBinding;
import com.cyroza.mobile.frame.util.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.zalrefen.GCommonDialog;

/**
 * 自己发送的音视频消息
 */
public class VideoChatSendViewModel extends ChatBaseItemViewModel {
    /**
     * Written by phoneStateListener and read by both start methods; it starts true, so a tap
     * before any call-state callback is allowed.
     */
    private boolean isIdle = true;
    /**
     * Time in milliseconds of the last tap that isFastClick accepted; it starts at 0, so the first
     * tap always passes.
     */
    private long lastClickTime;
    /**
     * Number of this item's views currently attached to a window. The call-state listener is
     * registered while it is above zero.
     */
    private int attachedViews;
    /**
     * CALL_STATE_IDLE sets the flag, OFFHOOK and RINGING clear it, and any other state leaves it
     * unchanged.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    isIdle = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    isIdle = false;
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object object) {
        BaseViewBean baseViewBean = (BaseViewBean) object;
        bindView(viewDataBinding, baseViewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The listener is registered while this item's view is attached to a window, so isIdle
        // follows the call state for any click on this item.
        final TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Inflated with no parent, so no layout params come from a container, which is why they
        // are set explicitly below.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.im_item_video_chat_send, null, false);
        inflate.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The post-increment registers only on the 0 to 1 transition, so several attached
                // views from this model share one registration.
                if (attachedViews++ == 0) {
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The pre-decrement unregisters only on the 1 to 0 transition; this relies on each
                // detach being paired with an earlier attach.
                if (--attachedViews == 0) {
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
            }
        });
        inflate.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(inflate);
    }

    protected void bindView(ViewDataBinding viewDataBinding, BaseViewBean baseViewBean) {
        ImItemVideoChatSendBinding binding = (ImItemVideoChatSendBinding) viewDataBinding;
        // The two null slots are where the receive rows pass the nickname and label views, which
        // this sent layout does not show.
        updateView(
                baseViewBean,
                binding.avatorBinding.avatarImage,
                binding.statusBinding.sendProgress,
                binding.statusBinding.sendFailImage,
                binding.timeBinding.timeText,
                null,
                null,
                binding.sendLayout,
                binding.revokeBinding.revokeText,
                binding.checkImageView);
        // These run after updateView, so the progress and failure indicators stay hidden whatever
        // updateView set.
        binding.statusBinding.sendFailImage.setVisibility(View.GONE);
        binding.statusBinding.sendProgress.setVisibility(View.GONE);

        // The bean must be a VideoChatViewBean; for any other subclass this cast throws
        // ClassCastException.
        final VideoChatViewBean videoChatViewBean = (VideoChatViewBean) baseViewBean;
        String avStatus = videoChatViewBean.getAvStatus();
        final String csType = videoChatViewBean.getCsType();
        binding.sendImage.setVisibility(View.VISIBLE);
        // A csType other than these two leaves the icon as it was, and the tap handler below then
        // does nothing.
        if ("videochat".equals(csType)) {
            binding.sendImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.im_icon_send_video));
        } else if ("audiochat".equals(csType)) {
            binding.sendImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.im_icon_send_audio));
        }
        // A new listener is set on each bind, so it always captures the csType and bean of the
        // message now shown in this reused row.
        binding.sendContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) {
                    return;
                }
                if (!NetUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showMessage("当前网络不可用，请检查网络设置");
                    return;
                }
                if ("videochat".equals(csType)) {
                    // RECORD_AUDIO is requested first and CAMERA second, so the check below reads
                    // grantResults[0] as audio and grantResults[1] as camera. It also asks
                    // CheckAudioPermission whether each device is actually usable.
                    checkPermission(new PermissionItem[]{new PermissionItem(Manifest.permission.RECORD_AUDIO), new PermissionItem(Manifest.permission.CAMERA)}, new GomePermissionListener() {
                        @Override
                        public void onGomePermission(String[] permissions, int[] grantResults) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && CheckAudioPermission.hasCameraPermission() && CheckAudioPermission.hasAudioPermission()) {
                                // On mobile data the call starts only from the dialog's positive
                                // button; the negative button just closes the auto-dismissing
                                // dialog.
                                if (!NetUtils.isWifiConnected(getContext())) {
                                    new GCommonDialog.Builder(getContext())
                                            .setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                                            .setPositiveName("确定").setNegativeName("取消")
                                            .setAutoDismiss(true)
                                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                                @Override
                                                public void onClick(View v) {
                                                    startVideoChat(videoChatViewBean.getGroupId(), 1);
                                                }
                                            })
                                            .build()
                                            .show();
                                } else {
                                    startVideoChat(videoChatViewBean.getGroupId(), 1);
                                }
                                // Returning here skips the denial toast, which is shown only when
                                // one of the checks above fails.
                                return;
                            }
                            ToastUtils.showMessage(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
                        }
                    });
                } else if ("audiochat".equals(csType)) {
                    checkPermission(new PermissionItem[]{new PermissionItem(Manifest.permission.RECORD_AUDIO)}, new GomePermissionListener() {
                        @Override
                        public void onGomePermission(String[] permissions, int[] grantResults) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && CheckAudioPermission.hasAudioPermission()) {
                                if (!NetUtils.isWifiConnected(getContext())) {
                                    new GCommonDialog.Builder(getContext())
                                            .setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                                            .setPositiveName("确定").setNegativeName("取消")
                                            .setAutoDismiss(true)
                                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                                @Override
                                                public void onClick(View v) {
                                                    startAudioChat(videoChatViewBean.getGroupId(), 1);
                                                }
                                            })
                                            .build()
                                            .show();
                                } else {
                                    startAudioChat(videoChatViewBean.getGroupId(), 1);
                                }
                                return;
                            }
                            ToastUtils.showMessage(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.RECORD_AUDIO));
                        }
                    });
                }
            }
        });

        // avStatus must not be null, because a Java switch on a null String throws
        // NullPointerException. Codes not listed leave sendText as the reused row last set it.
        switch (avStatus) {
            case "11":
                binding.statusBinding.sendFailImage.setVisibility(View.GONE);
                binding.statusBinding.sendProgress.setVisibility(View.GONE);
                binding.sendText.setText("对方已取消");
                break;
            case "5":
                binding.sendText.setText("已取消");
                break;
            case "3":
            case "13":
                binding.statusBinding.sendFailImage.setVisibility(View.GONE);
                binding.statusBinding.sendProgress.setVisibility(View.GONE);
                binding.sendText.setText(videoChatViewBean.getContent());
                break;
            case "7":
                binding.sendText.setText("已拒绝");
                break;
            case "9":
                String content = videoChatViewBean.getContent();
                // replace removes every occurrence of the marker. For example, "err_busy" is shown
                // as "busy", while content without the marker shows the fixed no-answer label.
                // Content must be non-null for this code.
                if (content.contains("err_")) {
                    content = content.replace("err_", "");
                    binding.sendText.setText(content);
                } else {
                    binding.sendText.setText("对方无应答");
                }
                break;
            default:
                break;
        }
        binding.sendContentLayout.setOnLongClickListener(new OnViewLongClickListener(getClass(), baseViewBean));

        // setOnClickListener above makes the view clickable again, so these flags must be set
        // after it. In checkbox mode the row ignores taps and long presses and uses the plain
        // background.
        binding.sendContentLayout.setLongClickable(!baseViewBean.isShowCheckBox());
        binding.sendContentLayout.setClickable(!baseViewBean.isShowCheckBox());
        binding.sendContentLayout.setBackgroundResource(baseViewBean.isShowCheckBox() ? R.drawable.im_message_send_normal : R.drawable.im_send_msg_bg);
    }

    /**
     * 语音聊天
     */
    private void startAudioChat(String channelID, int chatType) {
        // When the phone is not idle, no message is sent and the call screen is not opened; only
        // the busy toast is shown.
        if (isIdle) {
            //生成一条发送的消息
            obtainUseCase(IMUseCase.class).sendText(channelID, getContext().getString(R.string.im_audio_chat), chatType, 1,
                    "audiochat", 1);
            //跳转聊天窗口
            Intent intent = new Intent(getActivity(), VideoChatActivity.class);
            Bundle bundle = new Bundle();
            // VideoChatActivity receives action 1 from here and 3 from startVideoChat, which
            // separates the two call kinds, plus the channel id.
            bundle.putInt("action", 1);
            bundle.putString("channelId", channelID);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else {
            ToastUtils.showToast(getContext(), "正在电话中，请稍后重试");
        }
    }

    /**
     * 视频聊天
     */
    private void startVideoChat(String channelID, int chatType) {
        // This mirrors startAudioChat with the video string, the "videochat" type and action 3.
        if (isIdle) {
            //生成一条发送的消息
            obtainUseCase(IMUseCase.class).sendText(channelID, getContext().getString(R.string.im_video_chat), chatType, 1,
                    "videochat", 1);
            //跳转聊天窗口
            Intent intent = new Intent(getActivity(), VideoChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("action", 3);
            bundle.putString("channelId", channelID);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else {
            ToastUtils.showToast(getContext(), "正在电话中，请稍后重试");
        }
    }

    /**
     * Taps within 1500 ms of the last accepted one are ignored and do not move lastClickTime. For
     * example, if a tap is accepted at 10,000, one at 11,000 (diff 1,000) is dropped and one at
     * 11,600 (diff 1,600) is accepted. A diff of zero or less is also accepted.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        if (diff > 0 && diff < 1500)
            return true;
        lastClickTime = time;
        return false;
    }
}

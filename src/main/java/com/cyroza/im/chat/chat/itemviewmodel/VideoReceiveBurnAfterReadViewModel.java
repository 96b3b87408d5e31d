/*
 * Binds a received burn-after-read video row and drives its countdown. A tap records the message
 * with IMMsgBurnAfterReadTimerManager. If the file is missing, the tap downloads it. Otherwise it
 * cancels and removes the message's timer, stores the row in static fields and opens the system
 * player with startActivityForResult. When the player returns, onActivityResult builds a new
 * countdown through startBurnCountdown and starts it. Each tick writes the remaining seconds, and
 * the finish deletes the message. Rebinding a row whose timer still has time left resumes from
 * that remaining time.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.common.utils.IMMsgBurnAfterReadTimer;
import com.cyroza.im.common.utils.IMMsgBurnAfterReadTimerManager;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgVideoReceiveBinding;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;

import org.cyroza.widget.ChatDraweeImageView;

public class VideoReceiveBurnAfterReadViewModel extends ChatBaseItemViewModel {
    /**
     * These two fields are static, so they are shared by every instance; they hold the row that
     * launched the player until onActivityResult consumes them.
     */
    private static BaseViewBean playingBean;
    private static ImChatMsgVideoReceiveBinding playingBinding;
    /**
     * The default countdown of 31,000 ms, used when no timer exists or the existing one has zero
     * or less remaining.
     */
    private long countDownMillis = 1000 * 31;

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object object) {
        BaseViewBean baseViewBean = (BaseViewBean) object;
        bindView(viewDataBinding, baseViewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_video_receive, null, false);
        inflate.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(inflate);
    }


    /**
     * 启动阅后即焚倒计时
     */
    private void startBurnCountdown(final TextView textView, final BaseViewBean baseViewBean) {
        if (textView == null || baseViewBean == null) {
            return;
        }
        //先计算倒计时时长
        IMMsgBurnAfterReadTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId());
        // For example, an existing timer with 12,400 ms left yields a new timer of 12,400 ms, and
        // no timer yields 31,000 ms.
        long initTime = countDownMillis;
        if (timer == null) {//倒计时不存在
            initTime = countDownMillis;
        } else {
            initTime = timer.getCurrentMillisUntilFinished();
        }
        if (initTime <= 0) {
            initTime = countDownMillis;
        }

        //初始化倒计时
        IMMsgBurnAfterReadTimer countDownTimer = new IMMsgBurnAfterReadTimer(initTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                // Callbacks act only while this is the manager's current timer for the message, so
                // a timer replaced by a later putTimer becomes inert. The tag check keeps a
                // recycled text view that now shows another message from being overwritten.
                if (IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId()) == this) {
                    BaseViewBean baseViewBean1 = (BaseViewBean) textView.getTag();
                    if (baseViewBean.getMessageId().equals(baseViewBean1.getMessageId())) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("" + millisUntilFinished / 1000);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Deletion and removal from the manager happen even if the row now shows another
                // message; only hiding the text depends on the tag.
                if (IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId()) == this) {
                    BaseViewBean baseViewBean1 = (BaseViewBean) textView.getTag();
                    if (baseViewBean.getMessageId().equals(baseViewBean1.getMessageId())) {
                        textView.setVisibility(View.GONE);
                    }
                    // Deletion happens only when this timer is the current one.
                    getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                    //取消定时器
                    IMMsgBurnAfterReadTimerManager.getInstance().cancelTimer(baseViewBean.getMessageId());
                }
            }
        };
        // The new timer replaces any earlier one for this id but is not started here; both callers
        // fetch it back from the manager and call start().
        IMMsgBurnAfterReadTimerManager.getInstance().putTimer(baseViewBean.getMessageId(), countDownTimer);
        textView.setTag(baseViewBean);
    }

    protected void bindView(ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        final ImChatMsgVideoReceiveBinding oBinding = (ImChatMsgVideoReceiveBinding) viewDataBinding;
        updateView(
                baseViewBean,
                oBinding.avatorBinding.avatarImage,
                null,
                null,
                oBinding.timeBinding.timeText,
                oBinding.nameBinding.nickNameText,
                oBinding.nameBinding.labelText,
                oBinding.receiveLayout,
                oBinding.revokeBinding.revokeText,
                oBinding.checkImageView
        );

        final VideoViewBean videoViewBean = (VideoViewBean) baseViewBean;
        // Every bind resets the burn label, text and tag, because the row may be recycled from
        // another message or state.
        oBinding.burnLayout.setVisibility(View.VISIBLE);
        oBinding.countDownText.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
        oBinding.countDownText.setVisibility(View.VISIBLE);
        oBinding.countDownText.setText("");
        oBinding.countDownText.setTag(baseViewBean);
        oBinding.videoImage.setBackgroundResource(R.drawable.im_message_received_normal);

        oBinding.playImage.setBackgroundResource(R.drawable.im_burn_video_start);
        oBinding.durationText.setVisibility(View.GONE);

        IMMsgBurnAfterReadTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId());
        oBinding.countDownText.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
        // Resuming replaces the running timer with a fresh one built from its remaining time. The
        // old one's callbacks then fail the identity check.
        if (timer != null && timer.getCurrentMillisUntilFinished() > 0) {
            oBinding.countDownText.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
            startBurnCountdown(oBinding.countDownText, baseViewBean);
            IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId()).start();
        }

        // An empty URL plus a transparent resource leaves the preview blank for this message type.
        String imgUrl = "";
        oBinding.videoImage.displayOriginalImage(imgUrl, false, ChatDraweeImageView.ViewType.Image);
        oBinding.videoImage.setImageResource(R.color.plus_transparent);
        int lengthSecond = videoViewBean.getPlayTime();
        if (lengthSecond > 9) {
            oBinding.durationText.setText("00:" + lengthSecond);
        } else {
            oBinding.durationText.setText("00:0" + lengthSecond);
        }
        oBinding.progressBar.setVisibility(View.GONE);
        oBinding.playImage.setVisibility(View.VISIBLE);
        /**绑定点击事件*/
        oBinding.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动阅后即焚
                IMMsgBurnAfterReadTimerManager.getInstance().saveBurnMessage(baseViewBean);
                //检查本地是否存在此视频文件，如果存在则直接调用系统播放器播放
                File videoFile = new File(videoViewBean.getLocalUrl());
                // Only the SUCCESS progress state restores the play button; the video then plays
                // on a later tap.
                if (!videoFile.exists()) {//不存在
                    //隐藏播放按钮，显示进度条
                    oBinding.progressBar.setVisibility(View.VISIBLE);
                    oBinding.playImage.setVisibility(View.GONE);
                    //发起下载请求，下载视频
                    final XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(videoViewBean.getGroupId(), videoViewBean.getMessageId());
                    IMSDKManager.getInstance().downLoadVideoMessage(xMessage,
                            new IProgressCallBack() {
                                @Override
                                public void progress(int current, int total, String message) {
                                    if (current == ProgressState.SUCCESS.ordinal()) {
                                        //隐藏进度条，显示播放按钮
                                        oBinding.progressBar.setVisibility(View.GONE);
                                        oBinding.playImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                    );
                } else {//本地存在视频文件
                    // The tag is the binding stored on videoLayout during bind, so the cast holds.
                    playingBinding = (ImChatMsgVideoReceiveBinding) v.getTag();
                    playingBean = baseViewBean;
                    // The countdown is stopped and removed while the player is open;
                    // onActivityResult starts a new one when playback returns.
                    CountDownTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId());
                    if(timer != null) {
                        timer.cancel();//停止计时
                        IMMsgBurnAfterReadTimerManager.getInstance().cancelTimer(baseViewBean.getMessageId());
                    }

                    //调用系统播放器播放
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".im.fileprovider", videoFile);
                    intent.setDataAndType(uri, "video/mp4");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // Request code 12 is not checked in onActivityResult, which reacts to any
                    // result while playingBean is set.
                    getActivity().startActivityForResult(intent, 12);
                    // A read report is sent only when the chat type is 1.
                    if (baseViewBean.getChatType() == 1) {
                        sendReadReportMsg(baseViewBean.getXMessage(), null);
                    }
                }
            }
        });
        oBinding.videoLayout.setTag(viewDataBinding);
        //绑定长按事件，便于单选对话框
        oBinding.videoLayout.setOnLongClickListener(new OnViewLongClickListener(getClass(), baseViewBean));

        //设置不可点击
        oBinding.videoLayout.setClickable(!baseViewBean.isShowCheckBox());
        oBinding.videoLayout.setLongClickable(!baseViewBean.isShowCheckBox());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null bean means no playback was started from this row type, so there is nothing to
        // restart.
        if (playingBean == null) {
            return;
        }
        CountDownTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(playingBean.getMessageId());
        if (timer != null) {
            timer.cancel();//停止计时
        }
        // The timer was removed from the manager at launch, so startBurnCountdown finds none and
        // the countdown restarts from the full 31,000 ms.
        startBurnCountdown(playingBinding.countDownText, playingBean);
        IMMsgBurnAfterReadTimerManager.getInstance().getTimer(playingBean.getMessageId()).start();
        playingBinding.countDownText.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
        // The fields are cleared so that a later result does not restart the countdown a second
        // time.
        playingBean = null;
        playingBinding = null;
    }
}

/*
 * Binds a chat-list row for a voice message the current user sent: it inflates the row, fills the
 * shared avatar, status and time views through updateView, then sets the burn-after-read tag, the
 * duration label and a bubble that widens with duration. Play state is read from
 * VoicePlayClickListener's static currentMessage, so a row rebound while its message plays keeps
 * or starts the animated icon. Each bind creates a new click listener that reports back to this
 * object, and when playback ends or pauses the whole adapter is refreshed so every row re-reads
 * that static state.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VoiceViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatCommRemindViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.function.listener.VoicePlayClickListener;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgVoiceSendBinding;
import com.tab.imlibrary.IMSDKManager;

/**
 * 本人发送的语音消息
 */

public class VoiceSendViewModel extends ChatBaseItemViewModel implements VoicePlayClickListener.OnVoiceCompletionListener {

    public VoiceSendViewModel() {
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object obj) {
        // The cast is unchecked. Callers must pass a BaseViewBean, and bindVoiceSendView then also
        // needs it to be a VoiceViewBean, or a ClassCastException is thrown.
        BaseViewBean last = (BaseViewBean) obj;
        bindVoiceSendView(binding, last);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with a null parent drops the root's XML layout params, so MATCH_PARENT width
        // and WRAP_CONTENT height are set by hand below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_voice_send,null,false);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return DataBindingUtil.bind(view);
    }

    protected void bindVoiceSendView(ViewDataBinding binding, BaseViewBean baseViewBean) {
        final ImChatMsgVoiceSendBinding bind = (ImChatMsgVoiceSendBinding) binding;
        // Hands the shared sub-views to the base class's updateView; the two null arguments are
        // slots this layout does not fill.
        updateView(baseViewBean, bind.timeLayout.avatarImage, bind.headerLayout.sendProgress,bind.headerLayout.sendFailImage, bind.checkLayout.timeText, null, null, bind.sendProgress, bind.failLayout.revokeText, bind.rootLayout);
        final VoiceViewBean voiceBean = (VoiceViewBean) baseViewBean;

        //添加角标
        if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
            bind.burnTag.setVisibility(View.VISIBLE);
            // Brought to front so the tag draws over the sibling bubble views.
            bind.burnTag.bringToFront();
        } else {
            bind.burnTag.setVisibility(View.GONE);
        }

        //播放时长
        int recordTime = voiceBean.getPlayTime();
        // Shows the duration with a trailing double quote, e.g. 12 becomes 12".
        bind.voiceLength.setText(recordTime + "\"");

        //动画
        if (VoicePlayClickListener.currentMessage != null) {
            if (VoicePlayClickListener.currentMessage.getMsgId().equals(voiceBean.getMessageId())) {
                // If the icon is already animating, it is left alone so a rebind does not restart
                // the frames. The cast below only works while im_voice_to_icon is an animation
                // drawable.
                if (!(bind.voiceIcon.getDrawable() instanceof AnimationDrawable)) {
                    bind.voiceIcon.clearAnimation();
                    bind.voiceIcon.setImageResource(R.drawable.im_voice_to_icon);
                    AnimationDrawable animDrawable = (AnimationDrawable) bind.voiceIcon.getDrawable();
                    animDrawable.start();
                }
            } else {
                bind.voiceIcon.setImageResource(R.drawable.im_chatto_voice_playing);
            }
        } else {
            // Nothing is playing, so any animation left on a recycled view is stopped before the
            // static icon is restored.
            if (bind.voiceIcon.getDrawable() instanceof AnimationDrawable){
                AnimationDrawable animDrawable = (AnimationDrawable) bind.voiceIcon.getDrawable();
                animDrawable.stop();
                bind.voiceIcon.clearAnimation();
                bind.voiceIcon.setImageResource(R.drawable.im_chatto_voice_playing);
            }else{
                bind.voiceIcon.setImageResource(R.drawable.im_chatto_voice_playing);
            }
        }

        //控制长短
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The duration is capped at 90 so the margin stays at most 45% of screen width. With width
        // 1080, a 30 s clip gives 1080*30/200 = 162 px, and a 120 s clip is capped to 90, giving
        // 486 px.
        if (recordTime > 90) {
            recordTime = 90;
        }

        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) bind.voiceIcon.getLayoutParams();
        lParams.setMargins(width * recordTime / 200, 0, 0, 0);
        bind.voiceIcon.setLayoutParams(lParams);

        XMessage message = IMSDKManager.getInstance().getMessageFromConversation(voiceBean.getGroupId(), voiceBean.getMessageId());
        bind.voiceIcon.setTag(voiceBean.getMessageId());
        VoicePlayClickListener voicePlayClickListener = new VoicePlayClickListener(voiceBean, message, bind.voiceIcon, getContext(), this) {
            @Override
            public void onClick(View v) {
                // This runs only when this listener is not the one currently playing, i.e. when
                // starting playback. If the per-user headset flag is set (it defaults to false),
                // the headset-mode notice is shown.
                if (VoicePlayClickListener.currentPlayListener != this) {
                    boolean hasValue = AppShare.getValue("voice_mode_headset_" + CurrentUserApi.getUserId(), Boolean.valueOf(false)).booleanValue();
                    if (hasValue) {//显示关闭更改听筒模式
                        VoiceSendViewModel.this.getViewModel(ChatCommRemindViewModel.class).showHeadsetMode();
                    }
                }
                // The bean that ChatRecycleViewModel returns for this seqId is set before
                // super.onClick, so the listener has it when playback starts.
                setUnderVoiceViewBean(VoiceSendViewModel.this.getViewModel(ChatRecycleViewModel.class).getUnderVoiceViewBean(voiceBean.getSeqId()));
                super.onClick(v);
            }
        };
        bind.voiceBubble.setOnClickListener(voicePlayClickListener);
        // Keeps the listener reachable from the bubble view through its tag.
        bind.voiceBubble.setTag(voicePlayClickListener);
        //添加长按监听
        bind.voiceBubble.setOnLongClickListener(new OnViewLongClickListener(getClass(), baseViewBean));
        // While selection checkboxes are shown, click and long click are turned off and the
        // non-interactive background is used.
        bind.voiceBubble.setClickable(!baseViewBean.isShowCheckBox());
        bind.voiceBubble.setLongClickable(!baseViewBean.isShowCheckBox());
        bind.voiceBubble.setBackgroundResource(!baseViewBean.isShowCheckBox() ? R.drawable.im_send_msg_bg : R.drawable.im_message_send_normal);
    }

    //完成播放，刷新列表
    @Override
    public void onCompletionOrSuspend(TextView tv, BaseViewBean baseViewBean) {
        ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
        // A full refresh rebinds every row, so each one re-reads currentMessage and resets its
        // icon.
        chatRecycleViewModel.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onReCountDown(TextView textViewDownSec, BaseViewBean baseViewBean) {

    }

    @Override
    public void onCompletionOrSuspend(ImageView imageView, BaseViewBean baseViewBean) {
        if (imageView == null) {
            return;
        }
        // The icon is reset only if it holds an animation; a static icon is left unchanged.
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animDrawable = (AnimationDrawable) imageView.getDrawable();
            animDrawable.stop();
            imageView.clearAnimation();
            imageView.setImageResource(R.drawable.im_chatto_voice_playing);
        }

    }
}

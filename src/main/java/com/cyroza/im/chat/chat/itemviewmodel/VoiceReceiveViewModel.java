package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgVoiceReceiveBinding;

/**
 * Chat row for an ordinary received voice message. It uses the same layout as the burn variant,
 * with the countdown hidden.
 */
public class VoiceReceiveViewModel extends ChatBaseItemViewModel implements VoicePlayClickListener.OnVoiceCompletionListener {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object itemData) {
        bindVoiceReceive(binding, (BaseViewBean) itemData);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView = inflater.inflate(R.layout.im_chat_msg_voice_receive, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    protected void bindVoiceReceive(ViewDataBinding binding, BaseViewBean viewBean) {
        ImChatMsgVoiceReceiveBinding oBinding = (ImChatMsgVoiceReceiveBinding) binding;
        updateView(viewBean, oBinding.timeLayout.avatarImage, null, null, oBinding.readLayout.timeText
                , oBinding.senderLayout.nickNameText, oBinding.senderLayout.labelText, oBinding.avatar, oBinding.checkLayout.revokeText, oBinding.msgContent);
        VoiceViewBean voiceViewBean = (VoiceViewBean) viewBean;
        int voiceTime = voiceViewBean.getPlayTime();
        oBinding.voiceLength.setText(voiceTime + "\"");

        // The tag holds the message ID from the previous bind of this recycled view.
        String tag = (String) oBinding.voiceAnim.getTag();
        if (!TextUtils.isEmpty(tag) && !tag.equals(voiceViewBean.getMessageId())) {//防重绘时恢复至原图
            oBinding.voiceAnim.setImageResource(R.drawable.im_chatfrom_voice_playing);
        }
        // If this message is the one playing, the animated icon is swapped in and started. If
        // nothing is playing, any leftover animation is stopped.
        if (VoicePlayClickListener.currentMessage != null) {
            if (VoicePlayClickListener.currentMessage.getMsgId().equals(voiceViewBean.getMessageId())) {
                oBinding.voiceAnim.setImageResource(R.drawable.im_voice_from_icon);
                // The cast requires im_voice_from_icon to be an AnimationDrawable.
                AnimationDrawable anim = (AnimationDrawable) oBinding.voiceAnim.getDrawable();
                anim.start();
            }
        } else {
            if (oBinding.voiceAnim.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) oBinding.voiceAnim.getDrawable()).stop();
                oBinding.voiceAnim.setImageResource(R.drawable.im_chatfrom_voice_playing);
            }
        }
        if (voiceViewBean.isRead()) {
            oBinding.unreadDot.setVisibility(View.GONE);
        } else {
            oBinding.unreadDot.setVisibility(View.VISIBLE);
        }
        // The shared layout contains the burn counter, so it is hidden for normal messages.
        oBinding.burnCountdown.setVisibility(View.GONE);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();

        // bubble grows with the voice length, capped at 90 seconds
        int scale = voiceTime > 90 ? 90 : voiceTime;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) oBinding.voiceAnim.getLayoutParams();
        // Right margin is width * scale / 200, for example 1080 px and 20 s gives 108 px.
        lp.setMargins(0, 0, (width * scale) / 200, 0);
        oBinding.voiceAnim.setLayoutParams(lp);
        // The check on the next bind reads this ID.
        oBinding.voiceAnim.setTag(voiceViewBean.getMessageId());
        // Uses the bean's own XMessage instead of looking it up in the conversation.
        VoicePlayClickListener voicePlayClickListener = new VoicePlayClickListener(voiceViewBean, voiceViewBean.getXMessage(), oBinding.voiceAnim, getContext(), oBinding.unreadDot) {
            @Override
            public void onClick(View v) {
                if (VoicePlayClickListener.currentPlayListener != this) {
                    Boolean headsetMode = AppShare.getValue("voice_mode_headset_" + CurrentUserApi.getUserId(), false);
                    if (headsetMode) {//耳机模式下提醒
                        getViewModel(ChatCommRemindViewModel.class).showHeadsetMode();
                    }
                }
                //获取其下面的追播View，如果有，不然置为null
                setUnderVoiceViewBean(getViewModel(ChatRecycleViewModel.class).getUnderVoiceViewBean(voiceViewBean.getSeqId()));
                super.onClick(v);
            }
        };
        oBinding.voiceBubble.setOnClickListener(voicePlayClickListener);
        oBinding.voiceBubble.setTag(voicePlayClickListener);
        oBinding.voiceBubble.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), viewBean));
        oBinding.voiceBubble.setClickable(!viewBean.isShowCheckBox());
        oBinding.voiceBubble.setLongClickable(!viewBean.isShowCheckBox());
        oBinding.voiceBubble.setBackgroundResource(viewBean.isShowCheckBox() ? R.drawable.im_message_received_normal : R.drawable.im_received_msg_bg);
    }

    /**
     * When playback ends or pauses, the animation is stopped and a static icon is restored. A null
     * view is ignored.
     */
    @Override
    public void onCompletionOrSuspend(ImageView imageView, BaseViewBean bean) {
        if (imageView == null) {
            return;
        }
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
            anim.stop();
            imageView.clearAnimation();
            imageView.setImageResource(R.drawable.im_chatto_voice_playing);
        }

    }

    /**
     * Normal messages have no countdown, so both countdown callbacks do nothing.
     */
    @Override
    public void onCompletionOrSuspend(TextView countView, BaseViewBean bean) {

    }

    @Override
    public void onReCountDown(TextView countView, BaseViewBean bean) {

    }


}

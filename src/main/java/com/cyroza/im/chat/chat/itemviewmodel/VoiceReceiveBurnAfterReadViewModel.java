/*
 * Binds a received voice message that burns after reading and drives its countdown. Timers are
 * kept per message id in IMMsgBurnAfterReadTimerManager, so a countdown outlives row recycling.
 * Binding resumes a timer that still has time left, and the playback listener callbacks cancel,
 * restart or reset it. A timer writes to the countdown TextView only while it is still the
 * registered timer for its message and the view's tag still holds that message. When a timer
 * finishes, it deletes the message through ChatRecycleViewModel and drops itself from the manager.
 * Tapping the bubble saves the message with the manager, may send a read report and then hands
 * playback to VoicePlayClickListener.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Context;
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
import com.cyroza.im.common.utils.IMMsgBurnAfterReadTimer;
import com.cyroza.im.common.utils.IMMsgBurnAfterReadTimerManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgVoiceReceiveBinding;
import com.tab.imlibrary.IMSDKManager;

/**
 * 阅后即焚，接收语音消息
 */

public class VoiceReceiveBurnAfterReadViewModel extends ChatBaseItemViewModel implements VoicePlayClickListener.OnVoiceCompletionListener {

    /**
     * Fallback countdown of 31 seconds, used when no timer is stored or the stored one has no time
     * left.
     */
    private long defaultBurnMillis = 31000;

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object itemData) {
        bindBurnAfterRead(binding, (BaseViewBean) itemData);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView = inflater.inflate(R.layout.im_chat_msg_voice_receive, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }


    /**
     * Builds and registers a timer but does not start it, so callers fetch it from the manager and
     * call start(). The length comes from the stored timer's remaining time: for example, 12000 ms
     * left gives a new 12-second timer. Registering replaces the old timer, so the old timer's
     * callbacks then fail the identity check and return.
     */
    private void  startBurnCountDown(final TextView flBurnReadRightImage, final BaseViewBean viewBean) {
        if(flBurnReadRightImage == null || viewBean==null){
            return;
        }
        IMMsgBurnAfterReadTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(viewBean.getMessageId());
        long countdown = defaultBurnMillis;
        if (timer != null) {
            countdown = timer.getCurrentMillisUntilFinished();
        }

        if (countdown <= 0) {
            countdown = defaultBurnMillis;
        }
        IMMsgBurnAfterReadTimer burnAfterReadTimer = new IMMsgBurnAfterReadTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                // Guards against a replaced timer still ticking: only the instance currently
                // registered for this message may touch the view.
                IMMsgBurnAfterReadTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(viewBean.getMessageId());
                if (timer != this) {
                    return;
                }
                // The TextView's tag names the message the row now shows, and a recycled row
                // holding another message is left alone.
                BaseViewBean tagBean = (BaseViewBean) flBurnReadRightImage.getTag();
                if (!viewBean.getMessageId().equals(tagBean.getMessageId())) {
                    return;
                }
                flBurnReadRightImage.setVisibility(View.VISIBLE);
                // Whole seconds left, for example 12500 ms shows "12".
                flBurnReadRightImage.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                IMMsgBurnAfterReadTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(viewBean.getMessageId());
                if (timer != this) {
                    return;
                }
                BaseViewBean tagBean = (BaseViewBean) flBurnReadRightImage.getTag();
                // When the countdown ends, the counter is hidden if the view still shows this
                // message, the message is removed from the chat list and its timer is dropped.
                if (viewBean.getMessageId().equals(tagBean.getMessageId())) {
                    flBurnReadRightImage.setVisibility(View.GONE);
                }
                // Deleting the message and dropping the timer happen even when the row now shows
                // another message, so the burn does not depend on the message being visible.
                getViewModel(ChatRecycleViewModel.class).deletteMessage(viewBean);
                IMMsgBurnAfterReadTimerManager.getInstance().cancelTimer(viewBean.getMessageId());
            }
        };
        IMMsgBurnAfterReadTimerManager.getInstance().putTimer(viewBean.getMessageId(), burnAfterReadTimer);
        // The tag is set after the timer so that its callbacks compare against this bean.
        flBurnReadRightImage.setTag(viewBean);
    }

    protected void bindBurnAfterRead(ViewDataBinding binding, BaseViewBean viewBean) {
        ImChatMsgVoiceReceiveBinding oBinding = (ImChatMsgVoiceReceiveBinding) binding;
        updateView(viewBean, oBinding.timeLayout.avatarImage, null, null
                , oBinding.readLayout.timeText, oBinding.senderLayout.nickNameText, oBinding.senderLayout.labelText, oBinding.avatar, oBinding.checkLayout.revokeText, oBinding.msgContent);

        oBinding.burnCountdown.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
        // Every bind resets the counter to the idle label with empty text, and tags it so running
        // timers can tell whether this row still shows their message.
        oBinding.burnCountdown.setVisibility(View.VISIBLE);
        oBinding.burnCountdown.setText("");
        oBinding.burnCountdown.setTag(viewBean);
        IMMsgBurnAfterReadTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(viewBean.getMessageId());
        oBinding.burnCountdown.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
        // resume a countdown that is still running for this message
        if (timer != null && timer.getCurrentMillisUntilFinished() > 0) {
            oBinding.burnCountdown.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
            // startBurnCountDown registers a new timer that carries on from the remaining time.
            // The next line fetches it again from the manager because the local timer still refers
            // to the replaced instance.
            startBurnCountDown(oBinding.burnCountdown, viewBean);
            IMMsgBurnAfterReadTimerManager.getInstance().getTimer(viewBean.getMessageId()).start();
            timer.setMessageId(viewBean.getMessageId());
        }
        bindVoiceContent(oBinding, viewBean);
    }

    private void bindVoiceContent(ViewDataBinding binding, final BaseViewBean viewBean) {
        ImChatMsgVoiceReceiveBinding oBinding = (ImChatMsgVoiceReceiveBinding) binding;
        VoiceViewBean voiceViewBean = (VoiceViewBean) viewBean;
        int voiceTime = voiceViewBean.getPlayTime();
        // Shown as seconds followed by a double quote, for example 15 shows 15".
        oBinding.voiceLength.setText(voiceTime + "\"");
        if (voiceViewBean.isRead()) {
            oBinding.unreadDot.setVisibility(View.GONE);
        } else {
            oBinding.unreadDot.setVisibility(View.VISIBLE);
        }
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Screen width in pixels, used to size the bubble.
        int width = display.getWidth();

        // bubble grows with the voice length, capped at 90 seconds
        int scale = voiceTime > 90 ? 90 : voiceTime;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) oBinding.voiceAnim.getLayoutParams();
        // Right margin is width * scale / 200. For example, a 1080-pixel screen and a 30-second
        // clip give 162, and at the 90-second cap 486.
        lp.setMargins(0, 0, (width * scale) / 200, 0);
        oBinding.voiceAnim.setLayoutParams(lp);
        oBinding.voiceAnim.setTag(voiceViewBean.getMessageId());
        XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(voiceViewBean.getGroupId(), voiceViewBean.getMessageId());

        oBinding.voiceAnim.setTag(voiceViewBean.getMessageId());
        // The listener gets the count-down TextView and this view model, so it can call back into
        // onCompletionOrSuspend and onReCountDown.
        VoicePlayClickListener voicePlayClickListener = new VoicePlayClickListener(voiceViewBean, xMessage, oBinding.voiceAnim, getContext(), oBinding.unreadDot,oBinding.burnCountdown, viewBean,this) {
            @Override
            public void onClick(View v) {
                //阅后即焚点击播放时
                IMMsgBurnAfterReadTimerManager.getInstance().saveBurnMessage(viewBean);


                // A read report is sent only when chat type is 1, and it uses the bean's own
                // XMessage, not the one looked up above.
                if (viewBean.getChatType() == 1) {
                    sendReadReportMsg(viewBean.getXMessage(), null);
                }
                // The headset reminder shows only when this listener is not the one currently
                // playing.
                if (VoicePlayClickListener.currentPlayListener != this) {
                    // The setting is stored per user id and defaults to false when no value is
                    // saved.
                    Boolean headsetMode = AppShare.getValue("voice_mode_headset_" + CurrentUserApi.getUserId(), false);
                    if (headsetMode) {//耳机模式下提醒
                        getViewModel(ChatCommRemindViewModel.class).showHeadsetMode();
                    }
                }
                //获取其下面的追播View，如果有，不然置为null
                setUnderVoiceViewBean(getViewModel(ChatRecycleViewModel.class).getUnderVoiceViewBean(voiceViewBean.getSeqId()));
                // Playback itself happens in the superclass, after the burn record, read report
                // and follow-on voice are set up.
                super.onClick(v);
            }
        };
        oBinding.voiceBubble.setOnClickListener(voicePlayClickListener);
        oBinding.voiceBubble.setOnLongClickListener(new OnViewLongClickListener(this.getClass(),viewBean));
        oBinding.voiceBubble.setClickable(!viewBean.isShowCheckBox());
        oBinding.voiceBubble.setLongClickable(!viewBean.isShowCheckBox());
        // The bubble background changes while checkboxes are shown.
        oBinding.voiceBubble.setBackgroundResource(viewBean.isShowCheckBox() ? R.drawable.im_message_received_normal : R.drawable.im_received_msg_bg);
    }

    @Override
    public void onCompletionOrSuspend(TextView countView, BaseViewBean bean) {
        IMMsgBurnAfterReadTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(bean.getMessageId());
        if (timer != null) {
            timer.cancel();
        }
        IMMsgBurnAfterReadTimerManager.getInstance().cancelTimer(bean.getMessageId());
        startBurnCountDown(countView, bean);
        // Fetched from the manager because startBurnCountDown registers its timer without starting
        // it.
        IMMsgBurnAfterReadTimerManager.getInstance().getTimer(bean.getMessageId()).start();
        countView.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
    }


    @Override
    public void onCompletionOrSuspend(ImageView imageView, BaseViewBean bean) {

    }

    @Override
    public void onReCountDown(TextView countView, BaseViewBean bean) {
        IMMsgBurnAfterReadTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(bean.getMessageId());
        if (timer != null) {
            timer.cancel();
        }
        countView.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
        countView.setText("");
        countView.setVisibility(View.VISIBLE);

        IMMsgBurnAfterReadTimerManager.getInstance().cancelTimer(bean.getMessageId());
    }
}

/*
 * Shows a received burn-after-read image and runs its countdown. Timers are kept per message id in
 * IMMsgBurnAfterReadTimerManager, so a countdown survives rebinding of recycled rows.
 * startCountDown builds and registers a timer but does not start it, so each caller starts it
 * afterwards. A tap saves the message in the manager, sends a read receipt for chat type 1,
 * registers a timer if none exists, and opens the viewer. onCompletion, called back by the viewer,
 * starts that timer if it has not yet run. When the timer finishes, it deletes the message and
 * closes the viewer if that viewer is showing the same message.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.im.common.utils.IMMsgBurnAfterReadTimer;
import com.cyroza.im.common.utils.IMMsgBurnAfterReadTimerManager;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgBurnAfterReadImageReceiveBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天阅后即焚图片类型（接收）
 */
public class ImageReceiveBurnAfterReadViewModel extends ChatBaseItemViewModel implements ChatWatchImageUtils.OnImageDownloadCompletionListener {
    /**
     * The full countdown is 60 * 1000 = 60,000 ms. A registered timer whose remaining time still
     * equals this value is treated as not yet started by the checks in bindViewBean and
     * onCompletion.
     */
    private long burnAfterReadMillis = 60 * 1000;
    /**
     * Holds the bean from the most recent tap; it is set before the viewer opens, and onCompletion
     * compares against it.
     */
    private BaseViewBean currentBean;

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindViewBean(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_burn_after_read_image_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return (ImChatMsgBurnAfterReadImageReceiveBinding) DataBindingUtil.bind(view);
    }

    /**
     * Holds the viewer opened by the last tap; onFinish dismisses it only when its message id
     * matches the finished timer's message.
     */
    ChatWatchImageUtils watchImageUtils;

    /**
     * Builds a replacement timer that resumes from the registered timer's remaining time, or runs
     * the full 60,000 ms. For example, if a timer has 42,000 ms left, the new one runs for 42,000
     * ms; if the time left is 0 or less, the new one runs for 60,000 ms.
     */
    private void startCountDown(final TextView textView, final BaseViewBean baseViewBean) {
        IMMsgBurnAfterReadTimer burnAfterReadTimer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId());

        long currentMillisUntilFinished = burnAfterReadMillis;
        if (burnAfterReadTimer != null) {
            currentMillisUntilFinished = burnAfterReadTimer.getCurrentMillisUntilFinished();
        }
        if (currentMillisUntilFinished <= 0) {
            currentMillisUntilFinished = burnAfterReadMillis;
        }
        // The 1000 ms interval makes onTick fire about once per second.
        IMMsgBurnAfterReadTimer timer = new IMMsgBurnAfterReadTimer(currentMillisUntilFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);

                // The tag holds the bean currently bound to this recycled TextView, which may
                // belong to a different message than this timer.
                BaseViewBean textBean = (BaseViewBean) textView.getTag();
                // The text is updated only if this timer is still the one registered for its
                // message and the view still shows that message, so a replaced timer or a reused
                // row never writes stale numbers. For example, 42,500 ms left displays as "42".
                if (IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId()) == this && getMessageId().equals(textBean.getMessageId())) {
                    textView.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
                    textView.setText(millisUntilFinished / 1000 + "");
                }
            }

            @Override
            public void onFinish() {
                BaseViewBean textBean = (BaseViewBean) textView.getTag();

                // Deletes the message, unregisters the timer and closes the viewer if that viewer
                // shows the same message. The countdown is hidden only when the view is still
                // bound to this message.
                if (this.getMessageId().equals(textBean.getMessageId())) {
                    textView.setVisibility(View.GONE);
                }
                // The message is deleted whether or not the view is still bound to it.
                ImageReceiveBurnAfterReadViewModel.this.getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);

                IMMsgBurnAfterReadTimerManager.getInstance().cancelTimer(baseViewBean.getMessageId());
                if (watchImageUtils != null && watchImageUtils.getMessageId().equals(baseViewBean.getMessageId())) {
                    watchImageUtils.dismissDialog();
                }

                super.onFinish();
            }
        };
        // The message id is stored on the timer for the getMessageId checks in onTick and
        // onFinish.
        timer.setMessageId(baseViewBean.getMessageId());
        // putTimer replaces any earlier timer under this id; the replaced timer then fails the
        // identity check in onTick.
        IMMsgBurnAfterReadTimerManager.getInstance().putTimer(baseViewBean.getMessageId(), timer);
    }

    protected void bindViewBean(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        final ImChatMsgBurnAfterReadImageReceiveBinding oBinding = (ImChatMsgBurnAfterReadImageReceiveBinding) binding;
        super.updateView(baseViewBean, oBinding.avatorBinding.avatarImage, null, null
                , oBinding.timeBinding.timeText, oBinding.nameBinding.nickNameText, oBinding.nameBinding.labelText
                , oBinding.contentLayout, oBinding.revokeBinding.revokeText, oBinding.checkImageView);

        oBinding.llDefaultBurnAfterRead.setBackgroundResource(R.drawable.im_message_received_normal);

        // The countdown view is reset to the label with no text, and is tagged with the bean so
        // that running timers can tell which message the row shows now.
        oBinding.tvCountDown.setVisibility(View.VISIBLE);
        oBinding.tvCountDown.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
        oBinding.tvCountDown.setText("");
        oBinding.tvCountDown.setTag(baseViewBean);

        IMMsgBurnAfterReadTimer burnAfterReadTimer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId());

        // The countdown resumes here only for a timer that is already counting: one with time left
        // that differs from 60,000 ms. A timer registered by a tap but not yet started still holds
        // exactly 60,000 ms and waits for onCompletion.
        if (burnAfterReadTimer != null && burnAfterReadTimer.getCurrentMillisUntilFinished() > 0 && burnAfterReadTimer.getCurrentMillisUntilFinished() != burnAfterReadMillis) {
            startCountDown(oBinding.tvCountDown, baseViewBean);

            // startCountDown returns nothing, so the new timer is fetched back from the manager
            // before it is started.
            IMMsgBurnAfterReadTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId());
            timer.start();
        } else {
            oBinding.tvCountDown.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
            oBinding.tvCountDown.setText("");
        }

        oBinding.ivSendPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning early while a viewer is open avoids saving the message, sending a
                // receipt or registering a timer a second time.
                if (ChatWatchImageUtils.getInstance(getContext()).isDialogShowing()) {
                    return;
                }

                IMMsgBurnAfterReadTimerManager.getInstance().saveBurnMessage(baseViewBean);
                //发送已读回执
                if (baseViewBean.getChatType() == 1) {
                    sendReadReportMsg(baseViewBean.getXMessage(), null);
                }

                // The binding is read from the tag set on ivSendPicture below, so the handler uses
                // the binding that this view currently belongs to.
                ImChatMsgBurnAfterReadImageReceiveBinding oBinding = (ImChatMsgBurnAfterReadImageReceiveBinding) v.getTag();

                IMMsgBurnAfterReadTimer burnAfterReadTimer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId());

                // Only the first tap registers a timer. It is set to the full 60,000 ms so that
                // onCompletion recognises it as not yet started.
                if (burnAfterReadTimer == null) {
                    startCountDown(oBinding.tvCountDown, baseViewBean);

                    IMMsgBurnAfterReadTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId());
                    timer.setCurrentMillisUntilFinished(burnAfterReadMillis);
                }
                List<ImageViewBean> imageViewBeans = new ArrayList<>();
                currentBean = baseViewBean;
                imageViewBeans.add((ImageViewBean) baseViewBean);

                if (ChatWatchImageUtils.getInstance(getContext()).isDialogShowing()) {
                    return;
                }
                watchImageUtils = new ChatWatchImageUtils(getContext());
                // On a first tap, burnAfterReadTimer is still the null value read before
                // startCountDown ran, not the newly registered timer.
                watchImageUtils.showWithTimer(imageViewBeans, 0, burnAfterReadTimer, ImageReceiveBurnAfterReadViewModel.this, oBinding.tvCountDown, baseViewBean);
            }
        });
        oBinding.ivSendPicture.setTag(binding);
        oBinding.ivSendPicture.setOnLongClickListener(new OnViewLongClickListener(getClass(), baseViewBean));
        // In selection mode, the picture takes neither clicks nor long clicks.
        oBinding.ivSendPicture.setClickable(!baseViewBean.isShowCheckBox());
        oBinding.ivSendPicture.setLongClickable(!baseViewBean.isShowCheckBox());
    }

    @Override
    public void onCompletion(TextView textView, BaseViewBean baseViewBean) {
        // Only the message from the most recent tap is handled; completions for other beans do
        // nothing.
        if (currentBean.getMessageId() == baseViewBean.getMessageId()) {
            IMMsgBurnAfterReadTimer timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId());
            // The timer is started only while it still holds exactly 60,000 ms, so later
            // completions for the same message do not restart a running countdown.
            if (timer != null && timer.getCurrentMillisUntilFinished() == burnAfterReadMillis) {
                startCountDown(textView, baseViewBean);
                // startCountDown registered a fresh timer in place of the one read above, so the
                // new one is fetched again before it is started.
                timer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId());
                if (timer != null) {
                    timer.start();
                }
            }
        }
    }
}

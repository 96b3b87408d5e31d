/*
 * Shows one received burn-after-read text message in the chat list and runs the cycle that reveals
 * it and then destroys it. Each bind first puts the row in the hint state, with grey text and a
 * "T" icon. A click or touch then reveals the content, which has been filtered for sensitive
 * words, rendered with emotions and given coloured links. The same action starts a countdown for
 * that message, kept in IMMsgBurnAfterReadTimerManager. Timers are looked up by message id, so a
 * reused row can resume a countdown that is already running, and a finished countdown deletes the
 * message through ChatRecycleViewModel.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.ensitivefilter.EMSensitiveFilterManager;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.common.utils.IMMsgBurnAfterReadTimer;
import com.cyroza.im.common.utils.IMMsgBurnAfterReadTimerManager;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgTextReceiveBinding;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;

public class TextReceiveBurnAfterReadViewModel extends ChatBaseItemViewModel {
    /**
     * 等再次点击文本的span
     */
    private ClickableSpan pendingClickSpan;

    /**
     * 默认销毁时间---11s
     */
    private long defaultBurnMillis = 11000;

    /**
     * 默认的提示文本
     */
    private String hintText = "点击查看  ";

    /**
     * Holds the last message passed to bindMessage. The touch listener hands it to
     * refreshBurnState, so it reflects whichever row was bound most recently.
     */
    private BaseViewBean currentMessage;

    /**
     * Holds the binding paired with currentMessage; both are set in the same bind call.
     */
    private ImChatMsgTextReceiveBinding currentBinding;

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object messageViewBean) {
        // This cast is only to BaseViewBean, but bindMessage later casts to TextViewBean, so only
        // text beans can be bound here.
        bindMessage(viewDataBinding, (BaseViewBean) messageViewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The view is inflated with a null parent, so the layout params from XML are not applied;
        // the next lines set full width and wrapped height instead.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_text_receive, null, false);
        LinearLayoutCompat.LayoutParams mLayoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(mLayoutParams);
        return DataBindingUtil.bind(root);
    }

    /**
     * Burn time grows with length: 11000 ms plus one second for each character past ten. A
     * 25-character message gives 11000 + 15 × 1000 = 26000 ms; null, empty or up to ten characters
     * give 11000 ms.
     */
    private long computeBurnDuration(String content) {
        long duration = defaultBurnMillis;
        if (!TextUtils.isEmpty(content)) {
            if (content.length() > 10) {
                duration += (content.length() - 10) * 1000;
            }
        }
        return duration;
    }

    /**
     * 启动销毁倒计时
     *
     * @param countdownText
     * @param baseViewBean
     */
    private void startBurnCountdown(final TextView countdownText, final BaseViewBean baseViewBean) {
        // Builds a fresh countdown and registers it with the manager under the message id without
        // starting it; callers fetch it back with getTimer and call start. A null view or bean
        // makes no new timer, and the callers' following getTimer(...).start() depends on one
        // existing.
        if (null == countdownText) {
            return;
        }
        if (null == baseViewBean) {
            return;
        }

        IMMsgBurnAfterReadTimer textOldTimer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(baseViewBean.getMessageId());

        // Assumes a text bean; any other bean type throws ClassCastException here.
        TextViewBean temBean = (TextViewBean) baseViewBean;
        long duration = computeBurnDuration(temBean.getContent());
        // An existing timer for this message takes priority, so a rebind or restart continues from
        // its remaining time instead of the full length-based duration.
        if (null != textOldTimer) {
            duration = textOldTimer.getCurrentMillisUntilFinished();
        }
        //剩余时间已耗尽时重新计算销毁时间
        if (duration <= 0) {
            // A spent remaining time would finish at once, so it falls back to the full
            // length-based duration.
            duration = computeBurnDuration(temBean.getContent());
        }
        // Ticks every 1000 ms. A new timer replaces the old one in the manager, so each callback
        // first checks that it is still the registered timer; a replaced timer that keeps running
        // then changes nothing.
        IMMsgBurnAfterReadTimer burnAfterReadTimer = new IMMsgBurnAfterReadTimer(duration, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                // The countdown view's tag holds the bean it currently shows, so a recycled row
                // now bound to another message fails the id check and is left untouched.
                BaseViewBean tagViewBean = (BaseViewBean) countdownText.getTag();
                if (IMMsgBurnAfterReadTimerManager.getInstance().getTimer(
                                baseViewBean.getMessageId()) == this && this.getMessageId().equals(tagViewBean.getMessageId())) {
                    countdownText.setVisibility(View.VISIBLE);
                    // Shows whole seconds, truncated: 7800 ms left shows "7".
                    countdownText.setText(millisUntilFinished / 1000 + "");
                }
            }

            @Override
            public void onFinish() {
                BaseViewBean tagViewBean = (BaseViewBean) countdownText.getTag();
                if (IMMsgBurnAfterReadTimerManager.getInstance().getTimer(
                                baseViewBean.getMessageId()) == this) {

                    // The label is hidden only when the view still shows this message, but the
                    // deletion below runs either way, so the message is destroyed even after its
                    // row has scrolled away.
                    if (this.getMessageId().equals(tagViewBean.getMessageId())) {
                        countdownText.setVisibility(View.GONE);
                    }
                    getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                    IMMsgBurnAfterReadTimerManager.getInstance().cancelTimer(baseViewBean.getMessageId());
                }
            }
        };
        // This id is what onTick and onFinish compare against the bean tagged on the view.
        burnAfterReadTimer.setMessageId(baseViewBean.getMessageId());
        IMMsgBurnAfterReadTimerManager.getInstance().putTimer(baseViewBean.getMessageId(), burnAfterReadTimer);
    }

    /**
     * Each bind resets the row to the hint state. It then either resumes a countdown that has time
     * left, or registers an unstarted timer that waits for a click.
     */
    protected void bindMessage(ViewDataBinding binding, BaseViewBean messageViewBean) {

        final ImChatMsgTextReceiveBinding oBinding = (ImChatMsgTextReceiveBinding) binding;

        updateView(messageViewBean, oBinding.timeLayout.avatarImage, null, null, oBinding.avatarLayout.timeText, oBinding.nameLayout.nickNameText, oBinding.nameLayout.labelText, oBinding.checkBox, oBinding.supportLayout.revokeText,

                   oBinding.rootLayout);
        // These are stored for the touch handler in applyTextAndLinks, which reads the fields
        // rather than the bind arguments.
        currentMessage = messageViewBean;
        currentBinding = oBinding;

        final TextViewBean mViewBean = (TextViewBean) messageViewBean;
        //首先确定字体大小
        applyTextStyle(oBinding);

        // The click listener compares the shown text with hintText to tell whether the content is
        // still hidden, so this exact string marks the unread state.
        String content = hintText;

        //首先设置当前文本为默认的提示文本
        oBinding.chatContent.setText(content);
        //设置当前文本的tag为binding
        oBinding.chatContent.setTag(oBinding);

        //设置默认的背景
        oBinding.burnCountDown.setVisibility(View.VISIBLE);
        oBinding.burnCountDown.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);

        //开始设置时间为空
        oBinding.burnCountDown.setText("");
        //用来标志当前文本下面的销毁时间对应哪个bean
        oBinding.burnCountDown.setTag(messageViewBean);

        IMMsgBurnAfterReadTimer oldTimer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(messageViewBean.getMessageId());
        // A registered timer with time left means the message was already opened, in this or
        // another chat, so the content is shown at once and the countdown resumes instead of
        // showing the hint.
        if (null != oldTimer && oldTimer.getCurrentMillisUntilFinished() > 0) {

            //说明以前群聊或者单聊中曾经点开过这条信息
            //先将信息变成富文本
            String ensitiveFilterStr = EMSensitiveFilterManager.getInstance().filter(mViewBean.getContent());
            Spannable smiledText = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), ensitiveFilterStr, 20);
            oBinding.chatContent.setText(smiledText, TextView.BufferType.SPANNABLE);

            //设置文本的颜色为黑色
            oBinding.chatContent.setTextColor(Color.parseColor("#000000"));
            //设置文本图标
            oBinding.chatContent.setCompoundDrawables(null, null, null, null);

            //改变需要销毁标签的背景
            oBinding.burnCountDown.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);

            // Replaces the old timer with one seeded from its remaining time. It must run before
            // the getTimer call below, which fetches and starts that new timer.
            startBurnCountdown(oBinding.burnCountDown, messageViewBean);

            IMMsgBurnAfterReadTimerManager.getInstance().getTimer(messageViewBean.getMessageId()).start();
            //显示秒数--currentIndex
            oBinding.burnCountDown.setText(oldTimer.getCurrentMillisUntilFinished() / 1000 + "");

        } else {
            oBinding.chatContent.setTag(oBinding);
            // Registers a full-length timer without starting it, so the manager already has an
            // entry for this message before any click.
            startBurnCountdown(oBinding.burnCountDown, messageViewBean);

            //设置文本的颜色为灰色
            oBinding.chatContent.setTextColor(Color.parseColor("#999999"));
            // Bounds must be set by hand because setCompoundDrawables, unlike its
            // WithIntrinsicBounds variant, draws nothing without them.
            Drawable ablilitActiveDraw = getContext().getResources().getDrawable(R.drawable.im_icon_im_textview_big_t);
            ablilitActiveDraw.setBounds(0, 0, ablilitActiveDraw.getMinimumWidth(), ablilitActiveDraw.getMinimumHeight());
            //设置文本的右图为T
            oBinding.chatContent.setCompoundDrawables(null, null, ablilitActiveDraw, null);

            oBinding.burnCountDown.setBackgroundResource(R.drawable.im_icon_burn_after_reading_label);
            oBinding.burnCountDown.setText("");
        }

        oBinding.chatContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;

                // Once the content is revealed the text no longer equals the hint, so repeat
                // clicks do nothing.
                if (!textView.getText().toString().equals(hintText)) {
                    return;
                }

                //发送阅读回执
                if (messageViewBean.getChatType() == 1) {
                    // A read receipt is sent only for chat type 1.
                    sendReadReportMsg(messageViewBean.getXMessage(), null);
                }

                //保存着销毁消息
                IMMsgBurnAfterReadTimerManager.getInstance().saveBurnMessage(messageViewBean);

                final TextViewBean mViewBean = (TextViewBean) messageViewBean;
                String content = mViewBean.getContent();
                String ensitiveFilterStr = EMSensitiveFilterManager.getInstance().filter(content);
                Spannable smiledText = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), ensitiveFilterStr, 20);
                oBinding.chatContent.setText(smiledText, TextView.BufferType.SPANNABLE);

                //设置文本的颜色为黑色
                oBinding.chatContent.setTextColor(Color.parseColor("#000000"));
                //设置文本图标
                oBinding.chatContent.setCompoundDrawables(null, null, null, null);

                //解析文本
                applyTextAndLinks(content, oBinding.chatContent);
                //timer刚开始为空的话，进行新建，否则，说明继续在时间内点击都没用，继续启动
                if (null == IMMsgBurnAfterReadTimerManager.getInstance().getTimer(messageViewBean.getMessageId())) {
                    // With no timer yet, this creates one, then fetches and starts it, in that
                    // order, since getTimer returns what startBurnCountdown just registered.
                    startBurnCountdown(oBinding.burnCountDown, messageViewBean);
                    IMMsgBurnAfterReadTimerManager.getInstance().getTimer(messageViewBean.getMessageId()).start();
                    //显示销毁时间
                    oBinding.burnCountDown.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
                } else {
                    IMMsgBurnAfterReadTimer oldTimer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(messageViewBean.getMessageId());
                    // A timer with any time left, including one still at the default 11000 ms,
                    // keeps running, and the click does nothing further.
                    if (oldTimer.getCurrentMillisUntilFinished() == defaultBurnMillis || oldTimer.getCurrentMillisUntilFinished() > 0) {
                        return;
                    }
                    //原来的timer已结束，停止原来的timer，重新启动
                    oldTimer.cancel();

                    // Only a spent timer gets here. It is cancelled and replaced, and
                    // startBurnCountdown falls back to the full duration since nothing remains.
                    startBurnCountdown(oBinding.burnCountDown, messageViewBean);
                    IMMsgBurnAfterReadTimerManager.getInstance().getTimer(messageViewBean.getMessageId()).start();
                    oBinding.burnCountDown.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);

                }
            }
        });

        // Long clicks go to the shared handler built from this view model's class and the bean.
        oBinding.chatContent.setOnLongClickListener(new OnViewLongClickListener(getClass(), messageViewBean));
        //解析文本
        applyTextAndLinks(oBinding.chatContent.getText().toString(), oBinding.chatContent);
        // While the multi-select checkbox is shown, clicks and long clicks are disabled and the
        // plain received background is used.
        oBinding.chatContent.setLongClickable(!mViewBean.isShowCheckBox());
        oBinding.chatContent.setClickable(!mViewBean.isShowCheckBox());

        oBinding.chatContent.setBackgroundResource(!mViewBean.isShowCheckBox() ? R.drawable.im_received_msg_bg : R.drawable
                .im_message_received_normal);
    }

    /**
     * Picks the enlarged or the normal content style from the "EnlargeFontSet" preference, which
     * defaults to false. bindMessage calls this before setting colours, since a text appearance
     * can carry its own colour that would replace them.
     */
    private void applyTextStyle(final ImChatMsgTextReceiveBinding oBinding) {
        boolean isEnlargeTextStyle = AppShare.getValue("EnlargeFontSet", Boolean.valueOf(false));
        if (isEnlargeTextStyle) {
            // Below API 23 only the Context-taking setTextAppearance is available.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                oBinding.chatContent.setTextAppearance(getContext(), R.style.plus_chat_send_content_enlarge_style);
            } else {
                oBinding.chatContent.setTextAppearance(R.style.plus_chat_send_content_enlarge_style);
            }

        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                oBinding.chatContent.setTextAppearance(getContext(), R.style.plus_chat_send_content_style);
            } else {
                oBinding.chatContent.setTextAppearance(R.style.plus_chat_send_content_style);
            }
        }
    }

    /**
     * Does the same reveal as the click listener, but is called from the touch handler. Unlike the
     * click path, it always cancels any registered timer and starts a new one seeded from that
     * timer's remaining time, or from the full duration once that is spent.
     */
    private void refreshBurnState(BaseViewBean bean, ImChatMsgTextReceiveBinding oBinding) {
        // Returns once the content is revealed, so only the first reveal saves the message and
        // restarts the countdown.
        if (!oBinding.chatContent.getText().equals(hintText)) {
            return;
        }

        //保存着销毁消息
        IMMsgBurnAfterReadTimerManager.getInstance().saveBurnMessage(bean);

        final TextViewBean mViewBean = (TextViewBean) bean;
        String content = mViewBean.getContent();
        String ensitiveFilterStr = EMSensitiveFilterManager.getInstance().filter(content);
        Spannable smiledText = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), ensitiveFilterStr, 20);
        oBinding.chatContent.setText(smiledText, TextView.BufferType.SPANNABLE);

        //设置文本的颜色为黑色
        oBinding.chatContent.setTextColor(Color.parseColor("#000000"));
        //设置文本图标
        oBinding.chatContent.setCompoundDrawables(null, null, null, null);

        //解析文本
        applyTextAndLinks(content, oBinding.chatContent);
        //timer刚开始为空的话，进行新建，否则停止原来的timer，重新启动
        if (null == IMMsgBurnAfterReadTimerManager.getInstance().getTimer(bean.getMessageId())) {
            startBurnCountdown(oBinding.burnCountDown, bean);
            IMMsgBurnAfterReadTimerManager.getInstance().getTimer(bean.getMessageId()).start();
            //显示销毁时间
            oBinding.burnCountDown.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
        } else {
            IMMsgBurnAfterReadTimer oldTimer = IMMsgBurnAfterReadTimerManager.getInstance().getTimer(bean.getMessageId());
            oldTimer.cancel();
            startBurnCountdown(oBinding.burnCountDown, bean);
            IMMsgBurnAfterReadTimerManager.getInstance().getTimer(bean.getMessageId()).start();
            oBinding.burnCountDown.setBackgroundResource(R.drawable.im_icon_im_count_down_bg);
        }
    }

    /**
     * 解析文本
     *
     * @param content
     * @param textView
     */
    private void applyTextAndLinks(String content, TextView textView) {
        // replace sensitive words
        String ensitiveFilterStr = EMSensitiveFilterManager.getInstance().filter(content);
        // gome system emotion
        Spannable smiledText = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), ensitiveFilterStr, 20);
        // Repeats the filtering and emotion rendering on the given text, then adds links and
        // installs the touch handler. BufferType.SPANNABLE makes getText return a Spannable, which
        // the cast below relies on.
        textView.setText(smiledText, TextView.BufferType.SPANNABLE);
        // parse link
        Linkify.addLinks(textView, Linkify.ALL);
        Spannable sp = (Spannable) textView.getText();
        int start = 0, end = sp.length();
        // Each URLSpan that Linkify added gets a #51CEA0 colour span over the same range.
        URLSpan[] urls = sp.getSpans(start, end, URLSpan.class);
        if (urls.length != 0) {
            for (int i = 0; i < urls.length; i++) {
                URLSpan link = urls[i];
                int color = Color.parseColor("#51CEA0");
                ForegroundColorSpan purpleSpan = new ForegroundColorSpan(color);
                // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
                // edge of the link.
                sp.setSpan(purpleSpan, sp.getSpanStart(link), sp.getSpanEnd(link), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        //处理文本的触摸和链接点击
        textView.setOnTouchListener(new View.OnTouchListener() {

            // These timestamps belong to this one listener and tell a tap under 200 ms from a
            // longer press.
            long downTime = 0;
            long upTime = 0;
            long duration = 0;

            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                final TextView widget = (TextView) v;
                // While the hint is still shown, any touch reveals the content and is consumed, so
                // the click listener does not also receive it.
                if (textView.getText().equals(hintText)) {
                    //点击第一次的时候，将文字显示，并解析文本，然后删除图标
                    refreshBurnState(currentMessage, currentBinding);
                    return true;
                }

                final CharSequence texts = widget.getText();

                final int pointerCount = event.getPointerCount();
                // Text that is not spannable, or a multi-touch, is passed on by returning false.
                if (!(texts instanceof Spannable) || pointerCount > 1) {
                    return false;
                }

                final Spannable span = (Spannable) texts;
                final int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Down also calls refreshBurnState, which does nothing once the content is
                        // revealed.
                        downTime = System.currentTimeMillis();
                        //点击图片后，再次点击文本处理点击事件
                        refreshBurnState(currentMessage, currentBinding);

                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        duration = upTime - downTime;
                        // Presses shorter than 200 ms are treated as link taps; longer ones fall
                        // through to return false, so the long-click listener can act.
                        if (duration < 200) { //内容点击事件
                            downTime = 0;
                            upTime = 0;
                            duration = 0;

                            // Converts the touch point to a character offset by subtracting
                            // padding and adding scroll. A tap at x = 120 with total left padding
                            // 16 and no scroll gives x = 104 in layout coordinates.
                            int x = (int) event.getX();
                            int y = (int) event.getY();

                            x -= widget.getTotalPaddingLeft();
                            y -= widget.getTotalPaddingTop();

                            x += widget.getScrollX();
                            y += widget.getScrollY();

                            Layout layout = widget.getLayout();
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);

                            final ClickableSpan[] link = span.getSpans(off, off, ClickableSpan.class);

                            if (link.length != 0) {
                                pendingClickSpan = link[0];
                            }

                            // The span is cleared after firing, so a later tap that misses every
                            // link finds it null and falls through.
                            if (null != pendingClickSpan) {
                                pendingClickSpan.onClick(textView);
                                pendingClickSpan = null;

                                return true;
                            }
                        }
                        break;
                }

                // Returning false lets the view's own click and long-click handling run.
                return false;
            }
        });
    }
}

/*
 * Binds a received text message into its chat row. The text is the message content, or a gray
 * placeholder when the bean is not recognized. It passes through the sensitive-word filter and
 * emotion conversion, then Linkify, and each found link is swapped for a LinkURLSpan.
 * createViewDataBinding has to run before any bind, because it caches the two colors that
 * bindTextView applies. For recognized messages, a touch listener times each tap: a short tap on a
 * link posts a delayed open, while a second quick link tap opens the full-text preview instead.
 * Every single-pointer event also reaches the GestureDetector, whose double tap shows the preview
 * of content.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.utils.DensityUtils;

import com.cyroza.ecmall.business.bridge.promotions.PromotionJumpUtils;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.ensitivefilter.EMSensitiveFilterManager;
import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.utils.ChatMessagePreviewUtils;
import com.cyroza.im.common.utils.CheckUtil;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgTextReceiveBinding;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.zalrefen.GCommonDialog;

/**
 * <p>
 * Description 文本类型接收item
 */

public class TextReceiveViewModel extends ChatBaseItemViewModel {
    /**
     * Color for recognized text, cached in createViewDataBinding.
     */
    private int textColor;
    private Spannable spannableText;
    /**
     * Color for the not-recognized placeholder, also cached in createViewDataBinding.
     */
    private int grayTextColor;
    /**
     * Link hit by the latest short tap. It is set only when the tap lands on a LinkURLSpan and
     * cleared once the delayed open is posted, so it decides whether an up event does any link
     * handling.
     */
    private ClickableSpan pressedSpan;
    /**
     * Text the preview shows. Binding sets it to the content or placeholder, and each touch event
     * replaces it with the filtered text.
     */
    String content;
    /**
     * Fed every single-pointer event by the chat text touch listener. Only the double tap adds
     * behavior, showing content in the message preview; the other callbacks keep the default
     * results.
     */
    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        public boolean onDoubleTap(MotionEvent e) {
            ChatMessagePreviewUtils.getInstance().show(getContext(), content);
            return super.onDoubleTap(e);
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }
    });

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object entity) {
        // Entities must be BaseViewBean instances, since the cast fails for any other type.
        bindTextView(binding, (BaseViewBean) entity);
    }

    /**
     * 获取对应的viewBinding
     */
    @Override
    public ViewDataBinding createViewDataBinding() {
        textColor=getContext().getResources().getColor(R.color.textview_black);
        grayTextColor = getContext().getResources().getColor(R.color.color_999999);
        // The view is inflated without a parent, so the XML gives it no layout params. They are
        // set here to fill the width and wrap the height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_text_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    /**
     * Fallback when the entity is not a TextViewBean. Marking it unrecognized makes bindTextView
     * show the gray placeholder and attach no touch listener.
     */
    private TextViewBean createTextViewBean(XMessage xMessage) {
        TextViewBean textViewBean = new TextViewBean(xMessage);
        textViewBean.setRecognized(false);
        textViewBean.setCanSupport(false);
        return textViewBean;
    }

    protected void bindTextView(ViewDataBinding binding, final BaseViewBean baseViewBean) {

        final ImChatMsgTextReceiveBinding itemBinding = (ImChatMsgTextReceiveBinding) binding;
        final TextViewBean textBean;
        if (baseViewBean instanceof TextViewBean)
            textBean = (TextViewBean) baseViewBean;
        else textBean = createTextViewBean(baseViewBean.getXMessage());

        boolean isRecognized = textBean.isRecognized();


        if (isRecognized) content = textBean.getContent();
        else
            content = getContext().getString(R.string.im_not_recognized_msg_txt);

        // Shared row setup in the base class. This row has no send progress or send failure views,
        // so those two slots are null.
        updateView(baseViewBean,
                itemBinding.timeLayout.avatarImage,
                null,
                null,
                itemBinding.avatarLayout.timeText,
                itemBinding.nameLayout.nickNameText,
                itemBinding.nameLayout.labelText,
                itemBinding.checkBox,
                itemBinding.supportLayout.revokeText,
                itemBinding.rootLayout);

        itemBinding.chatContent.setTextColor(isRecognized ? textColor : grayTextColor);
        final String txt = EMSensitiveFilterManager.getInstance().filter(content);
        // Enlarged-font preference, false when unset. It picks the text size, the size passed to
        // the emotion converter and the minimum height; the minimum width is the same in both
        // branches.
        boolean flag = AppShare.getValue("EnlargeFontSet", Boolean.valueOf(false));
        if (flag) {
            itemBinding.chatContent.setTextSize(21);
            spannableText = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), txt, 26);
            itemBinding.chatContent.setMinimumHeight(DensityUtils.dipTopx(getContext(), 52));
            itemBinding.chatContent.setMinimumWidth(DensityUtils.dipTopx(getContext(), 58));
        } else {
            itemBinding.chatContent.setTextSize(16);
            spannableText = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), txt, 20);
            itemBinding.chatContent.setMinimumHeight(DensityUtils.dipTopx(getContext(), 42));
            itemBinding.chatContent.setMinimumWidth(DensityUtils.dipTopx(getContext(), 58));
        }
        // The SPANNABLE buffer type makes getText return a Spannable, which Linkify and the span
        // swap below edit in place.
        itemBinding.chatContent.setText(spannableText, TextView.BufferType.SPANNABLE);

        Linkify.addLinks(itemBinding.chatContent, Linkify.ALL);
        Spannable spannable = (Spannable) itemBinding.chatContent.getText();
        // Each Linkify URLSpan gets a LinkURLSpan over the same range for drawing and clicks. The
        // URLSpans are removed, so only the LinkURLSpans are clickable, and the touch handler
        // finds links through them.
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (spans.length != 0) {
            for (int i = 0; i < spans.length; i++) {
                URLSpan span = spans[i];
                LinkURLSpan clickSpan = new LinkURLSpan(span.getURL());
                spannable.setSpan(clickSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.removeSpan(span);
            }
        }
        itemBinding.chatContent.setTag(false);
        // A short tap on a link opens it after a delay, unless a second quick tap opened the preview meanwhile
        if(isRecognized) itemBinding.chatContent.setOnTouchListener(new View.OnTouchListener() {
            // Per-listener timestamps, so each bound row tracks its own taps. lastUpTime is the up
            // time of the previous tap that hit a link.
            long downTime = 0;
            long duration  = 0;
            long upTime = 0;
            long lastUpTime = 0;
            // Reset at the start of every event. The delayed runnable reads it when it runs, not
            // when it was posted.
            boolean isOpenPreview = false;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isOpenPreview = false;
                // While check boxes show, the event is let through, so neither link taps nor the
                // gesture detector act.
                if(baseViewBean.isShowCheckBox()) return false;

                CharSequence text = itemBinding.chatContent.getText();
                content = txt.toString();
                int pointerCount = event.getPointerCount();
                // Only single-pointer events on spannable text are handled here; multi-touch
                // returns false.
                if (text instanceof Spannable && pointerCount <= 1) {
                    int action = event.getAction();
                    Spannable spannable = (Spannable) text;
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            upTime = System.currentTimeMillis();

                            duration = upTime - downTime;

                            // Up must follow down within 200 ms. For example, down at 1000 and up
                            // at 1150 gives 150 and goes on to the link lookup, while a 300 ms
                            // press does nothing here.
                            if (duration < 200) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();

                                // Touch coordinates become layout coordinates by subtracting the
                                // total padding and adding the scroll, before the Layout maps them
                                // to a line and a character offset.
                                x -= itemBinding.chatContent.getTotalPaddingLeft();
                                y -= itemBinding.chatContent.getTotalPaddingTop();

                                x += itemBinding.chatContent.getScrollX();
                                y += itemBinding.chatContent.getScrollY();
                                Layout layout = itemBinding.chatContent.getLayout();
                                int line = layout.getLineForVertical(y);
                                int off = layout.getOffsetForHorizontal(line, x);

                                // A zero-width range at off returns the spans that cover that
                                // character, so a tap on link text finds its LinkURLSpan.
                                LinkURLSpan[] spans = spannable.getSpans(off, off, LinkURLSpan.class);
                                LinkURLSpan linkSpan;
                                if (spans.length != 0) {
                                    linkSpan = new LinkURLSpan(spans[0].getURL());
                                    pressedSpan = linkSpan;
                                } else {
                                    linkSpan = null;
                                }
                                if (pressedSpan != null) {
                                    // A second link tap shortly after the last one opens the
                                    // preview instead. With lastUpTime 5000 and now 5120, the gap
                                    // is 120, below 200, so the preview shows unless already open,
                                    // and isOpenPreview is set.
                                    if (lastUpTime != 0) {
                                        long upDuration = System.currentTimeMillis() - lastUpTime;
                                        if (Math.abs(upDuration) < 200) {
                                            if (!ChatMessagePreviewUtils.getInstance().isShowing()) {
                                                ChatMessagePreviewUtils.getInstance().show(getContext(), content);
                                            }
                                            isOpenPreview = true;
                                        }
                                        BDebug.log("TextSendViewModel", "upDuration" + upDuration);
                                    }
                                    lastUpTime = System.currentTimeMillis();
                                    final String url = linkSpan.getURL();
                                    // The open waits 200 ms so that a second tap can set
                                    // isOpenPreview first. If taps end at 0 and 120 ms, both
                                    // runnables see the flag set when they run and skip the open,
                                    // unless a later event resets it.
                                    v.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isOpenPreview) {
                                                // Trusted URLs jump inside the app. Numeric URLs are
                                                // dropped, and any other URL asks for confirmation
                                                // before an ACTION_VIEW intent hands it to the
                                                // system.
                                                if (canOpenUrl(url)) {
                                                    PromotionJumpUtils.jumpToPromotion(getContext(), url, "", "", null);
                                                } else {
                                                    if (CheckUtil.isNumeric(url)) return;
                                                    new GCommonDialog.Builder(getContext())
                                                            .setContent(getContext().getString(R.string.im_extra_link))
                                                            .setNegativeName("取消")
                                                            .setNegativeCallBack(null)
                                                            .setPositiveName("确定")
                                                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    Intent intent = new Intent();
                                                                    intent.setAction("android.intent.action.VIEW");
                                                                    Uri content_url = Uri.parse(url);
                                                                    intent.setData(content_url);
                                                                    getContext().startActivity(intent);
                                                                }
                                                            }).build().show();
                                                }
                                            }
                                        }
                                    }, 200);
                                    // Cleared so the next up event acts only if it lands on a link
                                    // itself.
                                    pressedSpan = null;
                                }
                            }
                            break;
                    }
                    // The detector's result becomes the listener's return value, which decides
                    // whether the TextView also handles the event.
                    return gestureDetector.onTouchEvent(event);
                } else
                    return false;
            }
        });
        else itemBinding.chatContent.setOnTouchListener(null);
        // While check boxes show, the bubble is neither long-clickable nor clickable, and it
        // switches to the selection-mode background.
        itemBinding.chatContent.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), baseViewBean));
        itemBinding.chatContent.setLongClickable(!textBean.isShowCheckBox());
        itemBinding.chatContent.setClickable(!textBean.isShowCheckBox());
        itemBinding.chatContent.setBackgroundResource(textBean.isShowCheckBox() ? R.drawable.im_message_received_normal : R.drawable.im_received_msg_bg);
    }

    /**
     * True when CheckUtil accepts url against the filters that SchemeUtils supplies for it.
     */
    private boolean canOpenUrl(String url) {
        return CheckUtil.isTrustedUrl(url, SchemeUtils.getUrlFilters(getContext(), url));
    }

    /**
     * Replaces each Linkify URLSpan. It keeps the URL, opens trusted URLs in the app when clicked
     * and sets how the link is drawn.
     */
    private class LinkURLSpan extends ClickableSpan {
        private final String mURL;

        public LinkURLSpan(String url) {
            mURL = url;
        }

        public String getURL() {
            return mURL;
        }

        @Override
        public void onClick(View widget) {
          if(canOpenUrl(mURL)) {
              PromotionJumpUtils.jumpToPromotion(getContext(), mURL, "", "", null);
          }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Numeric URLs are drawn like plain text, with no underline and the dark color; all
            // others are underlined in the link color.
            if (!CheckUtil.isNumeric(mURL)) {
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#51CEA0"));
            } else {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#333333"));
            }
        }
    }
}

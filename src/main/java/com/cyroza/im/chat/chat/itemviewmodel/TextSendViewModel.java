/*
 * Binds a sent text message into its chat row along the same path as the receive row. The text is
 * filtered, emotion-converted and linkified, and each link is swapped for a LinkURLSpan. A touch
 * listener opens a tapped link after 200 ms, or opens the full-text preview on a quick second tap.
 * This row also shows a burn-after-read flag and keeps isBurnAfterRead matched to the bean, so
 * that the gesture detector's double tap skips the preview for such messages. It hides the send
 * progress once the bean is no longer sending. The time of the last link tap is static, so every
 * send row shares it.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.cyroza.mim.databinding.ImChatMsgTextSendBinding;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.zalrefen.GCommonDialog;

/**
 * <p>
 * Description 文本类型发送item
 */

public class TextSendViewModel extends ChatBaseItemViewModel {
    /**
     * Up time of the previous link tap in any send row. A link tap in one row within 200 ms of a
     * tap in another row therefore also counts as a second tap.
     */
    static long lastClickTime=0;

    private int textColor;
    private int grayTextColor;
    private Spannable spannableText;
    /**
     * Set from the bean's function tag during binding and again on every touch event. The gesture
     * detector reads it to skip the double-tap preview.
     */
    private boolean isBurnAfterRead;
    private ClickableSpan pressedSpan;
    /**
     * Text the previews show. Each touch event overwrites it with the displayed text.
     */
    String content;
    /**
     * A double tap shows content in the preview only when the message is not burn-after-read.
     */
    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        public boolean onDoubleTap(MotionEvent e) {
            if (!isBurnAfterRead) {
                ChatMessagePreviewUtils.getInstance().show(getContext(), content);
            }
            return super.onDoubleTap(e);
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }
    });

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object entity) {
        bindTextView(binding, (BaseViewBean) entity);
    }

    /**
     * 获取对应的viewBinding
     */
    @Override
    public ViewDataBinding createViewDataBinding() {
        // Colors are cached before any bind, because bindTextView applies one of them on each
        // update.
        textColor=getContext().getResources().getColor(R.color.textview_black);
        grayTextColor = getContext().getResources().getColor(R.color.color_999999);
        // The view is inflated without a parent, so it gets no layout params from the XML; they
        // are set explicitly to fill the width and wrap the height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_text_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return (ImChatMsgTextSendBinding) DataBindingUtil.bind(view);
    }

    /**
     * Fallback for beans that are not TextViewBean. It is marked unrecognized, so the gray
     * placeholder is shown instead of content.
     */
    private TextViewBean createTextViewBean(XMessage xMessage) {
        TextViewBean textViewBean = new TextViewBean(xMessage);
        textViewBean.setRecognized(false);
        textViewBean.setCanSupport(false);
        return textViewBean;
    }

    protected void bindTextView(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        final ImChatMsgTextSendBinding itemBinding = (ImChatMsgTextSendBinding) binding;
        final TextViewBean textBean;
        if (baseViewBean instanceof TextViewBean)
            textBean = (TextViewBean) baseViewBean;
        else textBean = createTextViewBean(baseViewBean.getXMessage());
        BDebug.log("TextSendViewModel", "onUpdateView");

        // Shared base-class row setup, including the send progress and send failure views. The
        // nickname and label slots are null for sent rows.
        updateView(baseViewBean,
                itemBinding.timeLayout.avatarImage,
                itemBinding.statusLayout.sendProgress,
                itemBinding.statusLayout.sendFailImage,
                itemBinding.avatarLayout.timeText,
                null,
                null,
                itemBinding.checkBox,
                itemBinding.supportLayout.revokeText,
                itemBinding.rootLayout);


        // Burn-after-read rows bring the flag to the front. Other rows set it INVISIBLE, which
        // still keeps its space in the layout.
        if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
            itemBinding.burnFlag.setVisibility(View.VISIBLE);
            itemBinding.burnFlag.bringToFront();
            isBurnAfterRead = true;
        } else {
            itemBinding.burnFlag.setVisibility(View.INVISIBLE);
            isBurnAfterRead = false;
        }


        boolean isRecognized = textBean.isRecognized();
        if (isRecognized) content = textBean.getContent();
        else content = getContext().getString(R.string.im_not_recognized_msg_txt);

        itemBinding.chatContent.setTextColor(isRecognized ? textColor : grayTextColor);

        final String txt = EMSensitiveFilterManager.getInstance().filter(content);
        // Enlarged-font preference, false when unset. It picks the text style, the emotion size
        // and the minimum height; the minimum width is the same either way.
        boolean flag = AppShare.getValue("EnlargeFontSet", Boolean.valueOf(false));
        if (flag) {
            // setTextAppearance(int) exists only from API 23 (M), so older versions use the
            // Context overload.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                itemBinding.chatContent.setTextAppearance(getContext(), R.style.plus_chat_send_content_enlarge_style);
            else itemBinding.chatContent.setTextAppearance(R.style.plus_chat_send_content_enlarge_style);
            spannableText = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), txt, 26);
            itemBinding.chatContent.setMinimumHeight(DensityUtils.dipTopx(getContext(), 52));
            itemBinding.chatContent.setMinimumWidth(DensityUtils.dipTopx(getContext(), 58));
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                itemBinding.chatContent.setTextAppearance(getContext(), R.style.plus_chat_send_content_style);
            else itemBinding.chatContent.setTextAppearance(R.style.plus_chat_send_content_style);
            spannableText = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), txt, 20);
            itemBinding.chatContent.setMinimumHeight(DensityUtils.dipTopx(getContext(), 42));
            itemBinding.chatContent.setMinimumWidth(DensityUtils.dipTopx(getContext(), 58));
        }
        // The SPANNABLE buffer type lets Linkify and the span swap below edit the text in place.
        itemBinding.chatContent.setText(spannableText, TextView.BufferType.SPANNABLE);
        // The long-click listener is attached on every bind. Whether it can fire depends on
        // setLongClickable at the end, which follows selection mode.
        itemBinding.chatContent.setOnLongClickListener(new OnViewLongClickListener(TextSendViewModel.this.getClass(), baseViewBean));
        Linkify.addLinks(itemBinding.chatContent, Linkify.ALL);

        Spannable spannable = (Spannable) itemBinding.chatContent.getText();
        // Each Linkify URLSpan is replaced by a LinkURLSpan over the same range for drawing and
        // clicks, and the touch handler finds links through the LinkURLSpans.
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
        final TextViewBean finalTextViewBean = textBean;
        // A short tap on a link opens it after a delay; two quick taps also open the preview
        itemBinding.chatContent.setOnTouchListener(new View.OnTouchListener() {
            // Per-row tap timing. The gap to the previous link tap is measured against the static
            // lastClickTime instead.
            long downTime = 0;
            long duration = 0;
            long upTime = 0;
            // Reset at each event and set when a quick second link tap opens the preview. The
            // delayed runnable reads it when it runs.
            boolean isOpenPreview = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isOpenPreview =false;
                // While check boxes show, events pass through unhandled.
                if(finalTextViewBean.isShowCheckBox()) return false;

                int pointerCount = event.getPointerCount();
                CharSequence text = itemBinding.chatContent.getText();
                // content becomes the displayed text, so the previews show what the bubble shows
                // after filtering.
                content = text.toString();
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
                            // Up must follow down within 200 ms. For example, down at 2000 and up
                            // at 2180 gives 180 and goes on to the link lookup.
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
                                    // With lastClickTime 8000 and now 8150, the gap is 150, below
                                    // 200, so the preview opens if not already showing, and the
                                    // pending open is cancelled through isOpenPreview.
                                    if (lastClickTime != 0) {
                                        long upDuration = System.currentTimeMillis() - lastClickTime;
                                        if (Math.abs(upDuration) < 200) {
                                            if (!ChatMessagePreviewUtils.getInstance().isShowing()) {
                                                ChatMessagePreviewUtils.getInstance().show(getContext(), content);
                                            }
                                            isOpenPreview =true;
                                        }
                                        BDebug.log("TextSendViewModel", "upDuration" + upDuration);
                                    }

                                    // Recorded before the open is posted, so the next link tap in
                                    // any send row measures its gap from here.
                                    lastClickTime = System.currentTimeMillis();
                                    final String url = linkSpan.getURL();
                                    // After 200 ms, trusted links jump in-app, numeric links are
                                    // dropped and others ask before an external ACTION_VIEW,
                                    // unless a second quick tap opened the preview meanwhile.
                                    v.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isOpenPreview) return;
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
                                    }, 200);

                                    // Cleared so the next up event acts only if it lands on a link
                                    // itself.
                                    pressedSpan = null;
                                }
                            }
                            break;
                        default:

                            break;
                    }
                    // Refreshed from the bean before the event reaches the gesture detector, so
                    // the double-tap check uses this message's tag.
                    if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                        isBurnAfterRead = true;
                    } else {
                        isBurnAfterRead = false;
                    }

                    // The detector's result becomes the listener's return value, which decides
                    // whether the TextView also handles the event.
                    return gestureDetector.onTouchEvent(event);
                } else
                    return false;
            }
        });
        // While check boxes show, the bubble is not long-clickable and uses its selection-mode
        // background.
        itemBinding.chatContent.setLongClickable(!textBean.isShowCheckBox());
        itemBinding.chatContent.setBackgroundResource(textBean.isShowCheckBox() ? R.drawable.im_message_send_normal : R.drawable.im_send_msg_bg);
    }

    private boolean canOpenUrl(String url) {
        // Empty or null URLs are never opened in the app. Otherwise CheckUtil judges url against
        // the filters SchemeUtils gives for it.
        if (TextUtils.isEmpty(url)) return false;
        return CheckUtil.isTrustedUrl(url, SchemeUtils.getUrlFilters(getContext(), url));
    }

    @Override
    public void setStatus(ProgressBar progressView, ImageView errorView, BaseViewBean baseViewBean) {
        super.setStatus(progressView, errorView, baseViewBean);
        if (!baseViewBean.isShowSending())
            progressView.setVisibility(View.GONE);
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
            if (canOpenUrl(mURL)) {
                PromotionJumpUtils.jumpToPromotion(getContext(), mURL, "", "", null);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Numeric URLs lose the underline, but every link, numeric or not, is drawn white.
            if (CheckUtil.isNumeric(mURL)) ds.setUnderlineText(false);
            else ds.setUnderlineText(true);
            ds.setColor(Color.WHITE);
        }
    }
}

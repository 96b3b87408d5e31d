/*
 * Shared base for left-side answer cards that may show a row with two rating check boxes.
 * Subclasses bind their own content, then call bindThumbs with the card's ThumbsTextExtra and its
 * net-send flag. updateThumbsState uses that extra to hide the row, show it locked with an earlier
 * choice, or show it active. A first tap stores the choice on the extra itself, locks both boxes
 * and posts a ThumbsEvent. messageHandler handles image and link taps raised from HTML content,
 * and stripTrailingBreaks and postToMain support subclasses that parse HTML on a background
 * thread.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsTextExtra;
import com.cyroza.im.customerservice.chat.view.event.OpenImageEvent;
import com.cyroza.im.customerservice.chat.view.event.ThumbsEvent;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

import java.util.ArrayList;

import net.nightwhistler.htmlspanner.MyImageSpan;

/**
 * 猜你想问消息 UI
 */
public abstract class ThumbsBaseHolder<T extends BaseViewBean> extends BaseBusinessHolder implements View.OnClickListener {


    /**
     * Row shown or hidden as a whole by updateThumbsState.
     */
    private View thumbsLayout;//点赞布局
    private CheckBox likeOneBox;
    private CheckBox likeTwoBox;
    /**
     * Extra from the latest bindThumbs call; onClick writes the user's choice into this same
     * object.
     */
    private ThumbsTextExtra thumbsExtra;
    /**
     * The rating row can only be shown when this is true.
     */
    private boolean netSend;
    /**
     * Bound to the main Looper, so postToMain runs actions on the UI thread no matter which thread
     * calls it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void bindObject(Object bean, int mposition) {
        // Unchecked cast: because of erasure, no type check happens at this point.
        bindBean((T) bean, mposition);
    }

    public ThumbsBaseHolder(Context mcontext, View mitemView) {
        super(mcontext, mitemView);
    }

    @Override
    protected void initView(View mitemView) {
        super.initView(mitemView);

        thumbsLayout = mitemView.findViewById(R.id.im_thumbe_chat_msg_layout);
        likeOneBox = (CheckBox) mitemView.findViewById(R.id.im_thumbe_chat_msg_one);
        likeTwoBox = (CheckBox) mitemView.findViewById(R.id.im_thumbe_chat_msg_two);

    }

    @Override
    public void bindBean(final BaseViewBean mbean, int mposition) {
        super.bindBean((T) mbean, mposition);
    }

    /**
     * Subclasses call this after setting their content; it stores both values and refreshes the
     * row at once.
     */
    public void bindThumbs(ThumbsTextExtra extra, boolean isNetSend) {
        thumbsExtra = extra;
        this.netSend = isNetSend;
        updateThumbsState();
    }

    private void updateThumbsState() {
        // Listeners are removed first so that only the active branch below attaches them again; in
        // every other state the boxes ignore taps.
        likeOneBox.setOnClickListener(null);
        likeTwoBox.setOnClickListener(null);
        if (thumbsExtra == null) {
            thumbsLayout.setVisibility(View.GONE);
            return;
        }

        // Without an exact answer name there is nothing to rate, so the row is hidden.
        if (thumbsExtra.exact == null || TextUtils.isEmpty(thumbsExtra.exact.name)) {
            thumbsLayout.setVisibility(View.GONE);
            return;
        }

        // Both the net-send flag and isShowLike must be true; otherwise the row is hidden.
        if (netSend && thumbsExtra.isShowLike()) {
            // Replays a choice already made: thumbsType 1 checks the first box and 2 checks the
            // second, with both boxes disabled. Any other type hides the row.
            if (null != thumbsExtra && thumbsExtra.isOnClick) {
                if (thumbsExtra.thumbsType == 1) {
                    thumbsLayout.setVisibility(View.VISIBLE);
                    likeOneBox.setEnabled(false);
                    likeOneBox.setChecked(true);
                    likeTwoBox.setEnabled(false);
                    likeTwoBox.setChecked(false);
                } else if (thumbsExtra.thumbsType == 2) {
                    thumbsLayout.setVisibility(View.VISIBLE);
                    likeTwoBox.setEnabled(false);
                    likeTwoBox.setChecked(true);
                    likeOneBox.setEnabled(false);
                    likeOneBox.setChecked(false);
                } else {
                    thumbsLayout.setVisibility(View.GONE);
                }
            }
            // A thumbsType of -1 means no choice yet, so both boxes are shown enabled and
            // unchecked with this holder as their listener. If isOnClick is also set, the branch
            // above first hides the row and this branch shows it again.
            if (thumbsExtra.thumbsType == -1) {//显示
                thumbsLayout.setVisibility(View.VISIBLE);
                likeTwoBox.setEnabled(true);
                likeTwoBox.setChecked(false);
                likeOneBox.setEnabled(true);
                likeOneBox.setChecked(false);
                likeOneBox.setOnClickListener(this);
                likeTwoBox.setOnClickListener(this);
            }
        } else {
            thumbsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs before the rating logic.
        super.onClick(v);
        if (getBoundData() == null) {
            return;
        }
        // isOnClick blocks a second rating for the same extra, including after the extra is bound
        // again.
        if (thumbsExtra.isOnClick) {
            return;
        }
        thumbsExtra.isOnClick = true;

        // The first box stores thumbsType 1 and sends showlikeaction 2; the second stores 2 and
        // sends 1.
        if (v == likeOneBox) {
            thumbsExtra.thumbsType = 1;
            likeOneBox.setEnabled(false);
            likeOneBox.setChecked(true);
            likeTwoBox.setEnabled(false);
            likeTwoBox.setChecked(false);

            ThumbsEvent thumbsEvent = new ThumbsEvent();
            // exact is non-null here, since updateThumbsState only attaches these listeners after
            // checking it.
            thumbsEvent.docid = thumbsExtra.exact.docid;
            thumbsEvent.showlikeaction = 2;
            EventProxy.getDefault().post(thumbsEvent);
        } else if (v == likeTwoBox) {
            thumbsExtra.thumbsType = 2;
            likeTwoBox.setEnabled(false);
            likeTwoBox.setChecked(true);
            likeOneBox.setEnabled(false);
            likeOneBox.setChecked(false);

            ThumbsEvent thumbsEvent = new ThumbsEvent();
            thumbsEvent.docid = thumbsExtra.exact.docid;
            thumbsEvent.showlikeaction = 1;
            EventProxy.getDefault().post(thumbsEvent);
        }
    }

    /**
     * URL span drawn in a fixed blue with an underline, applied after the default URL styling.
     */
    private class LinkSpan extends URLSpan {

        public LinkSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#1B84F5"));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that constructs the holder. Subclasses pass it to HtmlSpanner and LinkMovementMethodExt.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // For what 2, msg.obj is a MyImageSpan; its single URL is wrapped in a list and
                // posted in an OpenImageEvent together with thumbsLayout.
                case 2:
                    MyImageSpan imageSpan = (MyImageSpan) msg.obj;
                    ArrayList<String> lists = new ArrayList<>();
                    lists.add(imageSpan.getUrl());
                    EventProxy.getDefault().post(new OpenImageEvent(lists, thumbsLayout));
                    break;
                // For what 3, msg.obj is a URL string, and empty ones are ignored.
                case 3:
                    String url = (String) msg.obj;
                    if (!TextUtils.isEmpty(url)) {
                        BDebug.log("url ========== ", url);
                        // A tel: link loses its four-character prefix, so "tel:4001234" calls
                        // 4001234. Any other URL goes to the scheme callback.
                        if (url.startsWith("tel:")) {
                            url = url.substring(4);
                            callPhone(url);
                        } else {
                            IMCallbackManager.getInstance().getSchemeCallBack().jump(context, url);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Lets background parsing threads hand their results back to the UI thread.
     */
    protected void postToMain(Runnable action) {
        mainHandler.post(action);
    }

    /**
     * Removes one trailing <br> or </br>. If the text then ends with </p>, it unwraps the last
     * paragraph and removes one more break. Example: "<p>x<br></p>" has no trailing break, unwraps
     * to "x<br>", then becomes "x". The text must not be null.
     */
    protected String stripTrailingBreaks(String text) {
        if (text.endsWith("<br>")) {
            text = text.substring(0, text.lastIndexOf("<br>"));

        } else if (text.endsWith("</br>")) {
            text = text.substring(0, text.lastIndexOf("</br>"));

        }
        if (text.endsWith("</p>")) {
            text = stripParagraphWrap(text);
            if (text.endsWith("<br>")) {
                text = text.substring(0, text.lastIndexOf("<br>"));

            } else if (text.endsWith("</br>")) {
                text = text.substring(0, text.lastIndexOf("</br>"));

            }
        }
        return text;
    }

    /**
     * Removes the tags of the last <p>...</p> pair, but only when that <p> opens after the
     * previous </p>; anything after the last </p> is dropped. Example: "<p>a</p><p>b</p>" gives
     * start 8, end 12 and preP 4, so the result is "<p>a</p>b". With no <p>, start is -1, which is
     * never above preP, so the text is unchanged.
     */
    private String stripParagraphWrap(String text) {
        int start = text.lastIndexOf("<p>");
        int end = text.lastIndexOf("</p>");
        if (start < end) {
            int preP = text.substring(0, end).lastIndexOf("</p>");
            if (start > preP) {
                String prefix = text.substring(0, start);
                String middle = text.substring(start + 3, end);

                text = prefix + "" + middle + "";
            }
        }
        return text;
    }
}

/*
 * Turns text in a TextView into clickable links and shows emoji text. linkifyTextView lets Linkify
 * find links, then swaps each resulting URLSpan for a LinkURLSpan over the same range. That span
 * sends app scheme links that pass isSchemeLink to the promotion jumper. Any other link opens only
 * after a confirmation dialog, and the two kinds are colored differently.
 */
package com.cyroza.im.business.collection.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.promotions.PromotionJumpUtils;
import com.cyroza.ecmall.core.ensitivefilter.EMSensitiveFilterManager;
import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.im.common.utils.CheckUtil;
import com.cyroza.mim.R;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.zalrefen.GCommonDialog;

public class LinkStringUtils {

    public static void linkifyTextView(Context context, final TextView textView) {
        Linkify.addLinks(textView, Linkify.ALL);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            URLSpan spans[] = spannable.getSpans(0, spannable.length(), URLSpan.class);
            // If Linkify found no links there is nothing to replace.
            if (spans.length == 0) return;
            for (URLSpan span : spans) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);

                // The old span is removed before the new one is set, so a click reaches only
                // LinkURLSpan.
                spannable.removeSpan(span);
                spannable.setSpan(new LinkURLSpan(context, span.getURL()), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static class LinkURLSpan extends URLSpan {
        private Context mContext;
        private String mURL;

        public LinkURLSpan(Context context, String url) {
            super(url);
            mContext = context;
            mURL = url;
        }

        @Override
        public String getURL() {
            return mURL;
        }

        /**
         * The plain URLSpan behavior, opening the URL with a view intent, runs only after the user
         * confirms the dialog. LinkURLSpan.super is needed because the call is made from inside
         * the anonymous callback.
         */
        @Override
        public void onClick(final View widget) {
            if (isSchemeLink(mContext, mURL)) {
                PromotionJumpUtils.jumpToPromotion(mContext, mURL, "", "", null);
            } else {
                new GCommonDialog.Builder(widget.getContext())
                        .setContent(widget.getContext().getString(R.string.im_extra_link))
                        .setNegativeName("取消")
                        .setNegativeCallBack(null)
                        .setPositiveName("确定")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View view) {
                                LinkURLSpan.super.onClick(widget);
                            }
                        })
                        .build().show();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super sets the default link color and underline first. The branches then override
            // them: other links get an underline and dark gray, and scheme links get green.
            super.updateDrawState(ds);
            if (!isSchemeLink(mContext, mURL)) {
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#333333"));
            } else {
                ds.setColor(Color.parseColor("#51CEA0"));
            }

        }

    }

    /**
     * The final setText shows the sensitive-word-filtered content as an emoji spannable with the
     * given spacing.
     */
    public static void setEmotionText(Context mContext, TextView textView, String content, int space) {
        EMSensitiveFilterManager manager = EMSensitiveFilterManager.getInstance();
        String filteredContent = manager.filter(content);
        Spannable spannable = GomeSystemEmotionFilter.getEmotionSpannable(mContext, filteredContent, space);
        textView.setText(content);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * A link counts as a scheme link only if it is non-empty, SchemeUtils finds a scheme host for
     * it, and CheckUtil.isTrustedUrl accepts it with that host.
     */
    private static boolean isSchemeLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) return false;
        String host = SchemeUtils.getSchemeHost(context, url);
        if (TextUtils.isEmpty(host)) return false;
        return CheckUtil.isTrustedUrl(url, host);
    }


}

/*
 * Renders a centred tip line with a timestamp; its text may contain clickable links. When the
 * message holds #link# placeholders, bind first converts ASCII commas, then replaces each
 * placeholder in turn with the matching link's name and covers that name with a LinkURLSpan.
 * Tapping a span opens its URL through SchemeBridge only when CheckUtil.isTrustedUrl accepts it.
 * Text without placeholders is shown unchanged, with no spans.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.scheme.SchemeBridge;
import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.common.utils.CheckUtil;
import com.cyroza.im.customerservice.chat.bean.extra.MiddleTipWithLinkExtra;
import com.cyroza.im.customerservice.chat.bean.msg.MiddleTipWithLink;
import com.cyroza.mim.R;

import java.util.regex.Matcher;

public class MiddleTipLinkHolder extends BaseMessageHolder {

    private TextView timestampView;
    private TextView tipLinkView;

    /*
     * 定义规则 1.#link#为占位符标签 2.#link#的个数应该和links的个数一致，集合下标是多少就用数组第几个下标的数值
     */
    private String linkPlaceholder = "#link#";

    @Override
    public void bindData(Object data, int position) {
        bind((BaseViewBean) data, position);
    }

    public MiddleTipLinkHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        timestampView = (TextView) itemView.findViewById(R.id.tv_timestamp);
        tipLinkView = (TextView) itemView.findViewById(R.id.tv_tip_link);
    }

    @Override
    public void bind(BaseViewBean bean, int currentPosition) {
        MiddleTipWithLink tipWithLink = (MiddleTipWithLink) bean;
        showTimestamp(timestampView, bean);
        if (tipWithLink.extras.msg.contains(linkPlaceholder)) {
            // Commas are converted before the builder is created, so the string and the builder
            // start identical; the placeholder has no comma, so conversion leaves it intact.
            String content = normalizeCommas(tipWithLink.extras.msg);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // Runs once per link. Surplus links find no placeholder and are skipped, and surplus
            // placeholders stay as literal text: "a #link# b #link#" with one link replaces only
            // the first.
            for (int i = 0; i < tipWithLink.extras.links.size(); i++) {
                if (content.contains(linkPlaceholder)) {
                    // content receives the same replacement as the builder on each pass, so an
                    // index found in the string is the same offset in the builder.
                    int start = content.indexOf(linkPlaceholder);
                    // quoteReplacement keeps a $ or \ in the link name literal for replaceFirst.
                    content = content.replaceFirst(linkPlaceholder, Matcher.quoteReplacement(tipWithLink.extras.links.get(i).name));
                    // The 6 is the length of "#link#". For example, a placeholder at 4 is replaced
                    // over 4..10, and the span then covers 4 up to 4 plus the name's length.
                    builder.replace(start, start + 6, tipWithLink.extras.links.get(i).name);
                    builder.setSpan(new LinkURLSpan(tipWithLink.extras.links.get(i)), start, start + tipWithLink.extras.links.get(i).name.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Without LinkMovementMethod the TextView would not deliver taps to the
            // ClickableSpans.
            tipLinkView.setMovementMethod(LinkMovementMethod.getInstance());
            tipLinkView.setText(builder);
        } else {
            tipLinkView.setText(tipWithLink.extras.msg);
        }
    }

    /**
     * 替换英文逗号为中文逗号
     */
    private String normalizeCommas(String content) {
        // For example "a,b" becomes "a，b"; null, empty or comma-free text is returned as given.
        return !TextUtils.isEmpty(content) && content.contains(",") ? content.replaceAll(",", "，") : content;
    }

    private boolean isUrlTrusted(String url) {
        // Checks the URL together with the scheme SchemeUtils parses from it.
        return CheckUtil.isTrustedUrl(url, SchemeUtils.parseScheme(getHostContext(), url));
    }

    private class LinkURLSpan extends ClickableSpan {

        private final MiddleTipWithLinkExtra.Link mLink;

        public LinkURLSpan(MiddleTipWithLinkExtra.Link link) {
            mLink = link;
        }

        public String getURL() {
            return mLink.url;
        }

        @Override
        public void onClick(View widget) {
            // When the check fails, the tap does nothing.
            if (isUrlTrusted(mLink.url)) {
                SchemeBridge.openScheme(context, mLink.url);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links are drawn without an underline, in a fixed blue.
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#4A90E2"));
        }
    }
}

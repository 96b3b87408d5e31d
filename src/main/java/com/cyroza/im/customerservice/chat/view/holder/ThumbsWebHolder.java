/*
 * Binds a left-side card whose exact answer name is HTML. Parsing runs with HtmlSpanner on a new
 * background thread. The result is posted back through postToMain and applied only if the holder
 * is still bound to the same extra, so a slow parse cannot overwrite a later bind. The rating row
 * is bound right away, before parsing finishes.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsTextExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsWeb;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.gutils.ScreenUtils;

import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.LinkMovementMethodExt;

/**
 * 猜你想问消息 UI
 */
public class ThumbsWebHolder extends ThumbsBaseHolder implements View.OnClickListener {
    private TextView contentView;//文字内容
    /**
     * Recreated on every bind that has a name.
     */
    private HtmlSpanner htmlSpanner;
    /**
     * Pixel width passed to HtmlSpanner: the screen width minus 150dp.
     */
    private int contentWidth;
    /**
     * Extra of the latest bind, compared by reference when a background parse finishes.
     */
    private ThumbsTextExtra boundExtra;

    @Override
    public void bindBean(BaseViewBean mbean, int mposition) {
        bindWeb((CardThumbsWeb) mbean, mposition);

    }

    @Override
    public void bindObject(Object bean, int mposition) {
        bindWeb((CardThumbsWeb) bean, mposition);
    }

    public ThumbsWebHolder(Context mcontext, View mitemView) {
        super(mcontext, mitemView);
    }

    @Override
    protected void initView(View mitemView) {
        isLeft = true;
        super.initView(mitemView);
        contentView = (TextView) mitemView.findViewById(R.id.tv_chatcontent);

        float dps = ScreenUtils.getDensity(getHostContext());
        // Example: a 1080 px wide screen at density 3 gives 1080 - 450 = 630.
        contentWidth = (int) (ScreenUtils.getScreenWidth(context) - dps * 150);
    }

    public void bindWeb(CardThumbsWeb bean, int mposition) {
        super.bindBean(bean, mposition);
        contentView.setOnLongClickListener(null);
        final ThumbsTextExtra extra = bean.mThumbsWebExtra;
        // Set before the parse starts, so a pending result from an earlier bind sees a different
        // extra and is dropped.
        boundExtra = extra;
        // A null extra hides the content and returns without calling bindThumbs.
        if (extra == null) {
            contentView.setVisibility(View.INVISIBLE);
            return;
        }
        if (extra.exact != null && !TextUtils.isEmpty(extra.exact.name)) {

            // The spanner gets contentWidth for layout and messageHandler for image and link taps.
            htmlSpanner = new HtmlSpanner(context, contentWidth, messageHandler);
            Thread mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the background thread; the name is non-null because of the check
                    // above, as stripTrailingBreaks requires.
                    final String html = stripTrailingBreaks(extra.exact.name);
                    final Spannable out = htmlSpanner.fromHtml(html);
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the result if the holder was bound to another extra while
                            // parsing ran.
                            if (boundExtra != extra) {
                                return;
                            }
                            contentView.setVisibility(View.VISIBLE);
                            contentView.setText(out);
                            // LinkMovementMethodExt is given messageHandler and the ImageSpan
                            // class to handle taps in the parsed text.
                            contentView.setMovementMethod(LinkMovementMethodExt.getInstance(messageHandler, ImageSpan.class));
                        }
                    });
                }
            });
            mThread.start();
        } else {
            // Without a name, any earlier content is cleared and hidden at once.
            contentView.setText(null);
            contentView.setVisibility(View.INVISIBLE);
        }
        // Called immediately, so the rating row may appear before the content has been parsed.
        bindThumbs(bean.mThumbsWebExtra, bean.isNetSend);

    }


}

/*
 * Binds a left-side card with a title, a recommendation list and an HTML answer. The title and
 * list are set synchronously, while the exact answer name is parsed by HtmlSpanner on a background
 * thread and applied on the main thread. boundBean records the latest bound bean, and a posted
 * result is applied only if it still matches the bean captured when its parse started. A null bean
 * or a null extra hides the content, list and title, then returns before bindThumbs; otherwise the
 * rating row is bound immediately, before parsing completes.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsWebRecomExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsWebRecom;
import com.cyroza.im.customerservice.chat.fullmanager.FullyGridLayoutManager;
import com.cyroza.im.customerservice.chat.view.adapter.ThumbsTextRecomAdapter;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.gutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.LinkMovementMethodExt;

/**
 * 猜你想问消息 UI
 */
public class ThumbsWebRecomHolder extends ThumbsBaseHolder implements View.OnClickListener {
    private TextView contentView;//文字内容
    private RecyclerView recyclerView;
    private ThumbsTextRecomAdapter recomAdapter;
    private TextView titleView;
    private List<String> recommendList;
    private HtmlSpanner htmlSpanner;
    private int contentWidth;
    /**
     * Bean of the latest bind, compared by reference in the posted result.
     */
    private CardThumbsWebRecom boundBean;

    @Override
    public void bindBean(BaseViewBean mbean, int mposition) {
        bindWebRecom((CardThumbsWebRecom) mbean, mposition);
    }

    @Override
    public void bindObject(Object bean, int mposition) {
        bindWebRecom((CardThumbsWebRecom) bean, mposition);
    }

    public ThumbsWebRecomHolder(Context mcontext, View mitemView) {
        super(mcontext, mitemView);
    }

    @Override
    protected void initView(View mitemView) {
        // Set before super.initView so the base setup already sees the left-aligned flag.
        isLeft = true;
        super.initView(mitemView);
        contentView = (TextView) mitemView.findViewById(R.id.tv_chatcontent);

        // Uses the same list layout id and adapter type as ThumbsTextRecomHolder, a single-column
        // vertical grid built once per holder.
        recyclerView = (RecyclerView) mitemView.findViewById(R.id.im_chat_msg_thumbs_text_recom_recycler);
        recomAdapter = new ThumbsTextRecomAdapter();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getHostContext(), 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recomAdapter);

        titleView = (TextView) mitemView.findViewById(R.id.tv_title);

        float dps = ScreenUtils.getDensity(getHostContext());
        // Example: a 1440 px wide screen at density 3.5 gives 1440 - 525 = 915.
        contentWidth = (int) (ScreenUtils.getScreenWidth(context) - dps * 150);
    }

    public void bindWebRecom(final CardThumbsWebRecom bean, int mposition) {
        super.bindBean(bean, mposition);
        // Assigned before the null check, so binding null also marks any pending result for the
        // previous bean as stale.
        boundBean = bean;
        recommendList = new ArrayList<>();

        if (null == bean) {
            contentView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            return;
        }

        // Removes any long-click handler still attached to the content view.
        contentView.setOnLongClickListener(null);
        final ThumbsWebRecomExtra extra = bean.mThumbsWebRecomExtra;
        if (extra == null) {
            contentView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            return;
        }


        // An empty or null recommend list hides the RecyclerView without calling setData.
        if (extra.recommend != null && extra.recommend.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recomAdapter.setData(extra.recommend);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // A missing title uses INVISIBLE, which keeps its space; the null paths above use GONE.
        if (TextUtils.isEmpty(extra.title)) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(extra.title);
        }


        if (extra.exact != null && !TextUtils.isEmpty(extra.exact.name)) {
            // A new spanner per bind, given contentWidth for layout and messageHandler for image
            // and link taps.
            htmlSpanner = new HtmlSpanner(context, contentWidth, messageHandler);
            // fromHtml runs off the main thread. The thread captures extra and bean, so later
            // binds do not change what it parses.
            Thread mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The name is non-null because of the check above, as stripTrailingBreaks
                    // requires.
                    final String html = stripTrailingBreaks(extra.exact.name);
                    final Spannable out = htmlSpanner.fromHtml(html);

                    // Views are only touched back on the main thread through mainHandler.
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // Content becomes visible only once parsing finishes. Without a name
                            // it is cleared and hidden during the bind.
                            if (boundBean != bean) {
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
            // Without a name, any earlier content is cleared at once.
            contentView.setText(null);
            contentView.setVisibility(View.INVISIBLE);
        }
        // Bound right away with the same extra, so the rating row does not wait for parsing.
        bindThumbs(bean.mThumbsWebRecomExtra, bean.isNetSend);
    }

}

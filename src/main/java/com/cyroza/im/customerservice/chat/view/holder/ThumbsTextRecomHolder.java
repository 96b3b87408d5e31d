/*
 * Binds a left-side card with a title, the exact answer name as plain linkified text, and a
 * vertical list of recommended entries shown through ThumbsTextRecomAdapter, followed by the
 * shared rating row. A null bean or a null extra hides the content, list and title, then returns
 * before bindThumbs is called. Otherwise each view's visibility depends on its own data, and the
 * rating row is bound last.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsTextRecomExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsTextRecom;
import com.cyroza.im.customerservice.chat.fullmanager.FullyGridLayoutManager;
import com.cyroza.im.customerservice.chat.view.adapter.ThumbsTextRecomAdapter;
import com.cyroza.mim.R;

/**
 * 猜你想问消息 UI
 */
public class ThumbsTextRecomHolder extends ThumbsBaseHolder implements View.OnClickListener {
    private TextView contentView;//文字内容
    private RecyclerView recyclerView;
    private ThumbsTextRecomAdapter recomAdapter;
    private TextView titleView;

    @Override
    public void bindBean(BaseViewBean mbean, int mposition) {
        bindTextRecom((CardThumbsTextRecom) mbean, mposition);

    }

    @Override
    public void bindObject(Object bean, int mposition) {
        bindTextRecom((CardThumbsTextRecom) bean, mposition);
    }

    public ThumbsTextRecomHolder(Context mcontext, View mitemView) {
        super(mcontext, mitemView);
    }

    @Override
    protected void initView(View mitemView) {
        // Set before super.initView so the base setup already sees the left-aligned flag.
        isLeft = true;
        super.initView(mitemView);
        contentView = (TextView) mitemView.findViewById(R.id.tv_chatcontent);

        // The adapter and a one-column vertical FullyGridLayoutManager are created once per
        // holder; each bind only swaps the adapter's data.
        recyclerView = (RecyclerView) mitemView.findViewById(R.id.im_chat_msg_thumbs_text_recom_recycler);
        recomAdapter = new ThumbsTextRecomAdapter();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getHostContext(), 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recomAdapter);

        titleView = (TextView) mitemView.findViewById(R.id.tv_title);
    }

    public void bindTextRecom(final CardThumbsTextRecom bean, int mposition) {
        super.bindBean(bean, mposition);

        if (null == bean) {
            contentView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            return;
        }
        // Removes any long-click handler still attached to the content view.
        contentView.setOnLongClickListener(null);
        ThumbsTextRecomExtra extra = bean.mThumbsTextRecomExtra;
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

        // Content is set VISIBLE only here. Without a name, it is cleared and made INVISIBLE.
        if (extra.exact != null && !TextUtils.isEmpty(extra.exact.name)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(extra.exact.name);
        } else {
            contentView.setVisibility(View.INVISIBLE);
            contentView.setText("");
        }
        // Runs after the text is set, so link detection works on the name, or on an empty string
        // when there is none.
        linkifyText(contentView, contentView.getText().toString());
        contentView.setClickable(true);
        // Passes the same extra on, so the rating row checks this card's exact name and flags.
        bindThumbs(bean.mThumbsTextRecomExtra, bean.isNetSend);
    }
}

/*
 * Renders a left-side card with a title and a vertical list of recommended answers, shown through
 * ThumbsTextRecomAdapter. initView builds the list once with a one-column FullyGridLayoutManager.
 * bind first resets the container to visible, then shows or hides the title and the list from the
 * card's extra.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.MultipleAnswersExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardMultipleAnswers;
import com.cyroza.im.customerservice.chat.fullmanager.FullyGridLayoutManager;
import com.cyroza.im.customerservice.chat.view.adapter.ThumbsTextRecomAdapter;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;

// 左边多选一
public class MultipleAnswersHolder extends BaseBusinessHolder implements View.OnClickListener {

    private TextView titleView;
    private View container;

    private RecyclerView recommendRecycler;
    private ThumbsTextRecomAdapter recommendAdapter;


    @Override
    public void bind(BaseViewBean data, int position) {
        bind((CardMultipleAnswers) data, position);
    }

    @Override
    public void bindData(Object data, int position) {
        bind((CardMultipleAnswers) data, position);
    }

    public MultipleAnswersHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        isLeft = true;
        super.initView(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        container = itemView.findViewById(R.id.rl_message_container);

        recommendRecycler = (RecyclerView) itemView.findViewById(R.id.im_chat_msg_thumbs_text_recom_recycler);
        recommendAdapter = new ThumbsTextRecomAdapter();
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getHostContext(), 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recommendRecycler.setLayoutManager(layoutManager);
        recommendRecycler.setAdapter(recommendAdapter);


    }

    public void bind(CardMultipleAnswers card, int currentPosition) {
        super.bind(card, currentPosition);
        // Made visible first so that a reused holder hidden by an earlier bind shows again; the
        // null branches below override this.
        container.setVisibility(View.VISIBLE);
        // For a null card or a null extra, the container and title become INVISIBLE and keep their
        // space, while the list is removed with GONE.
        if (card == null) {
            container.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            recommendRecycler.setVisibility(View.GONE);
            return;
        }
        // Clears any long-click listener left on the reused title view.
        titleView.setOnLongClickListener(null);
        MultipleAnswersExtra extra = card.mExtra;
        if (extra == null) {
            container.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);

            recommendRecycler.setVisibility(View.GONE);
            return;
        }
        // The list shows only with at least one item; otherwise it is hidden and the adapter keeps
        // its previous data.
        if (extra.recommend != null && extra.recommend.size() > 0) {
            recommendRecycler.setVisibility(View.VISIBLE);
            recommendAdapter.setData(extra.recommend);
        } else {
            recommendRecycler.setVisibility(View.GONE);
        }

        // The title shows only when non-empty.
        if (!TextUtils.isEmpty(extra.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(extra.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows question messages in a recycler list whose visible window can be shifted by
 * QuestionChangeEvent posts. When there are more than two items at holder creation, the adapter
 * subscribes to the event bus and groups the list into pages of two. changeQuestion stores the
 * posted page number and rebinds every row, and bindHolder turns that number into a wrapped index
 * offset.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.bean.extra.message.ThinkItemQuestionMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.RecyclerBaseAdapter;
import com.cyroza.im.customerservice.chat.view.event.QuestionChangeEvent;
import com.cyroza.im.customerservice.chat.view.recyclerholder.ThinkRecyclerHolder;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImThinkCardAdapter extends RecyclerBaseAdapter {

    /**
     * Page count, ceil(itemCount / 2). It stays 1 for two or fewer items, which makes the bind
     * offset zero. It is recomputed only when a holder is created.
     */
    private int columns = 1;
    /**
     * Last page number received from QuestionChangeEvent. This is not the adapter position passed
     * to bind, which is why bindHolder reads it as this.position.
     */
    private int position;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only because every holder comes from createHolder.
        bindHolder((ThinkRecyclerHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ThinkRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        if (getItemCount() > 2) {
            EventProxy.getDefault().register(this);
            // Example: 5 items give ceil(2.5) = 3 columns.
            columns = (int) Math.ceil(getItemCount() / 2.0);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_activity_chat_think_card_item, parent, false);
        return new ThinkRecyclerHolder(view);
    }


    public void bindHolder(ThinkRecyclerHolder holder, int position) {
        // Shift the shown questions by two per page, wrapping around the list
        holder.bind((ThinkItemQuestionMessage) getDataList().get((position + this.position % columns * 2) % getItemCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeQuestion(QuestionChangeEvent event) {
        position = event.position;
        // Every row must rebind, because each row's index depends on the shared page number.
        notifyDataSetChanged();
    }
}

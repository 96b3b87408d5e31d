package com.cyroza.im.conversationlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.conversationlist.adapter.holder.MsgItemViewHolder;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the conversation list: the header row (item type 101), the empty-list row (106)
 * and a conversation row for every other item. It keeps its own copy of the list it is given.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 101;
    private static final int TYPE_EMPTY = 106;

    private final Context context;
    private final List<ConversationBaseBean> data = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ConversationBaseBean> list) {
        updateData(list);
        notifyDataSetChanged();
    }

    /** Replaces the rows without redrawing them. */
    public void updateData(List<ConversationBaseBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public void updateItemData(int position, ConversationBaseBean bean) {
        if (position >= 0 && position < data.size()) {
            data.set(position, bean);
            notifyItemChanged(position);
        }
    }

    public void refreshItem(int position) {
        if (position >= 0 && position < data.size()) {
            notifyItemChanged(position);
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = data.get(position).itemType;
        return type == TYPE_HEADER || type == TYPE_EMPTY ? type : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new FixedHolder(LayoutInflater.from(context).inflate(R.layout.im_msg_list_header, parent, false));
        }
        if (viewType == TYPE_EMPTY) {
            return new FixedHolder(LayoutInflater.from(context).inflate(R.layout.im_msg_list_empty, parent, false));
        }
        return new MsgItemViewHolder(context, parent, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MsgItemViewHolder) {
            ((MsgItemViewHolder) holder).bindData(data.get(position), position);
        }
    }

    private static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}

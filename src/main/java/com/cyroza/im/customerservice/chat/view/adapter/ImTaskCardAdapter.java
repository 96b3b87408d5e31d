/*
 * Shows task question rows in a RecyclerView. Each entry of the base adapter's data list is cast
 * to TaskQuestionMessage and bound to a TaskRecyclerHolder. viewType is ignored, so all rows use
 * im_activity_chat_task_card_item.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.bean.extra.message.TaskQuestionMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.RecyclerBaseAdapter;
import com.cyroza.im.customerservice.chat.view.recyclerholder.TaskRecyclerHolder;
import com.cyroza.mim.R;

public class ImTaskCardAdapter extends RecyclerBaseAdapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTaskHolder((TaskRecyclerHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTaskHolder(parent,viewType);
    }

    public TaskRecyclerHolder createTaskHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout params are kept and
        // the RecyclerView adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_activity_chat_task_card_item, parent,false);
        TaskRecyclerHolder recyclerHolder = new TaskRecyclerHolder(view);
        return recyclerHolder;
    }

    public void bindTaskHolder(@NonNull TaskRecyclerHolder holder, int position) {
        // Every data list entry must be a TaskQuestionMessage, or this cast throws
        // ClassCastException.
        holder.bind((TaskQuestionMessage) getDataList().get(position));
    }
}

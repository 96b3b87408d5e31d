package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.bean.extra.message.ReCommendMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.RecyclerBaseAdapter;
import com.cyroza.im.customerservice.chat.view.recyclerholder.TextRecomHolder;
import com.cyroza.mim.R;

/**
 * The related questions under a bot answer; the last row has no divider.
 */
public class ThumbsTextRecomAdapter extends RecyclerBaseAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_thumbs_text_recom_item, parent, false);
        return new TextRecomHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextRecomHolder) holder).bindWithPosition((ReCommendMessage) getDataList().get(position), getItemCount());
    }
}

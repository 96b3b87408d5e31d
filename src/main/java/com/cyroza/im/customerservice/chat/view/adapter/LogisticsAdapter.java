package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.bean.extra.message.TrajectoryMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.RecyclerBaseAdapter;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.holder.RecyclerBaseTypeHolder;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.model.RecyclerBaseType;
import com.cyroza.im.customerservice.chat.view.recyclerholder.LogisticsTopHolder;
import com.cyroza.mim.R;

/**
 * The route of a parcel: the product on top (type 0), then its steps (type 1).
 */
public class LogisticsAdapter extends RecyclerBaseAdapter {

    @Override
    public int getItemViewType(int position) {
        return ((RecyclerBaseType) getDataList().get(position)).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new LogisticsTopHolder(inflater.inflate(R.layout.im_activity_chat_logistics_top_item, parent, false));
        }
        return new StepHolder(inflater.inflate(R.layout.im_activity_chat_logistics_item, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RecyclerBaseTypeHolder<RecyclerBaseType>) holder).bind((RecyclerBaseType) getDataList().get(position));
    }

    /** One step of the route: when and what. */
    static class StepHolder extends RecyclerBaseTypeHolder<RecyclerBaseType> {
        private final TextView timeView;
        private final TextView contentView;

        StepHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.im_activity_chat_logistics_step_time);
            contentView = (TextView) itemView.findViewById(R.id.im_activity_chat_logistics_step_content);
        }

        @Override
        public void bind(RecyclerBaseType data) {
            super.bind(data);
            TrajectoryMessage.ListBean step = (TrajectoryMessage.ListBean) data;
            bindTextOrHide(step.time, timeView);
            bindTextOrHide(step.content, contentView);
        }
    }
}

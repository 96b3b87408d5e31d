package com.cyroza.im.customerservice.list.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.im.customerservice.list.view.holder.CustomerServiceListHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service conversations, one CustomerServiceListHolder row each.
 */
public class CustomerServiceListAdapter extends RecyclerView.Adapter<CustomerServiceListHolder> {

    private final Context context;
    private final List<ConversationBaseBean> dataList = new ArrayList<>();

    public CustomerServiceListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ConversationBaseBean> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @NonNull
    @Override
    public CustomerServiceListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomerServiceListHolder(context, parent, this);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerServiceListHolder holder, int position) {
        holder.bindData(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}

/*
 * Shows a list of ServiceTransListBean items in a RecyclerView and picks a holder subclass for
 * each row from the bean's own view type. getItemViewType reads the type from the bean,
 * onCreateViewHolder turns it into a holder through createViewHolderByType, and onBindViewHolder
 * hands the bean and its position to that holder's bind. setData replaces the whole list rather
 * than adding to it.
 */
package com.cyroza.pop.popim.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.base.adapter.BaseRecycleAdapter;
import com.cyroza.pop.popim.bean.ServiceTransListBean;
import com.cyroza.pop.popim.ui.viewholder.ChatServiceReceptionViewHolder;
import com.cyroza.pop.popim.ui.viewholder.MessageViewHolder;
import com.cyroza.pop.popim.ui.viewholder.QueueingViewHolder;
import com.cyroza.pop.popim.ui.viewholder.RecivedViewHolder;

import java.util.List;

/**
 * 排队用户列表
 */

public class ChatQueueingAdapter extends BaseRecycleAdapter {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for rows built here, because createViewHolderByType only returns
        // ChatServiceReceptionViewHolder subclasses.
        bindViewHolder((ChatServiceReceptionViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderByType(parent, viewType);
    }

    public ChatQueueingAdapter(Context context) {
        super(context);
    }

    public void setData(List<ServiceTransListBean> serviceTransListBean) {
        // Clearing first makes each setData call a full replacement, so repeated calls do not pile
        // up old rows.
        clear();
        appendItems(serviceTransListBean);
    }

    /**
     * Type 1 gives a queueing row, 2 a received row and 3 a message row; any other value returns
     * null.
     */
    public ChatServiceReceptionViewHolder createViewHolderByType(ViewGroup parent, int ViewType) {
        if (ViewType == 1) {
            return new QueueingViewHolder(getContext(), parent);
        } else if (ViewType == 2) {
            return new RecivedViewHolder(getContext(), parent);
        } else if (ViewType == 3) {
            return new MessageViewHolder(getContext(), parent);
        } else {
            return null;
        }
    }


    public void bindViewHolder(ChatServiceReceptionViewHolder holder, int position) {
        holder.bind((ServiceTransListBean) items.get(position), position);
    }


    @Override
    public int getItemViewType(int position) {
        // The bean decides its row type, and this value is what createViewHolderByType receives as
        // ViewType.
        return ((ServiceTransListBean) items.get(position)).getItemViewType();
    }
}

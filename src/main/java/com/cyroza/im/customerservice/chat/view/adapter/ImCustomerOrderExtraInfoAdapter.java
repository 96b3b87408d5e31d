/*
 * Shows order field rows in a RecyclerView. Each entry of the base adapter's data list is cast to
 * ServiceOpratingOrderExtra.FieldsDTO and bound to an OrderOperatingInfoHolder. viewType is
 * ignored, so every row uses the one im_item_chat_order_operating_info layout.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.bean.extra.ServiceOpratingOrderExtra;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.RecyclerBaseAdapter;
import com.cyroza.im.customerservice.chat.view.recyclerholder.OrderOperatingInfoHolder;
import com.cyroza.mim.R;

public class ImCustomerOrderExtraInfoAdapter extends RecyclerBaseAdapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindOrderInfoHolder((OrderOperatingInfoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createOrderInfoHolder(parent, viewType);
    }

    public OrderOperatingInfoHolder createOrderInfoHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the XML root; the RecyclerView
        // then applies its own default params to the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_chat_order_operating_info, null);
        OrderOperatingInfoHolder recyclerHolder = new OrderOperatingInfoHolder(view);
        return recyclerHolder;
    }

    public void bindOrderInfoHolder(@NonNull OrderOperatingInfoHolder holder, int position) {
        // Every data list entry must be a FieldsDTO, or this cast throws ClassCastException.
        holder.setData((ServiceOpratingOrderExtra.FieldsDTO) getDataList().get(position));
    }
}

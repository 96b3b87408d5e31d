/*
 * Shows activity product rows in a RecyclerView. Each entry of the base adapter's data list is
 * cast to ServiceRecommendActivityExtra.ProdsDTO and passed to a ServiceActivityGoodHolder's bind.
 * viewType is ignored, so every row inflates the same layout.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.bean.extra.ServiceRecommendActivityExtra;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.RecyclerBaseAdapter;
import com.cyroza.im.customerservice.chat.view.recyclerholder.ServiceActivityGoodHolder;
import com.cyroza.mim.R;

public class ImServiceActivityAdapter extends RecyclerBaseAdapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindActivityGoodHolder((ServiceActivityGoodHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createActivityGoodHolder(parent,viewType);
    }

    public ServiceActivityGoodHolder createActivityGoodHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the XML root's layout params, while the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_mes_include_order_operation_goods, parent,false);
        ServiceActivityGoodHolder recyclerHolder = new ServiceActivityGoodHolder(view);
        return recyclerHolder;
    }

    public void bindActivityGoodHolder(@NonNull ServiceActivityGoodHolder holder, int position) {
        // Every data list entry must be a ProdsDTO, or this cast throws ClassCastException.
        holder.bind((ServiceRecommendActivityExtra.ProdsDTO) getDataList().get(position));
    }
}

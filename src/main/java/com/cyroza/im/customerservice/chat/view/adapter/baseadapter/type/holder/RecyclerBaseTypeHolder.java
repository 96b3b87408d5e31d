package com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.holder;

import android.view.View;

import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.model.RecyclerBaseType;

/**
 * Holder of one row type of a typed list.
 */
public class RecyclerBaseTypeHolder<T extends RecyclerBaseType> extends RecyclerBaseHolder<T> {

    public RecyclerBaseTypeHolder(View itemView) {
        super(itemView);
    }
}

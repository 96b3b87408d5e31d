/*
 * Supplies the top-level rows of the work list: each DragContent group is shown through a
 * DragRecyclerHolder inflated from one layout, while the base class adds the header row and shifts
 * positions past it.
 */
package com.cyroza.pop.ui.fragment.work.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.pop.R;
import com.cyroza.pop.ui.fragment.work.model.DragModel;
import com.cyroza.pop.ui.fragment.work.recycler.baseadapter.BaseHeaderFooterAdapter;
import com.cyroza.pop.ui.fragment.work.recyclerholder.DragRecyclerHolder;

/**
 * 顶部的adapter
 */
public class DragRecyclerAdapter extends BaseHeaderFooterAdapter<DragModel.DragContent, DragRecyclerHolder> {

    @Override
    public int getContentType(int position) {
        // Returning 0 for every row keeps clear of 1 and 2, which the base class reserves for
        // header and footer and rejects with an exception.
        return 0;
    }

    @Override
    public void bindItem(DragRecyclerHolder holder, int position) {
        bindDragItem(holder, position);
    }

    @Override
    public DragRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        return createDragHolder(parent, viewType);
    }

    public DragRecyclerHolder createDragHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_work_type_one_new, parent, false);
        return new DragRecyclerHolder(view);
    }

    public void bindDragItem(DragRecyclerHolder holder, int position) {
        // The position here is already the data index, with the header offset removed by the base
        // class, so it indexes getItems() directly.
        holder.setData(getItems().get(position));
    }


}

/*
 * Contract for a strategy that lays out, fills and re-adds children for FlowDragLayoutManager,
 * using the RecyclerView recycler; release lets the helper drop what it holds.
 */
package com.cyroza.mobile.widget.recycleflowlayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ILayoutHelper {
    void onLayout(RecyclerView.Recycler recycler, RecyclerView.State state, FlowDragLayoutManager manager);
    void addViews(List<View> removeView, RecyclerView.Recycler recycler, FlowDragLayoutManager layoutManager, boolean verifyOrientation);
    void fillChildren(RecyclerView.Recycler recycler, RecyclerView.State state, FlowDragLayoutManager layoutManager);
    void release();
}

/*
 * Adapter contract that mirrors RecyclerView.Adapter's attach, recycle, view-type, create and bind
 * callbacks. For merging, it adds getLocalItemCount alongside getItemCount, refreshLocal, and
 * hasHeader and hasFooter flags.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface LocalAdapter<VH extends RecyclerView.ViewHolder> {
    void onAttachedToRecyclerView(RecyclerView recyclerView);

    boolean onFailedToRecycleView(VH holder);

    void onViewAttachedToWindow(VH holder);

    void onViewDetachedFromWindow(VH holder);

    void onViewRecycled(VH holder);

    void refreshLocal();

    int getLocalItemCount();

    int getItemCount();

    int getItemViewType(int position);

    VH onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(VH holder, int position);

    void onDetachedFromRecyclerView(RecyclerView recyclerView);

    boolean hasHeader();

    boolean hasFooter();

}

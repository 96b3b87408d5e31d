/*
 * Forwards clicks to the adapter's onItemClick with the view and holder stored at construction.
 * The clicked view argument is ignored.
 */
package com.cyroza.mobile.widget.recyclerviewpager.adapter;

import android.view.View;

import com.cyroza.mobile.widget.recyclerviewpager.holder.RecyclerBasePagerHolder;

class PagerItemClickListener implements View.OnClickListener {
    final RecyclerBasePagerAdapter adapter;
    final View view;
    final RecyclerBasePagerHolder holder;

    PagerItemClickListener(RecyclerBasePagerAdapter adapter, View view, RecyclerBasePagerHolder holder) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void onClick(View clickedView) {
        this.adapter.onItemClick(this.view, this.holder);
    }
}

/*
 * Callback for an item tap, given its holder, position and data item.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener<T> {
    void onItemClick(RecyclerView.ViewHolder holder, int position, T t);
}

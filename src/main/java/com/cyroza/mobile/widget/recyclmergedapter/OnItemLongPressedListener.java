/*
 * Callback for a long press on an item, given its holder, position and data item.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongPressedListener<T> {
    void onItemLongPressed(RecyclerView.ViewHolder holder, int position, T t);
}

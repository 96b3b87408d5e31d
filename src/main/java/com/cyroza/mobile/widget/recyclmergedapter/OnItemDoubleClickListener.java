/*
 * Callback contract for a double tap on a list row, passing its ViewHolder, adapter position and
 * non-null item.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表Item双击事件
 */

public interface OnItemDoubleClickListener<T> {
    void onItemDoubleClicked(@NonNull RecyclerView.ViewHolder vh, int position, @NonNull T item);
}

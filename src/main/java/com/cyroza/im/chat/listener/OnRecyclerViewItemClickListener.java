/*
 * Generic callback for a tap on a list item of type T, with its view and position.
 */
package com.cyroza.im.chat.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}

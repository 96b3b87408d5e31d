/*
 * Callbacks through which the list adapter reports a tap or long press on a GoodNumItem row,
 * together with its view and position.
 */
package com.cyroza.im.chat.goodnum.listener;

import android.view.View;

import com.cyroza.im.chat.goodnum.data.GoodNumItem;

/**
 * 美号item监听器
 *
 */
public interface OnGoodNumItemListener {
    void onGoodNumClick(View view, int position, GoodNumItem item);

    void onGoodNumLongClick(View view, int position, GoodNumItem item);
}

package com.cyroza.common.base.adapter;

import android.view.View;

/** A click on a view of an item, with the item's position. */
public interface AdapterClickListener {
    void onClick(View view, int position);
}

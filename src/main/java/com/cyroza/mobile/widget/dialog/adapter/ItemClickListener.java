package com.cyroza.mobile.widget.dialog.adapter;

public interface ItemClickListener {
    void onItemClick(long id, int position);
}

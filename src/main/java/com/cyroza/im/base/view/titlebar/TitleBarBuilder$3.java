package com.cyroza.im.base.view.titlebar;

import android.view.View;

/**
 * Forwards a View click to an ItemClickListener. The clicked view and the builder are not used.
 */
class ItemClickAdapter implements View.OnClickListener {
    final TitleBarBuilder builder;
    final ItemClickListener listener;

    ItemClickAdapter(TitleBarBuilder builder, ItemClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onClick();
    }
}

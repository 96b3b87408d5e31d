package com.cyroza.im.base.view.titlebar;

import android.view.View;

/**
 * Forwards a View click to an ItemClickListener in the same way as ItemClickAdapter, ignoring the
 * view.
 */
class ItemClickAdapter2 implements View.OnClickListener {
    final TitleBarBuilder builder;
    final ItemClickListener listener;

    ItemClickAdapter2(TitleBarBuilder builder, ItemClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onClick();
    }
}

package com.cyroza.mcp.share.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one click at a time: a second click within 500 ms of the last one
 * is dropped.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < INTERVAL) {
            return;
        }
        lastClick = now;
        onSingleClick(v);
    }

    protected abstract void onSingleClick(View v);
}

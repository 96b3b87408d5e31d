/*
 * Click listener that passes a click on to noDoubleClick only when more than 800 ms have passed
 * since the last click it passed on. Clicks inside that window are dropped, not delayed.
 */
package com.cyroza.im.conversationlist.util;

import android.view.View;

import com.cyroza.ecmall.core.util.BDebug;

import java.util.Calendar;

/**
 * 防止双击事件，响应短时间内第一次点击事件
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 800;
    /**
     * Starts at 0, so the first click always passes. Only clicks that are passed on update it, so
     * dropped taps do not extend the window.
     */
    private long lastClickTime = 0L;

    @Override
    public void onClick(View v) {

        long currentTime = Calendar.getInstance().getTimeInMillis();
        BDebug.log("TIME", (currentTime - lastClickTime) + "");
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            BDebug.log("TIME--------------", (currentTime - lastClickTime) + "");
            lastClickTime = currentTime;
            noDoubleClick(v);
        }
    }

    protected abstract void noDoubleClick(View view);
}

package com.cyroza.im.common.utils;

import android.os.CountDownTimer;

public class IMMsgBurnAfterReadTimer extends CountDownTimer {
    /**
     * Stays 0 until the first tick or an explicit set.
     */
    private long currentMillisUntilFinished = 0;
    private String mMessageId = "";

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public IMMsgBurnAfterReadTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setCurrentMillisUntilFinished(long currentMillisUntilFinished) {
        this.currentMillisUntilFinished = currentMillisUntilFinished;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public long getCurrentMillisUntilFinished() {
        return currentMillisUntilFinished;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Keeps the remaining time readable from outside the timer between ticks.
        currentMillisUntilFinished = millisUntilFinished;
    }

    @Override
    public void onFinish() {

    }
}

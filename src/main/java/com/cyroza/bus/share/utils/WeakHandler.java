package com.cyroza.bus.share.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly, so a pending message does not keep the owner
 * alive; the owner (null once collected) comes with each message.
 */
public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> owner;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        handleMessageWhenServive(msg, owner.get());
    }

    public abstract void handleMessageWhenServive(Message msg, T owner);
}

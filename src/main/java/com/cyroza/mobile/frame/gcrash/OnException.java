package com.cyroza.mobile.frame.gcrash;

/** Told of a crash: the thread it happened on, the throwable and the crash report's text. */
public interface OnException {
    void onException(Thread thread, Throwable ex, String message);
}

package com.cyroza.pop.popcomlib.rxbus;

/**
 * Every constant needs a case in RxBus.applyThreadMode, which throws on any other value.
 */
public enum ThreadMode {
    /**
     * 在当前线程执行
     */
    CURRENT_THREAD,
    /**
     * 在Android UI线程中执行
     */
    MAIN,
    /**
     * 开启一个新线程执行
     */
    NEW_THREAD
}

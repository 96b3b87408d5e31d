/*
 * Wraps a Runnable so that it runs at most once: run() calls the task and then clears it, so later
 * calls do nothing; run() does not read delay.
 */
package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.util;

public class DelayedRunable implements Runnable {
    public Runnable task = null;
    public long delay;

    public DelayedRunable(Runnable task) {
        this.task = task;
    }

    public DelayedRunable(Runnable task, long delay) {
        this.task = task;
        this.delay = delay;
    }

    @Override
    public void run() {
        if (task != null) {
            this.task.run();
            this.task = null;
        }
    }
}

package com.cyroza.im.chat.chat.utils.reedit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 撤销管理，线程池管理
 */
public class RevokeReeditMsgManager {

    private Map<String, RevokeReeditTimerTask> tasks;

    private ScheduledExecutorService scheduler;

    public RevokeReeditMsgManager() {
        tasks = new HashMap<>();
        scheduler = Executors.newScheduledThreadPool(1);
    }

    public boolean isTaskPresent(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return false;
        }
        return tasks.get(messageId) != null;
    }

    public void addTask(String messageId, RevokeReeditTimerTask task) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        if (isTaskPresent(messageId)) {
            return;
        }
        tasks.put(messageId, task);
        ScheduledFuture<?> future = scheduler.schedule(task, task.getDelay(), TimeUnit.MILLISECONDS);
        task.setFuture(future);
    }

    public void removeTask(String messageId) {
        RevokeReeditTimerTask task = getTask(messageId);
        cancelTask(task);
        if (task != null) {
            tasks.remove(messageId);
        }
    }

    public void removeAllTasks() {
        Iterator<Map.Entry<String, RevokeReeditTimerTask>> it = tasks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, RevokeReeditTimerTask> entry = it.next();
            cancelTask(entry.getValue());
            it.remove();
        }
    }

    private RevokeReeditTimerTask getTask(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return null;
        }
        return tasks.get(messageId);
    }

    private void cancelTask(RevokeReeditTimerTask task) {
        if (task == null) {
            return;
        }
        ScheduledFuture<?> future = task.getFuture();
        if (future != null) {
            future.cancel(true);
        }
    }
}

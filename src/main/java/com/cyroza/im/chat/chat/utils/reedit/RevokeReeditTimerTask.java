package com.cyroza.im.chat.chat.utils.reedit;

import com.cyroza.im.chat.chat.event.UpdateItemViewEvent;
import com.mx.engine.event.EventProxy;

import java.util.concurrent.ScheduledFuture;

/**
 * 撤销编辑定时器任务
 */
public class RevokeReeditTimerTask implements Runnable {

    private String messageId;

    private long delay;

    private ScheduledFuture<?> future;

    public RevokeReeditTimerTask(String messageId, long delay) {
        this.messageId = messageId;
        this.delay = delay;
        this.delay = this.delay >= 0 ? this.delay : 0;
    }

    @Override
    public void run() {
        RevokeReeditMsgManagerEnum.INSTANCE.deleteTask(messageId);
        EventProxy.getDefault().post(new UpdateItemViewEvent(messageId));
    }

    public long getDelay() {
        return this.delay;
    }

    public ScheduledFuture<?> getFuture() {
        return future;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }
}

package com.cyroza.pop.popcomlib.holder.eventmanger.internal.kernel;

import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;

/**
 * 事件订阅者
 */
public interface ISubscriber {

    /**
     * 用于接收订阅的事件
     *
     * @param event 接收参数，为接收对象类型
     */
    void onMessageEvent(BaseEvent event);
}

package com.cyroza.pop.popcomlib.holder.eventmanger.internal.kernel;

import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;

/**
 * 事件订阅者接口 发布者接口 ， 获取器接口
 */
public interface ITransfer {

    /**
     * 订阅事件
     *
     * @param subscriber 订阅者
     */
    void register(ISubscriber subscriber);

    /**
     * 解除订阅
     *
     * @param subscriber 订阅者
     */
    void unregister(ISubscriber subscriber);

    /**
     * 发布事件
     *
     * @param event           事件
     * @param eventReceivers 接收者，可指定
     */
    void postEvent(BaseEvent event, Class<?>... eventReceivers);

    /**
     * 获取上一次发布的事件
     *
     * @return 事件
     */
    BaseEvent getLastEvent();


}

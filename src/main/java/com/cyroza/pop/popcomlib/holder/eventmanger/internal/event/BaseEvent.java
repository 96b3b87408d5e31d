package com.cyroza.pop.popcomlib.holder.eventmanger.internal.event;

import android.content.Context;

import com.cyroza.pop.popcomlib.holder.eventmanger.internal.kernel.EventTransfer;

/**
 * 页面内的事件：数据、事件类型、发送者；builder构建后sendEvent发给指定的接收者类
 */
public class BaseEvent {

    private final Context context;
    private Object data;
    private int eventType;
    private Class<?> fromClass;

    private BaseEvent(Context context) {
        this.context = context;
    }

    public static BaseEvent builder(Context context) {
        return new BaseEvent(context);
    }

    public BaseEvent setData(Object data) {
        this.data = data;
        return this;
    }

    public BaseEvent setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public BaseEvent setFromClass(Class<?> fromClass) {
        this.fromClass = fromClass;
        return this;
    }

    /**
     * 发给context所在页面中注册的、属于receivers之一的订阅者；receivers为空时发给全部
     */
    public void sendEvent(Context context, Class<?>... receivers) {
        EventTransfer.of(context).postEvent(this, receivers);
    }

    public Context getContext() {
        return context;
    }

    public Object getData() {
        return data;
    }

    public int getEventType() {
        return eventType;
    }

    public Class<?> getFromClass() {
        return fromClass;
    }
}

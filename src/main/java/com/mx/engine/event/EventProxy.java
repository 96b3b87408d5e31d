package com.mx.engine.event;

import org.greenrobot.eventbus.EventBus;

/** The app-wide event bus (EventBus 3: register, unregister, post to {@code @Subscribe} methods). */
public class EventProxy {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}

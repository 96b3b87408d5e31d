package com.mx.engine.event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app-wide event bus: hands on to EventBus 3's default bus ({@code @Subscribe} methods). A screen base registers
 * every screen, so a subscriber without {@code @Subscribe} methods is let be instead of refused.
 */
public class EventProxy {

    private static final EventProxy DEFAULT = new EventProxy();

    public static EventProxy getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // no @Subscribe methods: nothing to deliver to it
        }
    }

    public void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}

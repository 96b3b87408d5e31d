package com.cyroza.ecmall.frame.common.event;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Registers the subscriber on the default EventBus when it needs one (once). */
    public static void register(Object subscriber, boolean needEventBus) {
        if (needEventBus && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber, boolean needEventBus) {
        if (needEventBus && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}

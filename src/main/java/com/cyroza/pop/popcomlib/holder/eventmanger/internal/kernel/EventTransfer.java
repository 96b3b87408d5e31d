package com.cyroza.pop.popcomlib.holder.eventmanger.internal.kernel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.cyroza.ecmall.core.app.AppLifecycleCallback;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 每个页面（Activity）一个事件中转：登记订阅者，把事件交给指定类型的订阅者
 */
public class EventTransfer implements ITransfer {

    private static final Map<Object, EventTransfer> TRANSFERS = new WeakHashMap<>();

    private static boolean releaserRegistered;

    private static final Application.ActivityLifecycleCallbacks RELEASER =
            new AppLifecycleCallback() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (EventTransfer.class) {
                        EventTransfer transfer = TRANSFERS.get(activity);
                        if (transfer != null) {
                            transfer.lastEvent = null;
                        }
                    }
                }
            };

    private final List<ISubscriber> subscribers = new ArrayList<>();
    private BaseEvent lastEvent;

    public static synchronized EventTransfer of(Context context) {
        Object key = context;
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                key = c;
                if (!releaserRegistered) {
                    ((Activity) c).getApplication().registerActivityLifecycleCallbacks(RELEASER);
                    releaserRegistered = true;
                }
                break;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        EventTransfer transfer = TRANSFERS.get(key);
        if (transfer == null) {
            transfer = new EventTransfer();
            TRANSFERS.put(key, transfer);
        }
        return transfer;
    }

    @Override
    public void register(ISubscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    @Override
    public void unregister(ISubscriber subscriber) {
        subscribers.remove(subscriber);
    }

    @Override
    public void postEvent(BaseEvent event, Class<?>... eventReceivers) {
        lastEvent = event;
        for (ISubscriber subscriber : new ArrayList<>(subscribers)) {
            if (accepts(subscriber, eventReceivers)) {
                subscriber.onMessageEvent(event);
            }
        }
    }

    private static boolean accepts(ISubscriber subscriber, Class<?>[] receivers) {
        if (receivers == null || receivers.length == 0) {
            return true;
        }
        for (Class<?> receiver : receivers) {
            if (receiver.isInstance(subscriber)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BaseEvent getLastEvent() {
        return lastEvent;
    }
}

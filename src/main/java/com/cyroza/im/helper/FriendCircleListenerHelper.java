/*
 * Turns a numeric event id into friend-circle callbacks, posting each listener's call to the main
 * thread through a Handler, so listeners run on the UI thread whichever thread dispatches.
 */
package com.cyroza.im.helper;

import android.os.Handler;
import android.os.Looper;

import com.cyroza.im.listener.FriendCircleListener;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleListenerHelper {
    /**
     * Event id that triggers onCircleRefresh.
     */
    private long firstEventId = 3279983518L;
    /**
     * Event id that triggers onCircleClear.
     */
    private long secondEventId = 2711678124L;
    private List<FriendCircleListener> listeners = new ArrayList<>();

    private static volatile FriendCircleListenerHelper instance;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private FriendCircleListenerHelper() {
    }

    public static FriendCircleListenerHelper getInstance() {
        if (instance == null) {
            synchronized (FriendCircleListenerHelper.class) {
                if (instance == null) {
                    instance = new FriendCircleListenerHelper();
                    instance.init();
                }
            }
        }
        return instance;
    }


    /**
     * Posts one Runnable per listener, and ids that match neither field post nothing. The list is
     * walked on the calling thread, while the callbacks run later on the main looper.
     */
    public void dispatchEvent(final long eventId) {
        for (final FriendCircleListener friendCircleListener : listeners) {
            if (firstEventId == eventId) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        friendCircleListener.onCircleRefresh();
                    }
                });
            } else if (secondEventId == eventId) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        friendCircleListener.onCircleClear();
                    }
                });
            }
        }
    }


    public void addListener(FriendCircleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean removeListener(FriendCircleListener listener) {
        return listeners.remove(listener);
    }

    public void init() {
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

}

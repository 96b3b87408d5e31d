/*
 * Broadcasts login, logout and kick-out status to registered ImStatusListeners and through
 * GRouter. Each notify method posts one Runnable to the main looper that first calls every
 * listener and then broadcasts the matching route, so listeners run before the route broadcast,
 * and both run on the UI thread.
 */
package com.cyroza.im.helper;

import android.os.Handler;
import android.os.Looper;

import com.cyroza.im.listener.ImStatusListener;
import com.cyroza.mobile.frame.router.GRouter;

import java.util.ArrayList;
import java.util.List;

public class ImStatusHelper {
    private List<ImStatusListener> listeners = new ArrayList<>();

    private static volatile ImStatusHelper instance;

    private ImStatusHelper() {
    }

    public static ImStatusHelper getInstance() {
        if (instance == null) {
            synchronized (ImStatusHelper.class) {
                if (instance == null) {
                    // Unlike the other helpers here, no init step runs at creation.
                    instance = new ImStatusHelper();
                }
            }
        }
        return instance;
    }

    public void notifyLogin() {
        post(new Runnable() {
            @Override
            public void run() {
                for (ImStatusListener listener : listeners) {
                    listener.login();
                }
                GRouter.getInstance().
                        build("im/login").
                        broadcast();
            }
        });

        // Runs right away on the calling thread without waiting for the posted runnable; when the
        // caller is the main thread, it runs before the listeners.
        ConversationHelper.getInstance();

    }

    public void notifyLogout() {
        post(new Runnable() {
            @Override
            public void run() {
                for (ImStatusListener listener : listeners) {
                    listener.logout();
                }
                GRouter.getInstance().
                        build("im/logout").
                        broadcast();
            }
        });
    }

    public void notifyKickOut() {
        post(new Runnable() {
            @Override
            public void run() {
                for (ImStatusListener listener : listeners) {
                    listener.kickOut();
                }
                GRouter.getInstance().
                        build("im/kickout").
                        broadcast();
            }
        });
    }

    public void addListener(ImStatusListener listener) {
        // Listeners equal to one already held are ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Bound to the main looper and created along with the instance, even though it is declared
     * after the methods.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

}

/*
 * Process-wide singleton that holds the current BaseBinder and a cached thread pool for background
 * work. getBinder never returns null: until setBinder installs a binder, or after clearBinder, it
 * returns a new IMUBinder on each call, whose methods do nothing and report false.
 */
package com.cyroza.im.binder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IMBinderProxy {

    private volatile static IMBinderProxy instance;

    private ExecutorService executor = Executors.newCachedThreadPool();

    private IMBinderProxy() {
    }

    public static IMBinderProxy getInstance() {
        // Double-checked locking, with instance marked volatile so other threads see a fully
        // constructed object.
        if (instance == null) {
            synchronized (IMBinderProxy.class) {
                if (instance == null) {
                    instance = new IMBinderProxy();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable run) {
        executor.execute(run);
    }

    private BaseBinder binder;

    public BaseBinder getBinder() {
        if (binder != null) {
            return binder;
        }
        return new IMUBinder();
    }

    public boolean isBinderNull() {
        return binder == null;
    }

    public void clearBinder() {
        binder = null;
    }

    public void setBinder(BaseBinder binder) {
        this.binder = binder;
    }


}

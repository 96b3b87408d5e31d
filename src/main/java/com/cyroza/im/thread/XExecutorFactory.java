package com.cyroza.im.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared background executor of the IM code (daemon threads, made as needed).
 */
public class XExecutorFactory {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "im-worker-" + COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private XExecutorFactory() {
    }

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }
}

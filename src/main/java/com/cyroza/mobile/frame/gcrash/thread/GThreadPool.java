/*
 * Lazily built, process-wide thread pool sized from the CPU count, used by GCrash to send crash
 * logs off the calling thread.
 */
package com.cyroza.mobile.frame.gcrash.thread;

import com.cyroza.mobile.frame.gcrash.utils.DeviceUtil;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GThreadPool {

    public static final int CPU_COUNT = DeviceUtil.getCpuCount();
    /**
     * With 4 CPUs, this gives 4 core threads and a maximum of 8.
     */
    public static final int MAX_POOL_SIZE = 2 * CPU_COUNT;
    private static int corePoolSize = CPU_COUNT;
    private static int maxPoolSize = MAX_POOL_SIZE;
    /**
     * volatile lets the double-checked creation publish a fully built executor to other threads.
     */
    private static volatile ThreadPoolExecutor threadPoolExecutor;

    public static ThreadPoolExecutor getExecutor() {
        if (threadPoolExecutor == null) {
            synchronized (GThreadPool.class) {
                if (threadPoolExecutor == null) {
                    // The LinkedBlockingDeque has no capacity limit, so once the core threads are
                    // busy, new tasks wait in the queue and the pool stays at corePoolSize.
                    threadPoolExecutor = new ThreadPoolExecutor(
                            corePoolSize,
                            maxPoolSize,
                            3,
                            TimeUnit.SECONDS,
                            new LinkedBlockingDeque<Runnable>()
                    );
                }
            }
        }
        return threadPoolExecutor;
    }
}

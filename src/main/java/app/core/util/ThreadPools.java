/*
 * Provides two bounded thread pools wrapped in ManagedExecutor, which builds its
 * ThreadPoolExecutor on the first execute and again after a shutdown.
 */
package app.core.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    public static ManagedExecutor ioPool = new ManagedExecutor(1, 3, 5000);

    public static ManagedExecutor singlePool = new ManagedExecutor(3, 3, 5000);


    public static class ManagedExecutor {
        public final int corePoolSize;
        public final int maxPoolSize;
        public final long keepAliveTime;


        public ThreadPoolExecutor executor;

        public ManagedExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public void execute(Runnable runnable) {
            ensureExecutor();
            executor.execute(runnable);
        }

        public final void ensureExecutor() {
            if (executor == null  || executor.isShutdown()) {
                // Threads beyond the core count start only once the 3-slot queue is full, and they
                // retire after keepAliveTime ms idle. With all threads busy and 3 tasks queued,
                // further tasks are silently dropped, so in both pools the seventh task submitted
                // while six are pending is lost.
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                        new ArrayBlockingQueue<Runnable>(3),
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.DiscardPolicy());
            }
        }
    }

    /**
     * IO线程池
     */
    public static ManagedExecutor getIoPool() {
        // Hands out the pool with 3 core threads; getSinglePool hands out the pool with 1.
        return singlePool;
    }

    public static ManagedExecutor getSinglePool() {
        return ioPool;
    }
}

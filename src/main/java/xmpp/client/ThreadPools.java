/*
 * Provides one fixed pool of seven threads, returned by both getExecutor and getThreadPool. It
 * also offers an Executor that runs tasks on the Android main thread through a Handler. Each
 * instance creates its own pool in the constructor.
 */
package xmpp.client;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {

    public final ExecutorService threadPool;

    public ThreadPools(Executor executor, Executor executor2, Executor executor3) {
        this.threadPool = Executors.newFixedThreadPool(7);
    }

    public ExecutorService getExecutor() {
        return threadPool;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public ThreadPools() {
        this(
                Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    /**
     * Each execute call posts the Runnable and returns at once; commands run later on the main
     * thread in posting order.
     */
    public static class MainThreadExecutor implements Executor {

        /**
         * Bound to the main looper explicitly, so an instance can be created from any thread.
         */
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }
}

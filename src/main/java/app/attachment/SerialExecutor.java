/*
 * Runs every submitted task one at a time, in submission order, on the single worker thread of a
 * one-thread fixed pool.
 */
package app.attachment;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能：串行线程池
 */
public class SerialExecutor implements Executor{
    public final ExecutorService pool = Executors.newFixedThreadPool(1);

    @Override
    public void execute(Runnable command) {
        this.pool.execute(command);
    }
}

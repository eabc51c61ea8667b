/*
 * Runs posted tasks on one shared cached thread pool, reached through defaultExecutor.
 */
package com.solravia.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TaskExecutor implements ITaskExecutor {
    private static final TaskExecutor DEFAULT = new TaskExecutor();
    /**
     * The cached pool reuses idle threads and makes new ones as needed, all under one name. Daemon
     * threads do not keep the process alive.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ulfy-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ITaskExecutor defaultExecutor() { return DEFAULT; }

    @Override public void post(Runnable task) { pool.execute(task); }
}

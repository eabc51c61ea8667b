/*
 * Accepts runnables to run; TaskExecutor runs them on a pool.
 */
package com.solravia.android.task;

public interface ITaskExecutor {
    void post(Runnable task);
}

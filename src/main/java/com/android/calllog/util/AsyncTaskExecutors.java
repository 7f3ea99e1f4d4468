package com.android.calllog.util;

import android.os.AsyncTask;

/**
 * Makes the {@link AsyncTaskExecutor}s of the app.
 */
public final class AsyncTaskExecutors {
    private AsyncTaskExecutors() {
    }

    /**
     * An executor that runs every task on the shared AsyncTask thread pool; the identifier only
     * names the caller's group of tasks.
     */
    public static AsyncTaskExecutor createThreadPoolExecutor() {
        return new AsyncTaskExecutor() {
            @Override
            public <T> AsyncTask<T, ?, ?> submit(Object identifier, AsyncTask<T, ?, ?> task,
                    T... params) {
                // Tasks submitted here may run in parallel. A task can be submitted only once, as
                // executeOnExecutor throws IllegalStateException for one already started.
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            }
        };
    }
}

/*
 * Declares how an AsyncTask is submitted with parameters under an identifier object.
 */
package com.android.calllog.util;

import android.os.AsyncTask;

public interface AsyncTaskExecutor {
    public <T> AsyncTask<T, ?, ?> submit(Object identifier, AsyncTask<T, ?, ?> task, T... params);
}

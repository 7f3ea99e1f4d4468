/*
 * Counts the call log's new missed calls on the shared AsyncTask thread pool and gives the count
 * to each registered callback on the main thread. queryMissedCallLog cancels the task still
 * running before it starts a new one. AsyncTask calls onCancelled instead of onPostExecute for a
 * cancelled task, so only the newest count reaches the callbacks. mTask and mCallbacks are shared
 * between the public methods and onPostExecute. A callback hears only counts delivered while it is
 * registered.
 */
package com.android.calllog;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;

import com.android.calllog.util.AsyncTaskExecutor;
import com.android.calllog.util.AsyncTaskExecutors;

import java.util.ArrayList;
import java.util.List;

import vellabex.api.storage.VellaBexCallLog;

/**
 * Counts the new missed calls in the call log off the main thread, and tells the count to its
 * callbacks on the main thread.
 */
public class MissedCallQueryHelper {
    /**
     * Made lazily by getInstance; the synchronized getter keeps two threads from making two
     * instances.
     */
    private static MissedCallQueryHelper sInstance;

    /**
     * Runs each task on AsyncTask.THREAD_POOL_EXECUTOR, so an older and a newer query can run at
     * once; cancelling is what keeps the older count out.
     */
    private final AsyncTaskExecutor mExecutor = AsyncTaskExecutors.createThreadPoolExecutor();
    private final List<MissedCallQueryCallback> mCallbacks = new ArrayList<>();
    /**
     * The newest task started; null after it delivers or after cancelTask.
     */
    private QueryTask mTask;

    public static synchronized MissedCallQueryHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MissedCallQueryHelper();
        }
        return sInstance;
    }

    public void addCallback(MissedCallQueryCallback callback) {
        // contains compares with equals, so a callback added twice is still told only once.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /**
     * Removes the callback; a query still running for it is dropped.
     */
    public void cancelTask(MissedCallQueryCallback callback) {
        mCallbacks.remove(callback);
        if (mTask != null) {
            // cancel(false) lets a running query finish, but its onPostExecute is then never
            // called, so no callback gets that count.
            mTask.cancel(false);
            mTask = null;
        }
    }

    /**
     * Starts a new count; one still running is dropped, as its count is out of date.
     */
    public void queryMissedCallLog(ContentResolver resolver) {
        if (mTask != null) {
            mTask.cancel(false);
        }
        // mTask points at the new task before it is submitted, so the older task no longer matches
        // the check in onPostExecute.
        mTask = new QueryTask(resolver);
        mExecutor.submit(this, mTask);
    }

    private class QueryTask extends AsyncTask<Void, Void, Integer> {
        private final ContentResolver mResolver;

        QueryTask(ContentResolver resolver) {
            mResolver = resolver;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Only _ID is read, because only the row count is needed: rows whose TYPE is
            // MISSED_TYPE and whose NEW flag is 1.
            Cursor c = mResolver.query(VellaBexCallLog.CONTENT_URI, new String[] {VellaBexCallLog._ID},
                    VellaBexCallLog.TYPE + " = ? AND " + VellaBexCallLog.NEW + " = ?",
                    new String[] {String.valueOf(VellaBexCallLog.MISSED_TYPE), "1"}, null);
            // A null cursor counts as no missed calls.
            if (c == null) {
                return 0;
            }
            try {
                return c.getCount();
            } finally {
                c.close();
            }
        }

        @Override
        protected void onPostExecute(Integer count) {
            // Clears the field only while it still points at this task, so a newer task keeps its
            // entry.
            if (mTask == this) {
                mTask = null;
            }
            // Iterates over a copy, so a callback that adds or removes callbacks while being
            // called does not break the loop.
            for (MissedCallQueryCallback callback : new ArrayList<>(mCallbacks)) {
                callback.missedCallQueryCallback(count);
            }
        }
    }

    public interface MissedCallQueryCallback {
        void missedCallQueryCallback(int missedCallCount);
    }
}

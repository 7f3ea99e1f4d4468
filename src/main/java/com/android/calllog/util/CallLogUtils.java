/*
 * Writes call-log entries off the main thread and reads back the newest entry of one type. The
 * convenience overloads fill in false for the video and tel flags and funnel into one method. That
 * method lazily creates a shared executor and submits a task that inserts the row through
 * VellaBexCallLog in the background. When the call type is 2, the resulting Uri is passed on to
 * refresh the missed-call notification on the main thread. getLastOutgoingCall queries the same
 * provider synchronously on the caller's thread.
 */
package com.android.calllog.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.android.calllog.CallLogNotificationsHelper;

import vellabex.api.storage.VellaBexCallLog;

public class CallLogUtils {

    /**
     * Created on the first addCallLog call and reused for every later one.
     */
    private static AsyncTaskExecutor sAsyncTaskExecutor;

    /**
     * The same identifier object accompanies every submitted task.
     */
    private static Object sIdentifier = new Object();

    public static void addCallLog(final Context context, final String number,
            final int callType, final int line, long date, long duration) {
        addCallLog(context, number, callType, line, false,
                date, duration);
    }

    public static void addCallLog(final Context context, final String number,
            final int callType, final int line, final boolean videoCall,
            long date, long duration) {
        addCallLog(context, number, callType, line, videoCall, false, date, duration);
    }

    /**
     * Full form: both shorter overloads end here, and it returns before the insert has run.
     */
    public static void addCallLog(final Context context, final String number,
            final int callType, final int line, final boolean videoCall,
            final boolean isTel, long date, long duration) {
        if (sAsyncTaskExecutor == null) {
            sAsyncTaskExecutor = AsyncTaskExecutors.createThreadPoolExecutor();
        }
        sAsyncTaskExecutor.submit(sIdentifier,
                new AsyncTask<Void, Void, Uri>() {

                    @Override
                    public Uri doInBackground(Void... params) {
                        // Runs on a background thread; the returned Uri, possibly null, is handed
                        // to onPostExecute.
                        return VellaBexCallLog.addCall(context, number, callType,
                                line, videoCall, isTel, date, duration);
                    }

                    @Override
                    public void onPostExecute(Uri result) {
                        // type 2 is a missed call
                        if (2 == callType) {
                            CallLogNotificationsHelper.updateMissedCallNotification(context, result);
                        }
                    }
                });
    }

    /**
     * Returns the number of the newest row whose type column is 1, or an empty string when the
     * query yields no cursor or no rows.
     */
    public static String getLastOutgoingCall(Context context) {
        final ContentResolver resolver = context.getContentResolver();
        Cursor c = null;
        try {
            c = resolver.query(VellaBexCallLog.CONTENT_URI,
                    new String[]{"number"},
                    "type = 1",
                    null,
                    "_id DESC LIMIT 1");
            if (c == null || !c.moveToFirst()) {
                return "";
            }
            return c.getString(0);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Static helpers only; no instances.
     */
    private CallLogUtils() {
    }
}

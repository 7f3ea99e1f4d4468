/*
 * Keeps a single missed-call notification in step with the call log. A content observer on the
 * call-log URI and two explicit start actions both ask the shared MissedCallQueryHelper to count
 * missed calls. The helper reports the count back through the registered callback, which either
 * posts or cancels notification id 100. onCreate must register the observer and callback before
 * any trigger can arrive. onDestroy removes the observer and cancels pending work for that same
 * callback.
 */
package com.android.calllog.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.calllog.MissedCallQueryHelper;
import com.android.calllog.R;

import vellabex.api.storage.VellaBexCallLog;

/**
 * Service class for call log notification
 */
public class CallLogNotificationService extends Service {

    public static final String MISSED_CALL = "MissedCall";

    private static final String TAG = "CallLogNotification";

    private static final int NOTIFY_MISSED_CALL = 100;

    /**
     * Created during construction, so it uses the looper of the thread building the service, and
     * observer changes are delivered there.
     */
    private Handler mHandler = new Handler();

    private ContentResolver mResolver;

    private NotificationManager mNotifyManager;

    private MissedCallQueryHelper mMissedCallQueryHelper;

    private MissedQureyCallback mMissedQureyCallback;

    private ContentObserver mObserver =
            new ContentObserver(mHandler) {

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange, uri);
                    Log.d(TAG, "database changed uri=" + uri);
                    updateMissedCallNotification();
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        mResolver = getContentResolver();
        // Passing true also reports changes to URIs below CONTENT_URI, such as single entries, so
        // each of those causes a requery.
        mResolver.registerContentObserver(VellaBexCallLog.CONTENT_URI, true, mObserver);
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mMissedQureyCallback = new MissedQureyCallback();
        mMissedCallQueryHelper = MissedCallQueryHelper.getInstance();
        // onDestroy cancels by this same callback object, so the instance is created once and kept
        // in a field.
        mMissedCallQueryHelper.addCallback(mMissedQureyCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        mResolver.unregisterContentObserver(mObserver);
        mMissedCallQueryHelper.cancelTask(mMissedQureyCallback);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other action is ignored. START_NOT_STICKY means the system does not restart the
        // service after killing it unless it is started again.
        String action = intent.getAction();
        if ("com.vellabex.calls.action.UPDATE_MISSED_CALL_NOTIFICATION".equals(action)) {
            updateMissedCallNotification();
        } else if ("com.vellabex.calls.action.REMOVE_MISSED_CALL_NOTIFICATION".equals(action)) {
            // Removes the notification at once without querying, using the same id that is used
            // when posting.
            mNotifyManager.cancel(NOTIFY_MISSED_CALL);
        }
        return Service.START_NOT_STICKY;
    }

    private void updateMissedCallNotification() {
        mMissedCallQueryHelper.queryMissedCallLog(mResolver);
    }

    private class MissedQureyCallback implements MissedCallQueryHelper.MissedCallQueryCallback {

        @Override
        public void missedCallQueryCallback(int missedCallCount) {
            Log.d(TAG, "updateMissedCallNotification count=" + missedCallCount);
            Intent intent = new Intent("com.vellabex.phone.action.CALL_LOG");
            // A count of zero or less cancels the notification instead of posting one.
            if (missedCallCount > 0) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(CallLogNotificationService.this);
                builder.setContentTitle(getString(R.string.type_missed));
                builder.setContentText(getString(R.string.num_missed_calls, missedCallCount));
                builder.setSmallIcon(R.drawable.ic_call_missed_holo_dark);
                // Tapping does not dismiss the notification; it stays until a query returns zero
                // or the remove action arrives.
                builder.setAutoCancel(false);
                intent.putExtra(MISSED_CALL, missedCallCount);
                PendingIntent pendingIntent = PendingIntent.getActivity(CallLogNotificationService.this, 0, intent, 0);
                builder.setContentIntent(pendingIntent);
                // Reusing NOTIFY_MISSED_CALL replaces any earlier notification, so the user sees
                // one entry with the latest count.
                mNotifyManager.notify(NOTIFY_MISSED_CALL, builder.build());
            } else {
                intent.putExtra(MISSED_CALL,0);
                mNotifyManager.cancel(NOTIFY_MISSED_CALL);
            }
        }
    }
}

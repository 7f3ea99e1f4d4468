/*
 * Runs a foreground service whose lifetime follows its bindings. On creation it asks
 * PhoneNotificationManager to post the phone service notices, then posts its own persistent
 * notice. When clients unbind it stops itself, and on destruction it cancels that manager's
 * notices and leaves the foreground.
 */
package com.vellabex.phone.service;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.vellabex.R;
import com.vellabex.phone.PhoneNotificationManager;
import com.vellabex.util.Logger;

import vellabex.api.core.FvlService;

public class FanPhoneService extends FvlService {
    private static Logger sLog = Logger.get("PhoneService", android.util.Log.DEBUG);

    /**
     * The foreground notice's id: not 0, which the platform takes as "not in the foreground", and
     * none of PhoneNotificationService's ids.
     */
    private static final int NOTIFY_FOREGROUND = 1;

    private PhoneNotificationManager mNotifyManager;

    private Notification mForegroundNotification;


    @Override
    public void onCreate() {
        super.onCreate();
        sLog.print("service onCreate!");
        // Kept in a field so onDestroy can cancel through the same manager, which relies on
        // onCreate having run first.
        mNotifyManager = PhoneNotificationManager.getInstance(this);
        mNotifyManager.notifyPhoneService();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(getString(R.string.notification_content_keep_foreground));
        mForegroundNotification = notificationBuilder.build();
        // Builds the persistent notification the platform requires before this service can run in
        // the foreground.
        startForeground(NOTIFY_FOREGROUND, mForegroundNotification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder iBinder =  super.onBind(intent);
        sLog.print("service onBind!");
        return iBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean iBinder =  super.onUnbind(intent);
        sLog.print("service onUnbind!");
        // Stopping here ties the service's life to its clients, so the foreground notice does not
        // outlive them.
        stopSelf();
        return iBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNotifyManager.cancelPhoneServiceNotification();
        // Passing true also removes the notice posted in onCreate.
        stopForeground(true);
        sLog.print("service onDestroy!");
    }

}

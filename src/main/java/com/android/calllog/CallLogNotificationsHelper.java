package com.android.calllog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the app's call log notification service to bring the missed-call notification up to date.
 */
public final class CallLogNotificationsHelper {
    private CallLogNotificationsHelper() {
    }

    /**
     * @param newCallUri the call log row just written; the service counts the new missed calls
     *                   from the call log itself.
     */
    public static void updateMissedCallNotification(Context context, Uri newCallUri) {
        Intent intent = new Intent("com.vellabex.calls.action.UPDATE_MISSED_CALL_NOTIFICATION");
        // Limits the intent to this app's own package: Android refuses to start a service from an
        // implicit intent, and no other app receives it.
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }
}

package com.android.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.vellabex.HomeActivity;
import com.vellabex.TestSupport;
import com.vellabex.phone.util.PhoneUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vellabex.api.call.FvlCallManager;
import vellabex.api.storage.VellaBexCallLog;
import vellabex.device.ContactsProviderStandIn;
import vellabex.device.ShadowFvlCallPlatform;

/** An ended call is written to the call log; a missed call raises the missed-call notice. */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void endedCallsAreLoggedAndAMissedCallIsNoticed() throws Exception {
        TestSupport.startSdk();
        PhoneUtils.makeCall("1001", 2, true);
        TestSupport.idle();
        // The channel id of the call just placed is what the shadow platform's remote actions
        // take.
        int chan = FvlCallManager.getInstance().getCurrentCall().getId();
        ShadowFvlCallPlatform.remoteAnswer(chan);
        TestSupport.idle();
        // Moves the main looper's clock 7 seconds ahead while the call is connected, which is why
        // DURATION is expected to be 7000 (milliseconds).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The expected DATE is the hang-up time rounded down to whole seconds; for example, 12345
        // ms becomes 12000.
        long end = System.currentTimeMillis() / 1000 * 1000;
        ShadowFvlCallPlatform.remoteHangUp(chan);
        Cursor row = waitForRow(1);
        assertEquals("1001", row.getString(row.getColumnIndex(VellaBexCallLog.NUMBER)));
        assertEquals(VellaBexCallLog.OUTGOING_TYPE, row.getInt(row.getColumnIndex(VellaBexCallLog.TYPE)));
        assertEquals(2, row.getInt(row.getColumnIndex(VellaBexCallLog.LINE)));
        assertEquals(1, row.getInt(row.getColumnIndex(VellaBexCallLog.IS_VIDEO)));
        assertEquals(end, row.getLong(row.getColumnIndex(VellaBexCallLog.DATE)));
        assertEquals(7000, row.getLong(row.getColumnIndex(VellaBexCallLog.DURATION)));
        // Lets the ended call finish its closing phase before the next call comes in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowFvlCallPlatform.ENDING_MS));

        // A call that rang and was given up by the caller, a contact, whose name the row keeps.
        ContactsProviderStandIn.install();
        TestSupport.addContact("Carol", "3003");
        // Only services started after this point count, so the loop below waits for the start
        // asked for by the missed call.
        shadowOf(mApp).clearStartedServices();
        chan = ShadowFvlCallPlatform.receiveCall(1, "3003", "");
        TestSupport.idle();
        // Hanging up while the call is still ringing leaves it unanswered, so it is logged as
        // MISSED_TYPE with a duration of 0.
        ShadowFvlCallPlatform.remoteHangUp(chan);
        row = waitForRow(2);
        assertEquals(VellaBexCallLog.MISSED_TYPE, row.getInt(row.getColumnIndex(VellaBexCallLog.TYPE)));
        assertEquals(0, row.getLong(row.getColumnIndex(VellaBexCallLog.DURATION)));
        assertEquals("Carol", row.getString(row.getColumnIndex(VellaBexCallLog.CACHED_NAME)));
        // the notice's update is asked for once the row is written
        for (int i = 0; i < 300 && shadowOf(mApp).getAllStartedServices().isEmpty(); i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        // Runs the requested service, which posts the missed-call notification.
        TestSupport.startService();
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 300 && shadowOf(nm).getNotification(100) == null; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        Notification missed = shadowOf(nm).getNotification(100);
        assertEquals("Missed calls: 1", missed.extras.getString(Notification.EXTRA_TEXT));
        // Takes the intent saved in the notification's PendingIntent and checks that it resolves
        // to HomeActivity.
        Intent tap = shadowOf(missed.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(),
                mApp.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        Robolectric.buildActivity(HomeActivity.class, tap).setup();

        // once the missed call is gone from the log, so is its notice
        mApp.getContentResolver().delete(VellaBexCallLog.CONTENT_URI, VellaBexCallLog.TYPE + "=?",
                new String[] {String.valueOf(VellaBexCallLog.MISSED_TYPE)});
        // The notice is removed asynchronously after the rows are deleted, so this polls until it
        // is gone.
        for (int i = 0; i < 300 && shadowOf(nm).getNotification(100) != null; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        assertNull(shadowOf(nm).getNotification(100));
    }

    /** The call log's newest row once the log holds this many, which it writes off the main thread. */
    private Cursor waitForRow(int rows) throws InterruptedException {
        Cursor c = null;
        // Up to 300 tries 10 ms apart, about 3 seconds, before giving up.
        for (int i = 0; i < 300; i++) {
            TestSupport.idle();
            // Sorting by _id DESC puts the newest row first, which is the one moveToFirst selects
            // below.
            c = mApp.getContentResolver().query(VellaBexCallLog.CONTENT_URI, null, null, null, "_id DESC");
            if (c.getCount() >= rows) {
                break;
            }
            // Only cursors that are not returned are closed here; the caller gets the last one
            // still open.
            c.close();
            Thread.sleep(10);
        }
        // This fails both on a timeout and when the log holds more rows than expected, because the
        // loop stops at rows or more.
        assertEquals(rows, c.getCount());
        c.moveToFirst();
        return c;
    }
}

package com.vellabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vellabex.api.storage.VellaBexBlacklist;
import vellabex.api.storage.VellaBexCallLog;

/** J1 and J13: the phone app starts over the SDK; its dialer suggests numbers as they are typed. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void appStartsThePhoneOverTheSdk() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof VellaBexApplication);
        TestSupport.startSdk();
        // The SDK bound the app's FanPhoneService, whose start posts the lines' notification.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(-2));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView line = home.findViewById(R.id.dialer_line);
        assertTrue(line.getText().toString(), line.getText().toString().startsWith("L1"));
        assertTrue(line.getText().toString().endsWith("Registered"));
    }

    @Test
    public void typingListsMatchingEntriesAndAPickFillsTheNumber() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestSupport.startSdk();
        VellaBexCallLog.addCall(app, "1234", VellaBexCallLog.OUTGOING_TYPE, 1, false, false, 1L, 5L);
        VellaBexCallLog.addCall(app, "5678", VellaBexCallLog.OUTGOING_TYPE, 1, false, false, 1L, 5L);
        ContentValues blocked = new ContentValues();
        blocked.put(VellaBexBlacklist.NUMBER, "1299");
        app.getContentResolver().insert(VellaBexBlacklist.CONTENT_URI, blocked);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup dialpad = home.findViewById(R.id.dialpad);
        dialpad.getChildAt(0).performClick();
        dialpad.getChildAt(1).performClick();
        EditText input = home.findViewById(R.id.dialer_input);
        assertEquals("12", input.getText().toString());

        ListView list = home.findViewById(R.id.dialer_list);
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1299", ((TextView) first.findViewById(R.id.number_item)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("1234", ((TextView) second.findViewById(R.id.number_item)).getText().toString());

        list.performItemClick(second, 1, 1);
        assertEquals("1234", input.getText().toString());
    }
}

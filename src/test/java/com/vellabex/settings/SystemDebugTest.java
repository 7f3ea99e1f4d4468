/*
 * Runs the system-debug settings screen end to end under Robolectric: a capture is started, the
 * log file named in the start message fills, and a reopened screen still shows the capture
 * running. Stopping it produces a "Debug log saved" notification whose tap opens a viewer through
 * a content URI that reports the file's name and size. The `click` helper ties each button press
 * to the toast the service shows later, polling with `TestSupport.idle` because that toast arrives
 * asynchronously.
 */
package com.vellabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.StrictMode;
import android.provider.OpenableColumns;

import com.vellabex.R;
import com.vellabex.TestSupport;
import com.vellabex.permission.PermissionCheck;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The debug log is written by the device's logcat until it is stopped, then offered in a notice. */
@RunWith(RobolectricTestRunner.class)
public class SystemDebugTest {
    /**
     * Prefix of the start toast; the text after it is the log file's absolute path, which the test
     * cuts out with `substring`.
     */
    private static final String STARTED = "Writing the debug log to ";

    /**
     * Turns the file-URI death penalty off again so it does not carry into later tests, then
     * clears the SDK state that `startSdk` set up.
     */
    @After
    public void tearDown() {
        ReflectionHelpers.callStaticMethod(StrictMode.class, "disableDeathOnFileUriExposure");
        TestSupport.reset();
    }

    @Test
    public void logIsWrittenUntilStoppedAndTheNoticeOpensIt() throws Exception {
        // The platform ends an app that targets API 24 or later when a file: URI leaves it.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        TestSupport.startSdk();
        Application app = RuntimeEnvironment.getApplication();
        // Without these grants the screen cannot start a capture, so the begin button's toast
        // would never match `STARTED`.
        shadowOf(app).grantPermissions(PermissionCheck.SYSTEM_DEBUG_PERMISSIONS);
        SettingsActivity debug = Screens.open("SYSTEM_DEBUG");
        // Before any capture only the begin button is usable.
        assertFalse(debug.findViewById(R.id.end_debug).isEnabled());

        String started = click(debug, R.id.begin_debug);
        assertTrue(started, started.startsWith(STARTED));
        File log = new File(started.substring(STARTED.length()));
        // Polls up to 300 times at 10 ms, about three seconds, because the capture writes the file
        // on its own and the length is 0 until the first output lands.
        for (int i = 0; i < 300 && log.length() == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals("--------- beginning of main\n", new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        // the screen opened again shows the capture running
        SettingsActivity again = Screens.open("SYSTEM_DEBUG");
        assertFalse(again.findViewById(R.id.begin_debug).isEnabled());
        assertTrue(again.findViewById(R.id.end_debug).isEnabled());

        // Stopping answers with the same path that starting reported.
        assertEquals("Debug log saved in " + log, click(again, R.id.end_debug));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Scans every posted notification and keeps the last whose title matches; if none matches,
        // `notice` stays null and the `send` below throws.
        Notification notice = null;
        for (Notification notification : shadowOf(nm).getAllNotifications()) {
            if ("Debug log saved".equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                notice = notification;
            }
        }
        // the notice's tap opens the log in a viewer
        notice.contentIntent.send();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Querying through the content resolver proves the URI is served by a provider that
        // exposes the file's openable columns.
        try (Cursor file = app.getContentResolver().query(view.getData(), null, null, null, null)) {
            file.moveToFirst();
            assertEquals(log.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(log.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** Taps the button; the message the service then shows. */
    private static String click(SettingsActivity debug, int button) throws InterruptedException {
        // Clears earlier toasts so a message left by a previous click cannot be taken as this
        // click's answer.
        ShadowToast.reset();
        debug.findViewById(button).performClick();
        // Waits up to 300 rounds of 10 ms, running pending work each round; if no toast appears
        // the method returns null and the caller's assertion fails.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

/*
 * Tests two flows: restoring a configuration file from external storage, and restoring defaults
 * from advanced settings by clearing the app's data. Both end by killing the process and
 * scheduling an alarm that starts the home screen again. ShadowProcess records the kill instead of
 * performing it, so the assertions after it still run. When the storage permission is missing,
 * tapping restore shows a dialog and starts no screen.
 */
package com.vellabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.widget.EditText;

import com.vellabex.HomeActivity;
import com.vellabex.R;
import com.vellabex.TestSupport;
import com.vellabex.permission.PermissionCheck;
import com.vellabex.settings.guide.GuidConfig;
import com.vellabex.settings.util.AppDataUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import vellabex.api.storage.VellaBexBlacklist;

/** A configuration file restored; the default configuration restored by clearing the app's data. */
@RunWith(RobolectricTestRunner.class)
public class BackupResetTest {
    /**
     * Two lines in the configuration format; the restored file must hold exactly these characters.
     */
    private static final String CONFIG = "<SIP CONFIG MODULE>\nSIP1 Register Addr  :pbx.lan\n";

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void chosenFileIsRestoredAsTheConfigurationAndTheAppRestarts() throws Exception {
        TestSupport.startSdk();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionCheck.BACKUP_RESTORE_PERMISSIONS);
        File backup = new File(Environment.getExternalStorageDirectory(), "phone-backup.txt");
        // Written before the screens open so the file exists when its path is typed.
        Files.write(backup.toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
        SettingsActivity backups = Screens.open("BACKUP");
        Screens.tap(backups, "settings_title_restore_backup");
        // Robolectric records started activities without launching them, so the restore screen is
        // started by hand from the recorded intent.
        SettingsActivity restore = Screens.start(shadowOf(backups).getNextStartedActivity()).get();

        // a path with no file restores nothing
        restore(restore, backup.getPath() + ".old");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        restore(restore, backup.getPath());
        // Read back from the app's user configuration path: the restore copies the chosen file's
        // text unchanged.
        assertEquals(CONFIG, new String(Files.readAllBytes(new File(AppDataUtils.getUserConfigPath(app)).toPath()),
                StandardCharsets.UTF_8));
        assertEquals("Configuration restored", ShadowToast.getTextOfLatestToast());
        assertRestarted(app);
    }

    @Test
    public void restoreWaitsForTheStoragePermission() {
        TestSupport.startSdk();
        SettingsActivity backups = Screens.open("BACKUP");
        Screens.tap(backups, "settings_title_restore_backup");
        // Without the storage permission no activity is started; a dialog is showing instead.
        assertNull(shadowOf(backups).getNextStartedActivity());
        assertTrue(Screens.dialog().isShowing());
        // Opened directly to check that its start button stays disabled while the permission is
        // missing.
        SettingsActivity restore = Screens.open("BACKUP_RESTORE");
        assertFalse(restore.findViewById(R.id.bt_start_backup_restore).isEnabled());
    }

    @Test
    public void restoreDefaultConfigurationClearsTheAppsDataAndRestarts() {
        TestSupport.startSdk();
        Application app = RuntimeEnvironment.getApplication();
        // Seeds a preference and a blacklist row so both data folders hold files before the reset,
        // which makes the later zero counts meaningful.
        GuidConfig.setHideConfigGuide(app, true);
        ContentValues spam = new ContentValues();
        spam.put("number", "5551");
        app.getContentResolver().insert(VellaBexBlacklist.CONTENT_URI, spam);
        File dataDir = new File(app.getApplicationInfo().dataDir);
        assertTrue(new File(dataDir, "shared_prefs").list().length > 0);
        assertTrue(new File(dataDir, "databases").list().length > 0);

        SettingsActivity advanced = Screens.open("ADVANCED_SETTINGS");
        Screens.tap(advanced, "restore_default_configuration");
        Screens.ok(Screens.dialog());
        // The folders must still exist but be empty. File.list returns null for a missing folder,
        // which would fail here with a NullPointerException.
        assertEquals(0, new File(dataDir, "shared_prefs").list().length);
        assertEquals(0, new File(dataDir, "databases").list().length);
        assertRestarted(app);
    }

    /** Types the path and starts the restore, confirmed. */
    private static void restore(SettingsActivity restore, String path) {
        ((EditText) restore.findViewById(R.id.et_current_path)).setText(path);
        // Idling after the click lets the confirmation dialog appear before Screens.ok confirms
        // it.
        restore.findViewById(R.id.bt_start_backup_restore).performClick();
        TestSupport.idle();
        Screens.ok(Screens.dialog());
    }

    /** The process ended with the home screen set to start again. */
    private static void assertRestarted(Application app) {
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        // The alarm's PendingIntent keeps the intent it was made with, and its component must be
        // the home screen.
        Intent restart = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
    }
}

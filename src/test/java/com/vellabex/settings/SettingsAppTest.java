/*
 * Checks that the settings launcher list opens every entry through an action that resolves to
 * SettingsActivity. Each of those screens must come up with a fragment and not finish. It then
 * opens a few actions that screens send themselves. A second test seeds STUN values, edits them
 * through their preferences, shows an out-of-range port being refused, and counts one config save
 * when the screen pauses and stops.
 */
package com.vellabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

import com.vellabex.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.device.ShadowFvlConfigPlatform;

/** The settings launcher, the actions it answers, and values kept in the device's config. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAppTest {
    /**
     * Global STUN keys, used as preference keys on the NETWORK_STUN screen.
     */
    private static final String STUN_SERVER = "FvlConfig.Sip.Global.KEY_SIP_STUN_SERVER_ADDRESS";
    private static final String STUN_PORT = "FvlConfig.Sip.Global.KEY_STUN_SERVER_PORT";

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void launcherListOpensEachScreenThroughItsAction() {
        TestSupport.startSdk();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SettingsActivity.class);
        SettingsActivity list = Screens.start(launcher).get();
        PreferenceScreen screens = ((PreferenceFragmentCompat) Screens.screen(list)).getPreferenceScreen();
        // More than five entries, so the loop below covers a real list and not an empty one.
        assertTrue(screens.getPreferenceCount() > 5);
        for (int i = 0; i < screens.getPreferenceCount(); i++) {
            screens.getPreference(i).performClick();
            // Each click must record a started intent; it is consumed here, so the next pass sees
            // only its own.
            Intent started = shadowOf(list).getNextStartedActivity();
            ResolveInfo answer = app.getPackageManager().resolveActivity(started, 0);
            // The package manager must resolve the action to SettingsActivity itself, reported
            // under the action name on failure.
            assertEquals(started.getAction(), SettingsActivity.class.getName(), answer.activityInfo.name);
            SettingsActivity screen = Screens.start(started).get();
            assertTrue(started.getAction(), Screens.screen(screen) != null && !screen.isFinishing());
        }

        // the actions the screens send
        assertTrue(Screens.screen(Screens.open("ACCOUNT_SETTINGS_ADVANCED2")) instanceof AccountAdvancedSettingsFragment);
        // CONFIGURE_HOTSPOT must open the hotspot fragment, while FILE_EXPLORER finishes at once.
        assertTrue(Screens.screen(Screens.open("CONFIGURE_HOTSPOT")) instanceof ConfigureHotspotSettingsFragment);
        assertTrue(Screens.open("FILE_EXPLORER").isFinishing());
    }

    @Test
    public void configValuesShowAndAreWrittenThroughThePreferences() {
        TestSupport.startSdk();
        FvlConfigManager config = FvlConfigManager.getInstance();
        Screens.onDevice(FvlConfig.Sip.Global.KEY_SIP_STUN_SERVER_ADDRESS, -1, "stun.lan");
        Screens.onDevice(FvlConfig.Sip.Global.KEY_STUN_SERVER_PORT, -1, "3478");
        // The controller is kept so the lifecycle can be driven at the end.
        ActivityController<SettingsActivity> controller =
                Screens.start(new Intent(Screens.ACTION + "NETWORK_STUN"));
        SettingsActivity stun = controller.get();
        assertEquals("stun.lan", Screens.pref(stun, STUN_SERVER).getSummary());

        Screens.type(stun, STUN_SERVER, "stun.office.lan");
        assertEquals("stun.office.lan", config.getString(FvlConfig.Sip.Global.KEY_SIP_STUN_SERVER_ADDRESS));
        assertEquals("stun.office.lan", Screens.pref(stun, STUN_SERVER).getSummary());

        // 70000 is above 65535, so a toast is shown and the stored port stays 3478.
        Screens.type(stun, STUN_PORT, "70000");
        assertEquals("STUN port (1~65535): value out of range", ShadowToast.getTextOfLatestToast());
        assertEquals(3478, config.getInt(FvlConfig.Sip.Global.KEY_STUN_SERVER_PORT));

        int saved = ShadowFvlConfigPlatform.getSaveCount();
        // Pausing and stopping must write the config exactly once.
        controller.pause().stop();
        assertEquals(saved + 1, ShadowFvlConfigPlatform.getSaveCount());
    }
}

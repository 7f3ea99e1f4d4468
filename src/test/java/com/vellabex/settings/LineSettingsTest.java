package com.vellabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vellabex.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vellabex.api.account.FvlAccount;
import vellabex.api.account.FvlAccountManager;
import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.device.ShadowFvlConfigPlatform;
import vellabex.device.ShadowFvlPfmPlatform;

/** A line's values, its live register status, call forwarding and "empty configuration". */
@RunWith(RobolectricTestRunner.class)
public class LineSettingsTest {
    /**
     * Preference keys on the line screens, written as full config key paths.
     */
    private static final String SERVER = "FvlConfig.Sip.Line.KEY_SIP_SERVER_ADDRESS";
    private static final String USER = "FvlConfig.Sip.Line.KEY_SIP_USER";
    private static final String PASSWORD = "FvlConfig.Sip.Line.KEY_SIP_AUTHENTICATION_PASSWORD";

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void lineValuesAreSavedPerLineAndStatusFollowsTheLine() {
        TestSupport.startSdk();
        FvlConfigManager config = FvlConfigManager.getInstance();
        Screens.onDevice(FvlConfig.Sip.Line.KEY_SIP_SERVER_ADDRESS, 2, "pbx.lan");
        SettingsActivity accounts = Screens.open("ACCOUNT_SETTINGS");
        Screens.tap(accounts, "line2");
        SettingsActivity line2 = Screens.start(shadowOf(accounts).getNextStartedActivity()).get();

        assertEquals("pbx.lan", Screens.pref(line2, SERVER).getSummary());
        // String.valueOf turns a null summary into "null", so matching "" proves a non-null empty
        // summary.
        assertEquals("", String.valueOf(Screens.pref(line2, PASSWORD).getSummary()));
        Screens.type(line2, USER, "2002");
        Screens.type(line2, PASSWORD, "secret");
        assertEquals("2002", config.getString(FvlConfig.Sip.Line.KEY_SIP_USER, 2, ""));
        assertEquals("", config.getString(FvlConfig.Sip.Line.KEY_SIP_USER, 1, ""));
        assertEquals("secret", config.getString(FvlConfig.Sip.Line.KEY_SIP_AUTHENTICATION_PASSWORD, 2, ""));
        // Six stars, one for each character of "secret".
        assertEquals("******", Screens.pref(line2, PASSWORD).getSummary());

        assertEquals("Unregistered", Screens.pref(line2, "status").getSummary().toString());
        Screens.tap(line2, "FvlConfig.Sip.Line.KEY_SIP_ENABLE_REGISTRATION");
        assertEquals("Registered", Screens.pref(line2, "status").getSummary().toString());
        // State -1 with code 403 reads "Register failed", seen only after TestSupport.idle.
        ShadowFvlPfmPlatform.setLineRegisterState(2, -1, 403);
        TestSupport.idle();
        assertEquals("Register failed", Screens.pref(line2, "status").getSummary().toString());
        // a change on the other line leaves this line's status
        ShadowFvlPfmPlatform.setLineRegisterState(1, -1, 403);
        ShadowFvlPfmPlatform.setLineRegisterState(1, ShadowFvlPfmPlatform.REGISTERED,
                ShadowFvlPfmPlatform.REGISTERED_CODE);
        TestSupport.idle();
        assertEquals("Register failed", Screens.pref(line2, "status").getSummary().toString());

        Screens.tap(line2, "settings_title_advanced_set");
        // The advanced entry sends the action with the line number appended, here 2.
        assertEquals(Screens.ACTION + "ACCOUNT_SETTINGS_ADVANCED2",
                shadowOf(line2).getNextStartedActivity().getAction());
    }

    @Test
    public void callForwardingIsSavedAndEmptyConfigurationResetsTheLine() {
        TestSupport.startSdk();
        FvlConfigManager config = FvlConfigManager.getInstance();
        Screens.onDevice(FvlConfig.Sip.Line.KEY_SIP_SERVER_ADDRESS, 1, "pbx.lan");
        Screens.onDevice(FvlConfig.Sip.Line.KEY_SIP_BUSY_FWD, 1, "1");
        SettingsActivity advanced = Screens.open("ACCOUNT_SETTINGS_ADVANCED1");
        assertEquals("When busy", Screens.pref(advanced, "forwardTypes").getSummary());

        Screens.choose(advanced, "forwardTypes", 1);
        assertTrue(config.getBoolean(FvlConfig.Sip.Line.KEY_SIP_ALWAYS_FWD, 1, false));
        assertFalse(config.getBoolean(FvlConfig.Sip.Line.KEY_SIP_BUSY_FWD, 1, true));
        assertFalse(config.getBoolean(FvlConfig.Sip.Line.KEY_SIP_ALWAYS_FWD, 2, false));
        Screens.type(advanced, "forwardNumber", "+49 8001");
        assertEquals("+49 8001", config.getString(FvlConfig.Sip.Line.KEY_SIP_ALWAYS_FWD_NUM, 1, ""));
        assertEquals("+49 8001", config.getString(FvlConfig.Sip.Line.KEY_SIP_NO_ANSWER_FWD_NUM, 1, ""));
        assertEquals("+49 8001", Screens.pref(advanced, "forwardNumber").getSummary());

        int saved = ShadowFvlConfigPlatform.getSaveCount();
        ShadowFvlPfmPlatform.setLineRegisterState(1, ShadowFvlPfmPlatform.REGISTERED,
                ShadowFvlPfmPlatform.REGISTERED_CODE);
        Screens.tap(advanced, "empty_configuration");
        Screens.ok(Screens.dialog());
        assertEquals(FvlAccount.State.UNREGISTERED, FvlAccountManager.getInstance().getLineState(1));
        assertEquals("", config.getString(FvlConfig.Sip.Line.KEY_SIP_SERVER_ADDRESS, 1, ""));
        assertFalse(config.getBoolean(FvlConfig.Sip.Line.KEY_SIP_ALWAYS_FWD, 1, true));
        assertEquals(saved + 1, ShadowFvlConfigPlatform.getSaveCount());
        Intent again = shadowOf(advanced).getNextStartedActivity();
        assertEquals(Screens.ACTION + "ACCOUNT_SETTINGS_ADVANCED1", again.getAction());
        assertTrue(advanced.isFinishing());
        SettingsActivity emptied = Screens.start(again).get();
        // The restarted screen shows forwarding as "Disabled" and an empty, non-null number
        // summary.
        assertEquals("Disabled", Screens.pref(emptied, "forwardTypes").getSummary());
        assertEquals("", String.valueOf(Screens.pref(emptied, "forwardNumber").getSummary()));
    }
}

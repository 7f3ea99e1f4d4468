/*
 * Checks that the web management screen opens behind PasswordConfirmFragment, which compares the
 * entry with the account password seeded in the config. A wrong entry shows a toast and keeps the
 * prompt. The right one swaps in MmiWebSettings within the same activity, where the web port can
 * be edited and read back as an int.
 */
package com.vellabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.vellabex.R;
import com.vellabex.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

/** The administrator password opens web management; a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PasswordConfirmTest {
    private static final String WEB_PORT = "FvlConfig.Mmi.Global.KEY_WEB_PORT";

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void rightPasswordPassesWrongOneIsRefused() {
        TestSupport.startSdk();
        // The password is seeded on account index 1 as "admin".
        Screens.onDevice(FvlConfig.Mmi.Account.ACCOUNT_PASSWORD, 1, "admin");
        Screens.onDevice(FvlConfig.Mmi.Global.KEY_WEB_PORT, -1, "80");
        SettingsActivity web = Screens.open("MMI_WEB");
        assertTrue(Screens.screen(web) instanceof PasswordConfirmFragment);

        // A wrong entry leaves the prompt fragment in place and shows "Wrong password".
        enter(web, "guess");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.screen(web) instanceof PasswordConfirmFragment);

        enter(web, "admin");
        // The same activity now hosts MmiWebSettings, showing the seeded port "80".
        assertTrue(Screens.screen(web) instanceof MmiWebSettings);
        assertEquals("80", Screens.pref(web, WEB_PORT).getSummary());
        Screens.type(web, WEB_PORT, "8080");
        assertEquals(8080, FvlConfigManager.getInstance().getInt(FvlConfig.Mmi.Global.KEY_WEB_PORT));
    }

    /**
     * Types into the password field, presses confirm and idles so the fragment swap has happened
     * before the caller checks.
     */
    private static void enter(SettingsActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.password_input)).setText(password);
        activity.findViewById(R.id.button_confirm).performClick();
        TestSupport.idle();
    }
}

/*
 * Follows the first-start guide from a boot broadcast to the home screen. Each hop clicks a view,
 * takes the intent it started, checks its target class and builds that activity. Guide pages edit
 * fields through a dialog, and every value is checked in FvlConfigManager at once. The guide stays
 * due until its end button is pressed; after that GuidConfig.hideConfigGuide is true and home
 * starts no guide. The hotspot path refuses to go on until the hotspot is enabled.
 */
package com.vellabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellabex.HomeActivity;
import com.vellabex.R;
import com.vellabex.TestSupport;
import com.vellabex.permission.PermissionCheck;
import com.vellabex.settings.guide.GuidConfig;
import com.vellabex.settings.guide.GuideAccountRegisterActivity;
import com.vellabex.settings.guide.GuideAccountSettingsActivity;
import com.vellabex.settings.guide.GuideChoiceActivity;
import com.vellabex.settings.guide.GuideConfigActivity;
import com.vellabex.settings.guide.GuideEnableHotspotActivity;
import com.vellabex.settings.guide.GuideHotspotConnectActivity;
import com.vellabex.settings.guide.GuideHotspotSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.api.siphotspot.FvlSipHotspotManager;
import vellabex.device.ShadowFvlSipHotspotPlatform;

/** The phone starts on boot; its first start guides through the setup to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SetupGuideTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void bootStartsThePhoneAndTheGuideSetsUpLine1() {
        TestSupport.startSdk();
        Application app = RuntimeEnvironment.getApplication();
        // Main permissions are granted before the boot broadcast, so home can start.
        shadowOf(app).grantPermissions(PermissionCheck.MAIN_PERMISSIONS);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idle();
        HomeActivity home = open(HomeActivity.class, shadowOf(app).getNextStartedActivity());

        // The guide is not yet hidden, so home starts the welcome page first.
        GuideConfigActivity welcome = open(GuideConfigActivity.class, next(home));
        GuideChoiceActivity choice = open(GuideChoiceActivity.class, click(welcome, R.id.guide_wizard));
        // line 1 has no account yet: every field is empty
        GuideAccountSettingsActivity account =
                open(GuideAccountSettingsActivity.class, click(choice, R.id.register_manually));
        enter(account, R.id.ll_server_address, "pbx.lan");
        enter(account, R.id.ll_SIP_user, "1001");
        FvlConfigManager config = FvlConfigManager.getInstance();
        assertEquals("pbx.lan", config.getString(FvlConfig.Sip.Line.KEY_SIP_SERVER_ADDRESS, 1, ""));
        assertEquals("pbx.lan", ((TextView) account.findViewById(R.id.tv_server_address)).getText().toString());

        GuideAccountRegisterActivity register =
                open(GuideAccountRegisterActivity.class, click(account, R.id.bt_account_next));
        click(register, R.id.sw_enable_regist);
        assertTrue(config.getBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_REGISTRATION, 1, false));
        // The guide stays due until its end button is pressed, not when registration is enabled.
        assertFalse(GuidConfig.hideConfigGuide(app));
        Intent end = click(register, R.id.bt_guide_account_regist_end);
        assertEquals(HomeActivity.class.getName(), end.getComponent().getClassName());
        assertTrue(GuidConfig.hideConfigGuide(app));
        home = open(HomeActivity.class, end);
        // Home now starts no guide.
        assertNull(next(home));
        assertTrue(((TextView) home.findViewById(R.id.dialer_line)).getText().toString().endsWith(" Registered"));
    }

    @Test
    public void hotspotPathOpensOnlyWithTheHotspotOnAndEndsAtHome() {
        TestSupport.startSdk();
        // Built without an intent, since the choice page is entered directly here.
        GuideChoiceActivity choice = Robolectric.buildActivity(GuideChoiceActivity.class).setup().get();
        GuideEnableHotspotActivity enable =
                open(GuideEnableHotspotActivity.class, click(choice, R.id.hotspot_connection));
        // Without the hotspot, next starts nothing and shows a dialog instead.
        assertNull(click(enable, R.id.enable_hotspot_next));
        assertTrue(Screens.dialog().isShowing());
        click(enable, R.id.enable_hotspot);
        assertTrue(FvlSipHotspotManager.getInstance().getSipHotspotConfig().isEnabled());

        GuideHotspotConnectActivity connect =
                open(GuideHotspotConnectActivity.class, click(enable, R.id.enable_hotspot_next));
        // One found server at index 0 must show as a single list row.
        ShadowFvlSipHotspotPlatform.serverFound(0, "127.0.0.2", 5060);
        TestSupport.idle();
        ViewGroup servers = connect.findViewById(R.id.sip_hotspot_server_list_view);
        assertEquals(1, servers.getChildCount());

        GuideHotspotSettingsActivity settings =
                open(GuideHotspotSettingsActivity.class, click(connect, R.id.config_hotspot));
        enter(settings, R.id.ll_my_name, "Desk 1");
        assertEquals("Desk 1", FvlConfigManager.getInstance().getString(FvlConfig.SipHotspot.Client.KEY_OWN_NAME));

        connect = open(GuideHotspotConnectActivity.class, click(settings, R.id.bt_hotspot_next));
        Intent end = click(connect, R.id.bt_guide_hotspot_connect_end);
        assertEquals(HomeActivity.class.getName(), end.getComponent().getClassName());
        assertTrue(GuidConfig.hideConfigGuide(RuntimeEnvironment.getApplication()));
    }

    /**
     * Fails unless the intent targets the expected class, then builds, sets up and idles that
     * activity.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** Taps the view; the activity it started, or null. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
        return next(activity);
    }

    /** Taps a field of a guide page and enters the text in its dialog. */
    private static void enter(Activity activity, int field, String text) {
        click(activity, field);
        AlertDialog dialog = Screens.dialog();
        ((EditText) dialog.findViewById(R.id.et_guide_dialog)).setText(text);
        Screens.ok(dialog);
    }

    /**
     * Returns the next started intent and removes it from the queue, so a second call sees only
     * later starts.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}

/*
 * Drives the SIP hotspot settings screens through the Screens helpers. Values are placed on the
 * device first, a screen is opened by its action name, and clicks, menu items, dialogs and
 * broadcasts are checked against FvlSipHotspotManager, FvlConfigManager and what the screens show.
 * ShadowFvlSipHotspotPlatform reports found servers. Each change is followed by idling the main
 * looper so callbacks and list refreshes land before the assertions. TestSupport.startSdk runs
 * inside each test and TestSupport.reset after it.
 */
package com.vellabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellabex.R;

import com.vellabex.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.api.siphotspot.FvlSipHotspotManager;
import vellabex.device.ShadowFvlSipHotspotPlatform;

/** The SIP hotspot, its lines and servers; the client's configuration and details. */
@RunWith(RobolectricTestRunner.class)
public class SipHotspotSettingsTest {
    /**
     * Preference keys spelled as the qualified name of the config constant; the configuration
     * screen's preferences are looked up by these strings.
     */
    private static final String LISTEN_TYPE = "FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE";
    private static final String LISTEN_IP = "FvlConfig.SipHotspot.Client.KEY_LISTEN_IP";

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void hotspotAndLinesAreEnabledAndServersConnected() {
        TestSupport.startSdk();
        FvlSipHotspotManager manager = FvlSipHotspotManager.getInstance();
        Screens.onDevice(FvlConfig.Sip.Line.KEY_SIP_USER, 2, "2002");
        SettingsActivity hotspot = Screens.open("SIP_HOTSPOT");
        ViewGroup servers = hotspot.findViewById(R.id.sip_hotspot_server_list_view);
        // Hidden while the hotspot is off.
        assertEquals(View.GONE, servers.getVisibility());

        click(hotspot.findViewById(R.id.enable_hotspot));
        assertTrue(manager.getSipHotspotConfig().isEnabled());
        ViewGroup lines = hotspot.findViewById(R.id.line_switch_view);
        assertEquals(2, lines.getChildCount());
        click(lines.getChildAt(1));
        assertTrue(manager.getSipHotspotLineConfig(2).isEnabled());
        assertFalse(manager.getSipHotspotLineConfig(1).isEnabled());
        ViewGroup lineInformation = hotspot.findViewById(R.id.line_information);
        assertEquals(1, lineInformation.getChildCount());
        assertEquals("2002", text(lineInformation.getChildAt(0), R.id.line_address));

        // A found server is listed as disconnected; clicking its row connects it, and the
        // disconnect menu item drops it again.
        ShadowFvlSipHotspotPlatform.serverFound(0, "127.0.0.2", 5060);
        TestSupport.idle();
        assertEquals("127.0.0.2:5060", text(servers.getChildAt(0), R.id.address));
        assertEquals("Disconnected", text(servers.getChildAt(0), R.id.state));
        click(servers.getChildAt(0));
        assertEquals("Connected", text(servers.getChildAt(0), R.id.state));
        shadowOf(hotspot).clickMenuItem(R.id.menu_disconnect);
        TestSupport.idle();
        assertEquals("Disconnected", text(servers.getChildAt(0), R.id.state));

        // add, enter manually: a server without port is refused, one with port added and connected
        shadowOf(hotspot).clickMenuItem(R.id.menu_add);
        // menu_add opens a popup list; item 1 is manual entry, which opens the address dialog.
        TestSupport.idle();
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        popup.performItemClick(null, 1, 1);
        TestSupport.idle();
        AlertDialog dialog = Screens.dialog();
        ((EditText) dialog.findViewById(R.id.address_edit)).setText("127.0.0.3");
        // Ok without a port shows a toast and keeps the dialog, so the same fields can be filled
        // and sent again.
        Screens.ok(dialog);
        assertEquals("Enter the server port", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.port_edit)).setText("5062");
        Screens.ok(dialog);
        // The manual server is put first and connected when added, making two rows.
        assertEquals(2, servers.getChildCount());
        assertEquals("127.0.0.3:5062", text(servers.getChildAt(0), R.id.address));
        assertEquals("Connected", text(servers.getChildAt(0), R.id.state));

        // a sender without the scanner's permission is not heard
        Intent result = new Intent("com.vellabex.zxing.action.CAPTURE_RESULT")
                .putExtra("address", "127.0.0.2").putExtra("port", 5060);
        hotspot.sendBroadcast(result);
        TestSupport.idle();
        assertEquals("127.0.0.3:5062", text(servers.getChildAt(0), R.id.address));
        // the QR code scanner answers with a known server: connected
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.vellabex.permission.CAPTURE_RESULT");
        hotspot.sendBroadcast(result);
        TestSupport.idle();
        assertEquals("127.0.0.2:5060", text(servers.getChildAt(0), R.id.address));
        assertEquals("Connected", text(servers.getChildAt(0), R.id.state));

        click(hotspot.findViewById(R.id.config_hotspot));
        // The configure button starts the client screen by action; the intent is only recorded,
        // not launched.
        assertEquals(Screens.ACTION + "CONFIGURE_HOTSPOT", shadowOf(hotspot).getNextStartedActivity().getAction());
    }

    private static void click(View view) {
        // Idles after every click so asynchronous refreshes land before the next assertion.
        view.performClick();
        TestSupport.idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void clientConfigurationIsSavedAndShownInTheDetails() {
        TestSupport.startSdk();
        FvlConfigManager config = FvlConfigManager.getInstance();
        Screens.onDevice(FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE, -1, "0");
        SettingsActivity configure = Screens.open("CONFIGURE_HOTSPOT");
        // The PreferenceScreen is kept so later checks see preferences added or removed while it
        // is shown.
        PreferenceScreen screen = ((PreferenceFragmentCompat) Screens.screen(configure)).getPreferenceScreen();
        // A device value of 0 shows as Broadcast, and no listen IP preference exists for it.
        assertEquals("Broadcast", Screens.pref(configure, LISTEN_TYPE).getSummary());
        assertNull(screen.findPreference(LISTEN_IP));

        // Choosing entry 0 stores LISTEN_TYPE_MULTICAST and adds the listen IP preference.
        Screens.choose(configure, LISTEN_TYPE, 0);
        assertEquals(FvlConfig.SipHotspot.Client.LISTEN_TYPE_MULTICAST,
                config.getInt(FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE));
        assertNotNull(screen.findPreference(LISTEN_IP));
        Screens.type(configure, LISTEN_IP, "239.255.0.1");
        assertEquals("239.255.0.1", config.getString(FvlConfig.SipHotspot.Client.KEY_LISTEN_IP));

        Screens.onDevice(FvlConfig.Sip.Line.KEY_SIP_USER, 1, "2001");
        Screens.onDevice(FvlConfig.Sip.Line.KEY_SIP_SERVER_ADDRESS, 1, "pbx.lan");
        SettingsActivity detail = Screens.open("SIP_HOTSPOT_DETAIL");
        assertEquals("2001@pbx.lan", Screens.pref(detail, "name").getSummary());
        assertEquals("Line1", Screens.pref(detail, "line").getSummary());
        assertEquals("Multicast", Screens.pref(detail, "monitor_type").getSummary());
        assertEquals("239.255.0.1", Screens.pref(detail, "monitor_address").getSummary());
    }
}

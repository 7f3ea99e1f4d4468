package com.vellabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

import com.vellabex.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

/** J18 screens: the SIP hotspot client's configuration. */
@RunWith(RobolectricTestRunner.class)
public class SipHotspotSettingsTest {
    private static final String LISTEN_TYPE = "FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE";
    private static final String LISTEN_IP = "FvlConfig.SipHotspot.Client.KEY_LISTEN_IP";

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void clientConfigurationIsSavedAndShownInTheDetails() {
        TestSupport.startSdk();
        FvlConfigManager config = FvlConfigManager.getInstance();
        Screens.onDevice(FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE, -1, "0");
        SettingsActivity configure = Screens.open("CONFIGURE_HOTSPOT");
        PreferenceScreen screen = ((PreferenceFragmentCompat) Screens.screen(configure)).getPreferenceScreen();
        assertEquals("Broadcast", Screens.pref(configure, LISTEN_TYPE).getSummary());
        assertNull(screen.findPreference(LISTEN_IP));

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

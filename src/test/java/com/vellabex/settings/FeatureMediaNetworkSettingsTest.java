/*
 * Checks the feature, media and network settings screens against the device config read through
 * FvlConfigManager. Values are seeded with Screens.onDevice before a screen opens. The screen is
 * then worked by tap, choose and type. Each step is checked by reading the config back, by the
 * toast text, or by counting saves with ShadowFvlConfigPlatform.getSaveCount. The last test also
 * compares the network information screen with what FvlNetworkManager reports once a connectivity
 * broadcast has been handled.
 */
package com.vellabex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.TwoStatePreference;

import com.vellabex.TestSupport;
import com.vellabex.settings.receiver.PowerBootBroadcastReceiver;

import java.net.InetAddress;
import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.api.network.FvlNetworkManager;
import vellabex.device.ShadowFvlConfigPlatform;

/** Features, media and network settings saved to the device's config. */
@RunWith(RobolectricTestRunner.class)
public class FeatureMediaNetworkSettingsTest {
    /**
     * Config keys serve as preference keys on these screens, written as the full constant path.
     */
    private static final String DND_MODE = "FvlConfig.CallFeature.Global.KEY_DND_MODE";
    private static final String DTMF = "FvlConfig.Dsp.Global.KEY_DTMF_PAYLOAD_TYPE";

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void autoAnswerDndAndStartOnBootAreSaved() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        TestSupport.startSdk();
        FvlConfigManager config = FvlConfigManager.getInstance();
        // DND mode 0 makes the screen open without the per-line "line" preference, as asserted
        // next.
        Screens.onDevice(FvlConfig.CallFeature.Global.KEY_DND_MODE, -1, "0");
        SettingsActivity features = Screens.open("FEATURE_SETTINGS");
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) Screens.screen(features);
        assertNull(screen.getPreferenceScreen().findPreference("line"));

        Screens.tap(features, "DEFAULT_ANS_MODE");
        // The default passed to getInt is 1, so reading 2 shows the tap really wrote the value.
        assertEquals(2, config.getInt(FvlConfig.CallFeature.Global.KEY_DEFAULT_ANSWER_MODE, 1));

        // DND position 2 stores mode 2 and adds the "line" preference; position 1 later removes it
        // again.
        Screens.choose(features, DND_MODE, 2);
        assertEquals(2, config.getInt(FvlConfig.CallFeature.Global.KEY_DND_MODE));
        Screens.tap(features, "line");
        Screens.dialog().getListView().performItemClick(null, 1, 1);
        Screens.ok(Screens.dialog());
        // Each getBoolean default is the opposite of the expected value, so neither assertion can
        // pass on a missing entry.
        assertFalse(config.getBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_DND, 1, true));
        assertTrue(config.getBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_DND, 2, false));
        assertEquals("Line 2", Screens.pref(features, "line").getSummary());
        Screens.choose(features, DND_MODE, 1);
        assertNull(screen.getPreferenceScreen().findPreference("line"));

        ComponentName boot = new ComponentName(app, PowerBootBroadcastReceiver.class);
        // Start on boot begins checked; one tap disables the boot receiver component in the
        // package manager and unchecks it.
        assertTrue(((TwoStatePreference) Screens.pref(features, "POWERBOOT")).isChecked());
        Screens.tap(features, "POWERBOOT");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(boot));
        assertFalse(((TwoStatePreference) Screens.pref(features, "POWERBOOT")).isChecked());
    }

    @Test
    public void codecOrderAndDtmfPayloadAreSaved() {
        TestSupport.startSdk();
        FvlConfigManager config = FvlConfigManager.getInstance();
        // The seeded audio set "PCMU,PCMA" drives the first codec summary, which is its first
        // entry, "PCMU".
        Screens.onDevice(FvlConfig.Dsp.Phone.KEY_AUDIO_CODEC_SETS, -1, "PCMU,PCMA");
        Screens.onDevice(FvlConfig.Dsp.Phone.KEY_VIDEO_CODEC_SETS, -1, "H264");
        Screens.onDevice(FvlConfig.Dsp.Global.KEY_DTMF_PAYLOAD_TYPE, -1, "101");
        Screens.onDevice(FvlConfig.Dsp.Global.KEY_AMR_PAYLOAD_TYPE, -1, "97");
        SettingsActivity media = Screens.open("MEDIA_ADVANCED_SETTINGS");
        assertEquals("PCMU", Screens.pref(media, "settings_first_codec").getSummary());
        assertEquals("H264", Screens.pref(media, "FvlConfig.Dsp.Phone.KEY_VIDEO_CODEC_SETS").getSummary());

        // Choosing position 2 for the second codec replaces only the second entry, turning
        // "PCMU,PCMA" into "PCMU,G722", with exactly one save.
        int saved = ShadowFvlConfigPlatform.getSaveCount();
        Screens.choose(media, "settings_second_codec", 2);
        assertEquals("PCMU,G722", config.getString(FvlConfig.Dsp.Phone.KEY_AUDIO_CODEC_SETS));
        assertEquals(saved + 1, ShadowFvlConfigPlatform.getSaveCount());

        // 200 is above the range 96~127, so a toast is shown and the stored value stays 101.
        Screens.type(media, DTMF, "200");
        assertEquals("DTMF payload type (96~127): value out of range", ShadowToast.getTextOfLatestToast());
        assertEquals("101", config.getString(FvlConfig.Dsp.Global.KEY_DTMF_PAYLOAD_TYPE));
        // 97 is in range but equals the AMR payload seeded above, so it is refused too; 100 is
        // accepted and becomes the summary.
        Screens.type(media, DTMF, "97");
        assertEquals("This payload type is already used by a codec", ShadowToast.getTextOfLatestToast());
        assertEquals("101", config.getString(FvlConfig.Dsp.Global.KEY_DTMF_PAYLOAD_TYPE));
        Screens.type(media, DTMF, "100");
        assertEquals("100", config.getString(FvlConfig.Dsp.Global.KEY_DTMF_PAYLOAD_TYPE));
        assertEquals("100", Screens.pref(media, DTMF).getSummary());

        SettingsActivity quality = Screens.open("MEDIA_SETTINGS");
        Screens.tap(quality, "settings_high_quality");
        // After one tap on each switch, only low quality ends up checked.
        Screens.tap(quality, "settings_low_quality");
        assertFalse(((TwoStatePreference) Screens.pref(quality, "settings_high_quality")).isChecked());
        assertTrue(((TwoStatePreference) Screens.pref(quality, "settings_low_quality")).isChecked());
    }

    @Test
    public void stunIsSwitchedPerLineAndNetworkInformationShowsTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.dns1 = 0x0100007f;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        TestSupport.startSdk();
        FvlConfigManager config = FvlConfigManager.getInstance();
        Screens.onDevice(FvlConfig.Sip.Line.KEY_SIP_NAT_TYPE, 2, "1");
        SettingsActivity stun = Screens.open("NETWORK_STUN");
        assertTrue(((TwoStatePreference) Screens.pref(stun, "STUN_LINE2")).isChecked());

        int saved = ShadowFvlConfigPlatform.getSaveCount();
        Screens.tap(stun, "STUN_LINE1");
        Screens.tap(stun, "STUN_LINE2");
        assertEquals(1, config.getInt(FvlConfig.Sip.Line.KEY_SIP_NAT_TYPE, 1, 0));
        assertEquals(2, config.getInt(FvlConfig.Sip.Line.KEY_SIP_NAT_TYPE, 2, 0));
        assertEquals(saved + 2, ShadowFvlConfigPlatform.getSaveCount());

        FvlNetworkManager network = FvlNetworkManager.getInstance();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polls up to 250 times 20 ms, about 5 s, until an active interface name appears, idling
        // between tries; the loop ends after that even if none appears.
        for (int i = 0; i < 250 && network.getActiveInterfaceName().isEmpty(); i++) {
            Thread.sleep(20);
            TestSupport.idle();
        }
        SettingsActivity information = Screens.open("NETWORK_INFORMATION");
        assertEquals(network.getActiveInterfaceName(), Screens.pref(information, "INTERFACE").getSummary());
        assertEquals(FvlNetworkManager.intToIpString(network.getActiveIp()),
                Screens.pref(information, "WAN_IP").getSummary());
        assertEquals(FvlNetworkManager.formatMacAddress(network.getActiveMacAddress(),
                FvlNetworkManager.MacAddressFormat.NM_MAC_ADDR_CHAR_WITH_COLON),
                Screens.pref(information, "MAC_ADDRESS").getSummary());
        assertEquals("127.0.0.1", Screens.pref(information, "PRIMARY_DNS").getSummary());
        // the prefix length (24 on a /24) shows as a mask whose leading ones it counts: 255.255.255.0
        int prefix = network.getActiveSubnetMask();
        int mask = ByteBuffer.wrap(InetAddress.getByName(
                Screens.pref(information, "SUBNET_MASK").getSummary().toString()).getAddress()).getInt();
        assertEquals(prefix, Integer.bitCount(mask));
        // A bit count alone would accept scattered ones; adding 32 - prefix trailing zeros forces
        // them to the leading bits.
        assertEquals(32 - prefix, Integer.numberOfTrailingZeros(mask));
    }
}

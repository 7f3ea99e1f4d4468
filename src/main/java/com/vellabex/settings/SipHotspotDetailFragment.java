/*
 * Fills a preference screen with one line's details and the SIP hotspot monitor's address, port
 * and type. createWithLine stores the line number. onCreatePreferences inflates the XML first,
 * because both display helpers look up preferences by keys that exist only after inflation.
 * Monitor details come from client 0 of the hotspot manager. Without a client or config, those
 * rows keep what the XML gives them.
 */
package com.vellabex.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

import com.vellabex.R;
import com.vellabex.phone.util.LineDisplayUtils;
import com.vellabex.settings.preference.SettingsPreferenceFragment;

import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotClientConfig;
import vellabex.api.siphotspot.FvlSipHotspotManager;

/**
 * Shows the line information and the SIP hotspot monitor address, port and type.
 */

public class SipHotspotDetailFragment extends SettingsPreferenceFragment{

    public static SipHotspotDetailFragment createWithLine(int line) {
        final SipHotspotDetailFragment fragment = new SipHotspotDetailFragment();
        fragment.mLine = line;
        return fragment;
    }

    private int mLine = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_sip_hotspot_detail);
        displayLineInformation();
        displayMonitorInformation();
    }

    private void displayLineInformation() {
        final Preference namePref = findPreference("name");
        final CharSequence lineName = LineDisplayUtils.getLineInformation(mLine);
        namePref.setSummary(lineName);

        final Preference linePref = findPreference("line");
        linePref.setSummary("Line" + mLine);
    }

    private void displayMonitorInformation() {
        final FvlSipHotspotClientConfig config;
        // Client index 0 is read whatever mLine is. A null client or a null config skips the whole
        // monitor block.
        final FvlSipHotspotClient client = FvlSipHotspotManager.getInstance().getClient(0);
        if (client != null) {
            config = client.getConfig();
        } else {
            config = null;
        }
        if (config != null) {
            final Preference addressPref = findPreference("monitor_address");
            addressPref.setSummary(config.getListenIp());

            final Preference portPref = findPreference("monitor_port");
            portPref.setSummary(String.valueOf(config.getListenPort()));

            final Preference typePref = findPreference("monitor_type");
            final String typeDes;
            final int type = config.getListenType();
            // Type 0 is labelled broadcast and drops the address row. Any other value, such as 1
            // or 2, is labelled multicast.
            if (type == 0) {
                // Broadcast has no address to show
                final PreferenceScreen screen = getPreferenceScreen();
                screen.removePreference(addressPref);
                typeDes = getString(R.string.settings_sip_hotspot_monitor_type_broadcast);
            } else {
                typeDes = getString(R.string.settings_sip_hotspot_monitor_type_multicast);
            }
            typePref.setSummary(typeDes);
        }
    }
}

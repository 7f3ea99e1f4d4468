/*
 * Read-only screen that fills each row's summary once, when the preferences are created. The
 * interface name, MAC, IP, mask and gateway come from FvlNetworkManager's active interface. Both
 * DNS servers come from the Wi-Fi service's DHCP info. Nothing is refreshed while the screen stays
 * open.
 */
package com.vellabex.settings;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.preference.PreferenceScreen;

import com.vellabex.R;
import com.vellabex.settings.preference.SettingsPreferenceFragment;

import vellabex.api.network.FvlNetworkManager;

public class NetworkInformationFragment extends SettingsPreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.settings_network_informartion);

        FvlNetworkManager nm = FvlNetworkManager.getInstance();

        PreferenceScreen namePref = (PreferenceScreen) findPreference("INTERFACE");
        PreferenceScreen macPref = (PreferenceScreen) findPreference("MAC_ADDRESS");
        PreferenceScreen ipPref = (PreferenceScreen) findPreference("WAN_IP");
        PreferenceScreen maskPref = (PreferenceScreen) findPreference("SUBNET_MASK");
        PreferenceScreen gatewayPref = (PreferenceScreen) findPreference("GATEWAY");
        PreferenceScreen nds1Pref = (PreferenceScreen) findPreference("PRIMARY_DNS");
        PreferenceScreen nds2Pref = (PreferenceScreen) findPreference("SECONDARY_DNS");

        namePref.setSummary(nm.getActiveInterfaceName());
        byte[] mac = nm.getActiveMacAddress();
        // The raw MAC bytes are rendered in colon-separated form.
        String formattedMac = FvlNetworkManager.formatMacAddress(mac,
                FvlNetworkManager.MacAddressFormat.NM_MAC_ADDR_CHAR_WITH_COLON);
        macPref.setSummary(formattedMac);
        // The IP and gateway come from FvlNetworkManager as packed ints and are turned into
        // dotted strings; the mask comes as a prefix length and is packed first.
        ipPref.setSummary(FvlNetworkManager.intToIpString(nm.getActiveIp()));
        int prefix = nm.getActiveSubnetMask();
        maskPref.setSummary(FvlNetworkManager.intToIpString(
                prefix == 0 ? 0 : Integer.reverseBytes(-1 << (32 - prefix))));
        gatewayPref.setSummary(FvlNetworkManager.intToIpString(nm.getDefaultGateway()));

        WifiManager wm = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        // The DNS values come from the Wi-Fi DHCP lease, not from FvlNetworkManager's active
        // interface.
        DhcpInfo dhcpInfo = wm.getDhcpInfo();
        nds1Pref.setSummary(FvlNetworkManager.intToIpString(dhcpInfo.dns1));
        nds2Pref.setSummary(FvlNetworkManager.intToIpString(dhcpInfo.dns2));
    }
}

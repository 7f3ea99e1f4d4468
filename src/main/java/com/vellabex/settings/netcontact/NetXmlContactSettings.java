/*
 * Preference screen for one XML phone book entry, inflated into the "vellaBex" store; create
 * records the index that getIndex reports.
 */
package com.vellabex.settings.netcontact;

import android.os.Bundle;

import com.vellabex.R;
import com.vellabex.settings.preference.IndexedSettings;
import com.vellabex.settings.preference.SettingsPreferenceFragment;

public class NetXmlContactSettings extends SettingsPreferenceFragment implements IndexedSettings {

    private int mConfigIndex;

    public static NetXmlContactSettings create(int serverId) {
        NetXmlContactSettings settings = new NetXmlContactSettings();
        settings.mConfigIndex = serverId;
        return settings;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // The store is named before inflating so every preference binds to it.
        getPreferenceManager().setSharedPreferencesName("vellaBex");
        addPreferencesFromResource(R.xml.settings_net_contact_xml);
    }

    @Override
    public int getIndex() {
        return mConfigIndex;
    }
}

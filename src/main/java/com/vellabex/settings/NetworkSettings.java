/*
 * Static network menu that only inflates its preference hierarchy from settings_network, with no
 * listeners or config access.
 */
package com.vellabex.settings;

import android.os.Bundle;

import com.vellabex.R;
import com.vellabex.settings.preference.SettingsPreferenceFragment;

public class NetworkSettings extends SettingsPreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.settings_network);
    }
}

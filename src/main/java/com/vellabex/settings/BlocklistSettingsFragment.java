/*
 * Builds the blocklist settings page entirely from the settings_blocklist XML resource, with no
 * logic of its own.
 */
package com.vellabex.settings;

import android.os.Bundle;

import com.vellabex.R;
import com.vellabex.settings.preference.SettingsPreferenceFragment;

public class BlocklistSettingsFragment extends SettingsPreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_blocklist);
    }
}

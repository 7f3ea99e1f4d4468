/*
 * Shows hotspot client settings, loaded from an XML resource, and shows the listen-address entry
 * only when the listen type is not 0. The starting type comes from FvlConfigManager when the page
 * is built. Later changes arrive through onPreferenceChange, which parses the new value and
 * updates the visibility.
 */
package com.vellabex.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

import com.vellabex.R;
import com.vellabex.settings.preference.SettingsEditTextPreference;
import com.vellabex.settings.preference.SettingsPreferenceFragment;
import com.vellabex.util.Logger;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

public class ConfigureHotspotSettingsFragment extends SettingsPreferenceFragment implements
        Preference.OnPreferenceChangeListener {

    private static Logger sLog = Logger.get("HotspotClient", 3);

    private Preference mListenType;
    private SettingsEditTextPreference mListenAddressPre;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before the XML is inflated so the preferences read and write the shared file
        // named "vellaBex".
        getPreferenceManager().setSharedPreferencesName("vellaBex");
        addPreferencesFromResource(R.xml.settings_configure_hotspot);

        mListenType = findPreference("FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE");
        mListenAddressPre = (SettingsEditTextPreference)findPreference("FvlConfig.SipHotspot.Client.KEY_LISTEN_IP");

        mListenType.setOnPreferenceChangeListener(this);

        FvlConfigManager configManager = FvlConfigManager.getInstance();
        // The initial visibility follows the config value rather than the stored preference; an
        // unset key defaults to 0 and hides the address.
        final int listenType = configManager.getInt(FvlConfig.SipHotspot.Client.KEY_LISTEN_TYPE, 0);
        updateListenType(listenType);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isSuccess = false;
        if (preference == mListenType) {
            int value = parseValueToInt(newValue);
            updateListenType(value);
            // Returning true accepts and saves the new value. The listener is attached only to the
            // listen-type preference.
            isSuccess = true;
        }
        return isSuccess;
    }

    private void updateListenType(int value) {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        // Type 0 removes the address entry from the screen; any other value adds it back, so "2"
        // shows it just as "1" does.
        if (value == 0) {
            preferenceScreen.removePreference(mListenAddressPre);
        } else {
            preferenceScreen.addPreference(mListenAddressPre);
        }
    }

    /**
     * Accepts an Integer or a numeric String. Anything else, including a non-numeric String,
     * yields 0, which hides the address entry.
     */
    private static int parseValueToInt(Object newValue) {
        int value = 0;
        if (newValue instanceof Integer) {
            value = (Integer)newValue;
        } else if (newValue instanceof String) {
            try {
                value = Integer.parseInt((String) newValue);
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }
}

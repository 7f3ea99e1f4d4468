package com.vellabex.settings;

import android.os.Bundle;

import com.vellabex.R;
import com.vellabex.settings.preference.SettingsPreferenceFragment;

/**
 * Web management screen backed by the "vellaBex" preferences supplied by the host activity.
 */
public class MmiWebSettings extends SettingsPreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("vellaBex");
        addPreferencesFromResource(R.xml.settings_mmi_web);
    }

}

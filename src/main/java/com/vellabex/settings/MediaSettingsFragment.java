/*
 * Makes three quality checkboxes act like a radio group: checking one unchecks the other two.
 * Unchecking a box is allowed as it is, so all three can end up unchecked. The checkbox state is
 * held only by the preferences themselves; no config manager is written.
 */
package com.vellabex.settings;

import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;

import com.vellabex.R;
import com.vellabex.settings.preference.SettingsPreferenceFragment;

public class MediaSettingsFragment extends SettingsPreferenceFragment
        implements Preference.OnPreferenceChangeListener {

    private CheckBoxPreference mHighQualityCheckBox;
    private CheckBoxPreference mMiddleQualityCheckBox;
    private CheckBoxPreference mLowQualityCheckBox;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.settings_media);

        mHighQualityCheckBox = (CheckBoxPreference) findPreference("settings_high_quality");
        mMiddleQualityCheckBox = (CheckBoxPreference) findPreference("settings_middle_quality");
        mLowQualityCheckBox = (CheckBoxPreference) findPreference("settings_low_quality");

        mHighQualityCheckBox.setOnPreferenceChangeListener(this);
        mMiddleQualityCheckBox.setOnPreferenceChangeListener(this);
        mLowQualityCheckBox.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A CheckBoxPreference passes its new state as a Boolean.
        boolean checked = (Boolean) newValue;

        if (mHighQualityCheckBox == preference) {
            if (checked) {
                mMiddleQualityCheckBox.setChecked(false);
                mLowQualityCheckBox.setChecked(false);
            }
        } else if (mMiddleQualityCheckBox == preference) {
            if (checked) {
                mHighQualityCheckBox.setChecked(false);
                mLowQualityCheckBox.setChecked(false);
            }
        } else if (mLowQualityCheckBox == preference) {
            if (checked) {
                mHighQualityCheckBox.setChecked(false);
                mMiddleQualityCheckBox.setChecked(false);
            }
        }
        // Returning true lets the clicked box keep its new state; the other boxes were already
        // changed through setChecked.
        return true;
    }
}

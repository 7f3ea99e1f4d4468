/*
 * Base preference fragment that opens custom dialogs for this package's edit-text and multi-select
 * preferences and leaves every other type to PreferenceFragmentCompat.
 */
package com.vellabex.settings.preference;

import android.support.v4.app.DialogFragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

public abstract class SettingsPreferenceFragment extends PreferenceFragmentCompat {
    private static final String FRAGMENT_DIALOG_TAG =
            "com.vellabex.settings.preference.SettingsPreferenceFragment.DIALOG";

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // While a dialog is shown under this tag, a second request is ignored, for example on a
        // double tap; this includes types the superclass would handle.
        if (getFragmentManager().findFragmentByTag(FRAGMENT_DIALOG_TAG) == null) {
            DialogFragment f = null;
            if (preference instanceof SettingsEditTextPreference) {
                f = SettingsEditTextPreferenceDialogFragment.newInstance(preference.getKey());
            } else if (preference instanceof SettingsMultiSelectPreference) {
                f = SettingsListPreferenceFragment.newInstance(preference.getKey());
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
            // f stays null only for types already handed to the superclass.
            if (f != null) {
                f.setTargetFragment(this, 0);
                f.show(getFragmentManager(), FRAGMENT_DIALOG_TAG);
            }
        }
    }
}

/*
 * Builds the advanced settings screen, whose one wired action restores the defaults. Clicking that
 * preference opens a confirmation dialog, and confirming clears the application's data and then
 * restarts its process.
 */
package com.vellabex.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;

import com.vellabex.R;
import com.vellabex.settings.preference.SettingsPreferenceFragment;
import com.vellabex.settings.util.AppDataUtils;
import com.vellabex.settings.util.AppProcessUtils;
import com.vellabex.util.Logger;

public class AdvancedSettingsFragment extends SettingsPreferenceFragment {
    private static Logger sLog = Logger.get("AdvancedSettingsFragment", 3);

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.settings_advanced);

        Preference restoreDefaultPre = findPreference("restore_default_configuration");
        restoreDefaultPre.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.settings_tips)
                        .setMessage(R.string.settings_restore_default_configuration)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Data is cleared before the restart, so the new process starts
                                // without the old configuration. The cancel button has no listener
                                // and only dismisses the dialog.
                                Context c = getActivity();
                                AppDataUtils.cleanApplicationData(c);
                                AppProcessUtils.restartProcess(c);
                            }
                        }).setNegativeButton(android.R.string.cancel, null).show();

                // True marks the click as handled, so the preference's own intent handling is
                // skipped.
                return true;
            }
        });
    }
}

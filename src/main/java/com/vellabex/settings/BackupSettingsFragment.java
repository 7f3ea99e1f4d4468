/*
 * Builds the backup settings screen with two entries: one starts a backup and one starts a
 * restore, each through an implicit intent action. Permission is checked once when the preferences
 * are created, and both click listeners capture that result. A grant made while the screen stays
 * open is therefore not seen until the screen is rebuilt. Without permission, a click only shows
 * the warning.
 */
package com.vellabex.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.Preference;

import com.vellabex.R;
import com.vellabex.permission.PermissionCheck;
import com.vellabex.permission.PermissionRequestHelper;
import com.vellabex.settings.preference.SettingsPreferenceFragment;

public class BackupSettingsFragment extends SettingsPreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_back_up);

        Preference backUp = findPreference("settings_title_back_up_key");
        Preference reBackUp = findPreference("settings_title_restore_backup");

        // The host activity must be an AppCompatActivity, or this cast throws.
        final PermissionRequestHelper permissionHelper = new PermissionRequestHelper(
                (AppCompatActivity)getActivity());
        final boolean isGranted = PermissionCheck.isGranted(getActivity(), PermissionCheck.BACKUP_RESTORE_PERMISSIONS);
        backUp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (!isGranted) {
                    permissionHelper.showPermssionWarning(getString(R.string.permission_explain_backup));
                } else {
                    Intent intent = new Intent("com.vellabex.settings.action.BACKUP_START");
                    startActivity(intent);
                }
                // Both branches return true, so the click counts as handled and the preference
                // does nothing further.
                return true;
            }
        });

        reBackUp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (!isGranted) {
                    permissionHelper.showPermssionWarning(getString(R.string.permission_explain_backup));
                } else {
                    Intent intent = new Intent("com.vellabex.settings.action.BACKUP_RESTORE");
                    startActivity(intent);
                }

                return true;
            }
        });
    }
}

/*
 * Lists the doors and retitles each entry from the entrance-guard provider every time the screen
 * starts, so names edited on the door screen show on return. Preference i is treated as door i+1.
 * Its title is the stored name, or a numbered default title when the name is empty or no row
 * exists.
 */
package com.vellabex.settings;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;
import android.text.TextUtils;

import com.vellabex.R;
import com.vellabex.settings.preference.SettingsPreferenceFragment;

import vellabex.api.storage.VellaBexEntranceGuard;

public class EntranceGuardSettingsFragment extends SettingsPreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_entranceguard);
    }

    @Override
    public void onStart() {
        super.onStart();
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        int N = preferenceScreen.getPreferenceCount();
        for(int i = 0; i < N; i++) {
            // Doors are numbered from 1, so the preference at index 0 stands for door 1.
            int door = i + 1;
            Preference pref = preferenceScreen.getPreference(i);

            Cursor cursor = getActivity().getContentResolver().query(VellaBexEntranceGuard.CONTENT_URI,
                    new String[] {"name"}, "door=" + door, null, null);

            String title = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // If several rows match, the loop keeps overwriting title, so the last
                        // row's name wins.
                        do {
                            title = cursor.getString(cursor.getColumnIndex("name"));
                        } while(cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                }
            }

            if (TextUtils.isEmpty(title)) {
                // Example: the third preference with no stored name gets the default title
                // formatted with 3.
                title = getString(R.string.door_settings_title, door);
            }

            pref.setTitle(title);
        }
    }
}

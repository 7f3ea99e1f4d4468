package com.vellabex.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.vellabex.R;
import com.vellabex.settings.preference.IndexedSettings;
import com.vellabex.settings.preference.SharedPreferencesImpl;

/**
 * Base activity that serves the "vellaBex" preferences from SharedPreferencesImpl and swaps settings
 * fragments.
 */
public abstract class SettingsBaseActivity extends AppCompatActivity {

    private SharedPreferencesImpl mSettingsPreference;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so the preferences exist if restored fragments ask for
        // "vellaBex" during the super call.
        mSettingsPreference = new SharedPreferencesImpl(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending editor changes are committed when the activity stops.
        mSettingsPreference.commitAllEditors();
    }

    protected void updateContent(Fragment fragment) {
        if (fragment instanceof IndexedSettings) {
            IndexedSettings indexed = (IndexedSettings) fragment;
            // Indexed fragments set the config index before the swap, so their preference reads
            // use that index.
            mSettingsPreference.setConfigIndex(indexed.getIndex());
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, fragment);
        // Allowing state loss lets the swap happen after the state has been saved.
        // executePendingTransactions makes it take effect synchronously.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Only the "vellaBex" name is redirected. Other names use normal Android storage.
        return "vellaBex".equals(name) ? mSettingsPreference : super.getSharedPreferences(name, mode);
    }
}

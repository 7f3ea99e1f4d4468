package com.vellabex.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.Preference;

import com.vellabex.R;
import com.vellabex.phone.util.LineDisplayUtils;
import com.vellabex.settings.preference.IndexedSettings;
import com.vellabex.settings.preference.SettingsPreferenceFragment;

import vellabex.api.account.FvlAccount;
import vellabex.api.account.FvlAccountManager;

public class AccountSettings extends SettingsPreferenceFragment implements IndexedSettings,
        FvlAccountManager.AccountChangedListener {

    private int mLine;

    private Preference mStatusPreference;

    /**
     * Sets the line straight into the field rather than into fragment arguments. A value of 0
     * selects the account screen, and any other value selects the per-line screen.
     */
    public static AccountSettings createWithLine(int line) {
        AccountSettings s = new AccountSettings();
        s.mLine = line;
        return s;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Set before the XML is inflated, so the preferences read and write this named file.
        getPreferenceManager().setSharedPreferencesName("vellaBex");
        FvlAccountManager.getInstance().addAccountChangedListener(this);
        if (mLine == 0) {
            addPreferencesFromResource(R.xml.settings_account);
        } else {
            addPreferencesFromResource(R.xml.settings_line);
            Preference advancedPref = findPreference("settings_title_advanced_set");
            if (mLine == 1) {
                advancedPref.setIntent(new Intent().setAction("com.vellabex.settings.action.ACCOUNT_SETTINGS_ADVANCED1"));
            } else {
                advancedPref.setIntent(new Intent().setAction("com.vellabex.settings.action.ACCOUNT_SETTINGS_ADVANCED2"));
            }
            mStatusPreference = findPreference("status");
            mStatusPreference.setSummary(LineDisplayUtils.getRegisterState(getActivity(), mLine));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FvlAccountManager.getInstance().removeAccountChangedListener(this);
    }

    @Override
    public int getIndex() {
        return mLine > 0 ? mLine : -1;
    }

    @Override
    public void onAccountChanged(FvlAccount account) {
        // Null on the account screen, because only the line branch looks up the status preference.
        // The account argument is ignored, and the state is re-read for mLine.
        if (mStatusPreference != null) {
            mStatusPreference.setSummary(LineDisplayUtils.getRegisterState(getActivity(), mLine));
        }
    }
}

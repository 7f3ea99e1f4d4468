/*
 * Edits call forwarding for one SIP line: a list picks the forward type (off, always, busy or no
 * answer) and one text field holds the target number. Each change is written to FvlConfigManager
 * and applied. For a known type exactly one of three boolean flags is left true, and the same
 * number goes to all three number keys. updatePreferences then reads the config back into the two
 * preferences. A reset entry empties the line's config after a confirmation dialog, then reopens
 * the screen by intent action.
 */
package com.vellabex.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

import com.vellabex.R;
import com.vellabex.settings.preference.IndexedSettings;
import com.vellabex.settings.preference.SettingsPreferenceFragment;
import com.vellabex.util.Logger;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

public class AccountAdvancedSettingsFragment extends SettingsPreferenceFragment implements IndexedSettings, Preference
        .OnPreferenceChangeListener, Preference.OnPreferenceClickListener{

    private static Logger sLoger = Logger.get("AccountAdvancedSettings", 3);

    /**
     * newValue from the type list is compared with these strings, so the list's entry values in
     * settings_line_advanced must use them.
     */
    private static String TYPE_DISABLE = "0";
    private static String TYPE_AWAYS_FORWARD = "1";
    private static String TYPE_BUSY_FORWARD = "2";
    private static String TYPE_NO_ANSWER_FORWARD = "3";


    private ListPreference mFwdTypePreference;
    private EditTextPreference mFwdNumberPreference;

    /**
     * Config line index, set only through createWithLine; a fragment built any other way keeps 0.
     */
    private int mLine;

    public static AccountAdvancedSettingsFragment createWithLine(int line) {
        AccountAdvancedSettingsFragment settings = new AccountAdvancedSettingsFragment();
        settings.mLine = line;
        return settings;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // Must come before addPreferencesFromResource so the preferences are stored in the
        // "vellaBex" file and not the default one.
        getPreferenceManager().setSharedPreferencesName("vellaBex");
        addPreferencesFromResource(R.xml.settings_line_advanced);
        mFwdTypePreference = (ListPreference) findPreference("forwardTypes");
        mFwdNumberPreference = (EditTextPreference) findPreference("forwardNumber");
        PreferenceScreen emptyConfig = (PreferenceScreen) findPreference("empty_configuration");

        emptyConfig.setOnPreferenceClickListener(this);

        mFwdTypePreference.setOnPreferenceChangeListener(this);
        mFwdNumberPreference.setOnPreferenceChangeListener(this);

        // Config values replace whatever the shared preferences held, so the screen shows the
        // line's real forwarding state.
        updatePreferences();
    }

    @Override
    public int getIndex() {
        // Lines of 0 or below report -1.
        return mLine > 0 ? mLine: -1;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        FvlConfigManager cm = FvlConfigManager.getInstance();

        if (preference == mFwdTypePreference) {
            String value = (String) newValue;
            sLoger.print("forward type changed value=" + newValue);

            // A type value matching none of the four strings changes no flag, but apply still
            // runs.
            if (TYPE_DISABLE.equals(value)) {
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_BUSY_FWD, mLine, false);
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ALWAYS_FWD, mLine, false);
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_NO_ANSWER_FWD, mLine, false);
            } else if (TYPE_AWAYS_FORWARD.equals(value)) {
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_BUSY_FWD, mLine, false);
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ALWAYS_FWD, mLine, true);
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_NO_ANSWER_FWD, mLine, false);
            } else if (TYPE_BUSY_FORWARD.equals(value)) {
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_BUSY_FWD, mLine, true);
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ALWAYS_FWD, mLine, false);
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_NO_ANSWER_FWD, mLine, false);
            } else if (TYPE_NO_ANSWER_FORWARD.equals(value)) {
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_BUSY_FWD, mLine, false);
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ALWAYS_FWD, mLine, false);
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_NO_ANSWER_FWD, mLine, true);
            }

            cm.apply();
        } else if (preference == mFwdNumberPreference) {
            String value = (String) newValue;
            sLoger.print("forward number changed value=" + newValue);

            // One number serves all three forward kinds, and updatePreferences reads it back from
            // the busy key.
            cm.setString(FvlConfig.Sip.Line.KEY_SIP_ALWAYS_FWD_NUM, mLine, value);
            cm.setString(FvlConfig.Sip.Line.KEY_SIP_BUSY_FWD_NUM, mLine, value);
            cm.setString(FvlConfig.Sip.Line.KEY_SIP_NO_ANSWER_FWD_NUM, mLine, value);
            cm.apply();
        }

        updatePreferences();
        // Returning true lets the preference take the new value.
        return true;
    }

    private void updatePreferences() {
        FvlConfigManager cm = FvlConfigManager.getInstance();
        boolean busyFwd = cm.getBoolean(FvlConfig.Sip.Line.KEY_SIP_BUSY_FWD, mLine, false);
        boolean alwaysFwd = cm.getBoolean(FvlConfig.Sip.Line.KEY_SIP_ALWAYS_FWD, mLine, false);
        boolean noAwsFwd = cm.getBoolean(FvlConfig.Sip.Line.KEY_SIP_NO_ANSWER_FWD, mLine, false);
        // When the config has more than one flag set, busy wins, then always, then no answer; busy
        // and always both true show type "2".
        if (busyFwd) {
            mFwdTypePreference.setValue(TYPE_BUSY_FORWARD);
        } else if (alwaysFwd) {
            mFwdTypePreference.setValue(TYPE_AWAYS_FORWARD);
        } else if (noAwsFwd) {
            mFwdTypePreference.setValue(TYPE_NO_ANSWER_FORWARD);
        } else {
            mFwdTypePreference.setValue(TYPE_DISABLE);
        }

        String fwdNumber = cm.getString(FvlConfig.Sip.Line.KEY_SIP_BUSY_FWD_NUM, mLine, "");
        mFwdNumberPreference.setText(fwdNumber);

        sLoger.print(String.format("updatePreferences busy:%s, always:%s, noAws:%s, num=%s", busyFwd, alwaysFwd, noAwsFwd, fwdNumber));
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Cancel only closes the dialog; OK empties the line's config and rebuilds the screen.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.reset_to_default_settings)
                .setMessage(R.string.settings_empty_config_dialog_title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EmptyAccountConfig emptyAccountConfig = EmptyAccountConfig.getInstance();
                        emptyAccountConfig.emptyConfig(mLine);
                        refreshPreferences();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // True marks the click as handled.
        return true;
    }

    private void refreshPreferences() {
        Intent intent;
        if (mLine == 1) {
            intent = new Intent("com.vellabex.settings.action.ACCOUNT_SETTINGS_ADVANCED1");
        } else {
            intent = new Intent("com.vellabex.settings.action.ACCOUNT_SETTINGS_ADVANCED2");
        }
        startActivity(intent);
        Activity host = getActivity();
        // The host can already be gone when the dialog button is pressed, so finish is skipped
        // then; otherwise the old screen closes and the new one shows the emptied config.
        if (host != null) {
            host.finish();
        }
    }
}

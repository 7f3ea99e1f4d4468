package com.vellabex.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.SwitchPreferenceCompat;

import com.vellabex.R;
import com.vellabex.settings.preference.SettingsPreferenceFragment;
import com.vellabex.util.Logger;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

public class NetworkSTUNFragment extends SettingsPreferenceFragment
        implements Preference.OnPreferenceChangeListener {
    /**
     * Only a stored value of 1 shows as on; any other value, including the default 0, shows the
     * switch as off.
     */
    private static final int ENABLE_STUN = 1;
    private static final int DISABLE_STUN = 2;
    private SwitchPreferenceCompat mStunLineSwitchPre1, mStunLineSwitchPre2;

    private static Logger sLog = Logger.get("NetworkSTUNFragment", 3);

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("vellaBex");
        addPreferencesFromResource(R.xml.settings_network_stun);

        mStunLineSwitchPre1 = (SwitchPreferenceCompat) findPreference("STUN_LINE1");
        mStunLineSwitchPre2 = (SwitchPreferenceCompat) findPreference("STUN_LINE2");

        // The null checks let the XML omit either line without a crash.
        if (mStunLineSwitchPre1 != null) {
            mStunLineSwitchPre1.setOnPreferenceChangeListener(this);
        }
        if (mStunLineSwitchPre2 != null) {
            mStunLineSwitchPre2.setOnPreferenceChangeListener(this);
        }

        updatePreference();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        FvlConfigManager cm = FvlConfigManager.getInstance();

        boolean value = (Boolean) newValue;
        if (preference == mStunLineSwitchPre1) {
            sLog.print(String.format("Line%s of STUN Change to %s",
                    1, value));
            // The second argument is the SIP line index, matching the switch.
            cm.setInt(FvlConfig.Sip.Line.KEY_SIP_NAT_TYPE,
                1,
                value ? ENABLE_STUN : DISABLE_STUN);
        } else if (preference == mStunLineSwitchPre2) {
            sLog.print(String.format("Line%s of STUN Change to %s",
                    2, value));
            cm.setInt(FvlConfig.Sip.Line.KEY_SIP_NAT_TYPE,
                2,
                value ? ENABLE_STUN : DISABLE_STUN);
        }
        // apply is called before save, and both run even when neither switch matched.
        cm.apply();
        cm.save();
        // After this refresh, returning true lets the switch store newValue, which matches what
        // was just written.
        updatePreference();
        return true;
    }

    private void updatePreference() {
        FvlConfigManager cm = FvlConfigManager.getInstance();

        if (mStunLineSwitchPre1 != null) {
            // An unset line reads as 0, so its switch shows as off.
            boolean checked = cm.getInt(FvlConfig.Sip.Line.KEY_SIP_NAT_TYPE,
                    1, 0) == ENABLE_STUN;
            sLog.print(String.format("Status of Stun L1:%s", checked));
            mStunLineSwitchPre1.setChecked(checked);
        }
        if (mStunLineSwitchPre2 != null) {
            boolean checked = cm.getInt(FvlConfig.Sip.Line.KEY_SIP_NAT_TYPE,
                    2, 0) == ENABLE_STUN;
            sLog.print(String.format("Status of Stun L2:%s", checked));
            mStunLineSwitchPre2.setChecked(checked);
        }
    }
}

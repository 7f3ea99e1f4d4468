package com.vellabex.settings;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.text.TextUtils;

import com.vellabex.R;
import com.vellabex.permission.PermissionCheck;
import com.vellabex.permission.PermissionRequestHelper;
import com.vellabex.settings.preference.SettingsPreferenceFragment;
import com.vellabex.settings.receiver.PowerBootBroadcastReceiver;
import com.vellabex.util.Logger;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

public class FeatureSettingsFragment extends SettingsPreferenceFragment
        implements Preference.OnPreferenceChangeListener {

    private static Logger sLog = Logger.get("FeatureSettingsFragment", 3);

    private SwitchPreferenceCompat mEnableVideoAnsPref;
    private SwitchPreferenceCompat mPowerbootSetting;
    private ListPreference mDndModePref;
    private ListPreference mLineDndEnablePref;
    /**
     * Built in onCreatePreferences from the hosting activity, which must be an AppCompatActivity
     * or the cast throws.
     */
    private PermissionRequestHelper mPermissionRequestHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Preferences here are stored in the "vellaBex" shared preferences file, not the default
        // one.
        getPreferenceManager().setSharedPreferencesName("vellaBex");
        addPreferencesFromResource(R.xml.settings_feature);

        mEnableVideoAnsPref = (SwitchPreferenceCompat) findPreference("DEFAULT_ANS_MODE");
        mPowerbootSetting = (SwitchPreferenceCompat) findPreference("POWERBOOT");
        mDndModePref = (ListPreference) findPreference("FvlConfig.CallFeature.Global.KEY_DND_MODE");
        mLineDndEnablePref = (ListPreference) findPreference("line");

        mEnableVideoAnsPref.setOnPreferenceChangeListener(this);

        mPowerbootSetting.setOnPreferenceChangeListener(this);
        // Both DND lists are optional in the layout. Unless both are found, neither gets a
        // listener and the DND branches never run.
        if (mDndModePref != null && mLineDndEnablePref != null) {
            mDndModePref.setOnPreferenceChangeListener(this);
            mLineDndEnablePref.setOnPreferenceChangeListener(this);
        }

        mPermissionRequestHelper = new PermissionRequestHelper((AppCompatActivity) getActivity());

        // Syncs the widgets from config at creation, before any change has been made.
        updatePreferences();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        FvlConfigManager cm = FvlConfigManager.getInstance();
        PreferenceScreen ps = getPreferenceScreen();
        if (preference == mEnableVideoAnsPref) {
            boolean value = (boolean) newValue;
            // Checked means answer mode 2 and unchecked means 1. updatePreferences reads it back
            // the same way, using 1 as the default.
            int answerMode = value ? 2 : 1;
            cm.setInt(FvlConfig.CallFeature.Global.KEY_DEFAULT_ANSWER_MODE, answerMode);

            sLog.print("Default Ans Mode change to " + answerMode);
        } else if (preference == mDndModePref) {
                String v = (String) newValue;
                int value = Integer.parseInt(v);
                // DND mode 2 enables the per-line selection
                if (value == 2) {
                    mLineDndEnablePref.setEnabled(true);
                    ps.addPreference(mLineDndEnablePref);
                } else {
                    mLineDndEnablePref.setEnabled(false);
                    ps.removePreference(mLineDndEnablePref);
                }
                // The mode is stored for every parsed value. Values other than 2 only hide the
                // per-line list and leave the per-line DND flags unchanged.
                cm.setInt(FvlConfig.CallFeature.Global.KEY_DND_MODE, value);
                if (value == 1) {
                    cm.setInt(FvlConfig.CallFeature.Global.KEY_DND_MODE, value);
                }
        } else if (preference == mLineDndEnablePref) {
                String value = (String) newValue;
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_DND, 1, value.contains("1"));
                cm.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_DND, 2, value.contains("2"));
        } else if (preference == mPowerbootSetting) {
                boolean isPowerBoot = (boolean) newValue;
                sLog.print("isPowerBoot" + "=" + newValue.toString());
                ComponentName receiver = new ComponentName(getActivity(),
                        PowerBootBroadcastReceiver.class);
                PackageManager pm = getActivity().getPackageManager();
                boolean isGranted = PermissionCheck.isGranted(getActivity(),
                        PermissionCheck.AUTO_ON_BOOT);
                sLog.print("isGranted" + "=" + isGranted);
                // Without the permission a warning is shown and false is returned. The switch
                // keeps its old state, and neither the receiver nor the config is touched.
                if (!isGranted) {
                    mPermissionRequestHelper.showPermssionWarning(
                            getString(R.string.permission_explain_auto_on_boot));
                    return  false;
                }

                if (isPowerBoot) {
                    // DONT_KILL_APP keeps the app process alive while the state of its own
                    // component changes.
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);
                } else {
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                }
        }

        // Reached for every branch except a refused power-boot request. updatePreferences then
        // redraws all widgets from config, and returning true lets the framework store the new
        // value in the "vellaBex" file.
        cm.apply();
        updatePreferences();
        return true;
    }

    private void updatePreferences() {
        PreferenceScreen ps = getPreferenceScreen();
        FvlConfigManager cm = FvlConfigManager.getInstance();
        boolean answerModePref = (cm.getInt(FvlConfig.CallFeature.Global.KEY_DEFAULT_ANSWER_MODE, 1)
                == 2 ? true : false);
        sLog.print("Default Ans Mode update to " + answerModePref
                + ", old is " + mEnableVideoAnsPref.isChecked());
        mEnableVideoAnsPref.setChecked(answerModePref);

        int typeDND = cm.getInt(FvlConfig.CallFeature.Global.KEY_DND_MODE);
        boolean line1DND = cm.getBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_DND, 1, false);
        boolean line2DND = cm.getBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_DND, 2, false);
        sLog.print("typeDND" + "=" + typeDND);
        sLog.print("line1DND" + "=" + line1DND);
        sLog.print("line2DND" + "=" + line2DND);
        if (mLineDndEnablePref != null) {
            if (typeDND == 2) {
                mLineDndEnablePref.setEnabled(true);
                ps.addPreference(mLineDndEnablePref);
            } else {
                mLineDndEnablePref.setEnabled(false);
                ps.removePreference(mLineDndEnablePref);
            }

            String value = "";
            value = line1DND ? value + "1" : value;
            value = (TextUtils.isEmpty(value) ? value : value + ",");
            value = line2DND ? value + "2" : value;
            mLineDndEnablePref.setValue(value);
        }

        ComponentName receiver = new ComponentName(getActivity(),
                PowerBootBroadcastReceiver.class);
        PackageManager pm = getActivity().getPackageManager();
        int powerBootStatus = pm.getComponentEnabledSetting(receiver);
        sLog.print("powerBootStatus=" + powerBootStatus);
        // The default state, meaning as declared in the manifest, is shown as on just like the
        // enabled state. Any other state, such as disabled, shows the switch off.
        if (powerBootStatus != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                && powerBootStatus != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            mPowerbootSetting.setChecked(false);
        } else {
            mPowerbootSetting.setChecked(true);
        }
    }
}

/*
 * Preference screen for one LDAP directory entry, inflated from an XML resource into the
 * "vellaBex" shared preferences store. create records the entry index, and getIndex reports it
 * through IndexedSettings. Ticking the SSL box rewrites the port field to 636, and unticking it
 * rewrites it to 389.
 */
package com.vellabex.settings.netcontact;

import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;

import com.vellabex.R;
import com.vellabex.settings.preference.IndexedSettings;
import com.vellabex.settings.preference.SettingsEditTextPreference;
import com.vellabex.settings.preference.SettingsPreferenceFragment;
import com.vellabex.util.Logger;

public class NetLdapContactSettings extends SettingsPreferenceFragment implements IndexedSettings {

    private static Logger sLoger = Logger.get("NetLdapContactSettings", 3);

    /**
     * Entry index, set by create and returned by getIndex.
     */
    private int mServerId;
    private SettingsEditTextPreference mServerPort;

    public static NetLdapContactSettings create(int serverId) {
        NetLdapContactSettings settings = new NetLdapContactSettings();
        settings.mServerId = serverId;
        return settings;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // The store name has to be set before the resource is inflated so the preferences read and
        // write that store.
        getPreferenceManager().setSharedPreferencesName("vellaBex");
        addPreferencesFromResource(R.xml.settings_net_contact_ldap);

        // The port preference must be a SettingsEditTextPreference in the XML resource; otherwise
        // this cast fails.
        mServerPort = (SettingsEditTextPreference) findPreference("FvlConfig.PhoneFeature.Ldap.KEY_LDAP_PORT");
        
        CheckBoxPreference userSSL = (CheckBoxPreference) findPreference("FvlConfig.PhoneFeature.Ldap.KEY_LDAP_USE_SSL");
        userSSL.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean isChecked = (Boolean)newValue;
                if(isChecked){
                    // setText passes through SettingsEditTextPreference's range check, so the port
                    // is left unchanged if it falls outside the field's configured bounds.
                    mServerPort.setText("636");
                }else{
                    mServerPort.setText("389");
                }
                // Returning true lets the checkbox save its new state.
                return true;
            }
        });
    }

    @Override
    public int getIndex() {
        return mServerId;
    }
}

/*
 * Edits the audio codec order and the DTMF payload type held in FvlConfigManager.
 * onCreatePreferences binds the preferences, registers this fragment as their change listener, and
 * then calls updatePreferences to fill the two codec lists from the comma-separated codec set and
 * the DTMF text from config. A codec change is written into its list first. All lists are then
 * joined back into one string, which is stored, applied and saved before the screen is reloaded. A
 * DTMF value is refused when it equals the AMR, AMR-WB, iLBC or H.264 payload type.
 */
package com.vellabex.settings;

import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.vellabex.R;
import com.vellabex.settings.preference.SettingsEditTextPreference;
import com.vellabex.settings.preference.SettingsPreferenceFragment;
import com.vellabex.util.Logger;

import java.util.List;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

/**
 * Settings screen for the audio codec order and the DTMF payload type, stored through the "vellaBex"
 * preferences name.
 */
public class MediaAdvancedSettingsFragment extends SettingsPreferenceFragment
        implements Preference.OnPreferenceChangeListener {

    private static Logger sLog = Logger.get("MediaAdvancedSettingsFragment", 3);

    /**
     * Position in this list is the position in KEY_AUDIO_CODEC_SETS: index 0 reads and writes the
     * first comma-separated entry, index 1 the second.
     */
    private final List<ListPreference> mAudioCodecConfigs = Lists.newArrayList();

    private SettingsEditTextPreference mDTMF;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // Using "vellaBex" makes the host activity supply its own SharedPreferences for this screen
        // instead of the default file.
        getPreferenceManager().setSharedPreferencesName("vellaBex");
        addPreferencesFromResource(R.xml.settings_media_advanced);

        mDTMF = (SettingsEditTextPreference)
                findPreference("FvlConfig.Dsp.Global.KEY_DTMF_PAYLOAD_TYPE");
        mDTMF.setOnPreferenceChangeListener(this);

        // The order of these two adds sets the codec priority, so swapping them would swap which
        // entry each list edits.
        mAudioCodecConfigs.add((ListPreference) findPreference("settings_first_codec"));
        mAudioCodecConfigs.add((ListPreference) findPreference("settings_second_codec"));
        for (ListPreference audioCodecConfig : mAudioCodecConfigs) {
            audioCodecConfig.setOnPreferenceChangeListener(this);
        }

        // video codec selection is not editable
        Preference videoCodecPref = findPreference("FvlConfig.Dsp.Phone.KEY_VIDEO_CODEC_SETS");
        videoCodecPref.setEnabled(false);
        // This must run after mDTMF and both lists are bound, because it dereferences all of them.
        updatePreferences();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        FvlConfigManager cm = FvlConfigManager.getInstance();

        sLog.print("onPreferenceChange newValue=" + newValue);

        if (mAudioCodecConfigs.contains(preference)) {
            // The value is set on the list by hand because the listener runs before the preference
            // would store it, and getAudioCodecSets reads the lists' current values.
            String codec = (String) newValue;
            ((ListPreference)preference).setValue(codec);

            // Example: first "G722", second "PCMA" gives "G722,PCMA"; first "PCMU", second empty
            // gives "PCMU".
            String codecValue = getAudioCodecSets();
            sLog.print("update audio codec codecValue=" + codecValue);
            cm.setString(FvlConfig.Dsp.Phone.KEY_AUDIO_CODEC_SETS, codecValue);
        } else if (preference == mDTMF) {
            String dtmf = (String) newValue;
            String amr = cm.getString(FvlConfig.Dsp.Global.KEY_AMR_PAYLOAD_TYPE);
            String amrwnb = cm.getString(FvlConfig.Dsp.Global.KEY_AMRWB_PAYLOAD_TYPE);
            String ilbc = cm.getString(FvlConfig.Dsp.Global.KEY_ILBC_PAYLOAD_TYPE);
            String h264 = cm.getString(FvlConfig.Dsp.Global.KEY_H264_PAYLOAD_TYPE);

            // The comparison is exact string equality, so "96" and " 96" do not collide; returning
            // false keeps the old DTMF text on screen.
            if (dtmf.equals(amr) || dtmf.equals(ilbc)
                    || dtmf.equals(h264) || dtmf.equals(amrwnb)) {
                Toast.makeText(getContext(), R.string.settings_has_payload_type,
                        Toast.LENGTH_LONG).show();
                return false;
            }
            // This branch returns before applyAndSave and updatePreferences. Returning true lets
            // the edit-text preference store the new text itself.
            cm.setString(FvlConfig.Dsp.Global.KEY_DTMF_PAYLOAD_TYPE, dtmf);
            return true;
        }

        // This is reached by codec changes and by any preference not matched above.
        cm.applyAndSave();

        updatePreferences();

        return true;
    }

    private void updatePreferences() {
        FvlConfigManager cm = FvlConfigManager.getInstance();

        String audioCodecSet = cm.getString(FvlConfig.Dsp.Phone.KEY_AUDIO_CODEC_SETS);
        String[] audioCodecs = null;
        // An empty or unset codec set leaves audioCodecs null, so every list is set to an empty
        // value below.
        if (!TextUtils.isEmpty(audioCodecSet)) {
            audioCodecs = audioCodecSet.split(",");
        }

        for (int i = 0; i < mAudioCodecConfigs.size(); i++) {
            ListPreference config = mAudioCodecConfigs.get(i);
            // Missing entries become "", so a stored "PCMU" fills the first list and clears the
            // second; trim removes spaces such as in "PCMU, PCMA".
            String codec = (audioCodecs != null && audioCodecs.length > i) ?
                    audioCodecs[i] : "";
            config.setValue(codec.trim());
        }

        sLog.print("DTMF=" + cm.getString(FvlConfig.Dsp.Global.KEY_DTMF_PAYLOAD_TYPE));
        mDTMF.setText(cm.getString(FvlConfig.Dsp.Global.KEY_DTMF_PAYLOAD_TYPE));
    }

    /**
     * Empty list values are skipped, and a comma is added only between kept values, so no leading
     * or doubled comma appears. With both lists empty the result is "".
     */
    private String getAudioCodecSets() {
        StringBuilder codecSets = new StringBuilder("");
        final int N = mAudioCodecConfigs.size();
        for (int i = 0; i < N; i++) {
            ListPreference codecConfig = mAudioCodecConfigs.get(i);
            String value = codecConfig.getValue();
            if (!TextUtils.isEmpty(value)) {
                if (codecSets.length() > 0) {
                    codecSets.append(",");
                }
                codecSets.append(value);
            }
        }
        return codecSets.toString();
    }
}

package com.vellabex.settings.preference;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceDialogFragmentCompat;

/**
 * Dialog of a SettingsMultiSelectPreference: its entries with a check box each; OK stores the
 * checked ones, cancel leaves the preference as it was.
 */
public class SettingsListPreferenceFragment extends PreferenceDialogFragmentCompat {
    private boolean[] mCheckedItems;

    public static SettingsListPreferenceFragment newInstance(String key) {
        SettingsListPreferenceFragment fragment = new SettingsListPreferenceFragment();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    private SettingsMultiSelectPreference getListPreference() {
        return (SettingsMultiSelectPreference) getPreference();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // A copy: the preference's own array changes only when OK is pressed.
        mCheckedItems = getListPreference().getCheckedItems().clone();
        builder.setMultiChoiceItems(getListPreference().getEntries(), mCheckedItems,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // which is the entry's index, the same order as in the checked array.
                        mCheckedItems[which] = isChecked;
                    }
                });
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // The value is built from the copy, so only the boxes checked in this dialog count.
            String value = getListPreference().getValue(mCheckedItems);
            // The change listener can refuse the value, in which case the preference keeps its old
            // one.
            if (getListPreference().callChangeListener(value)) {
                getListPreference().setValue(value);
            }
        }
    }
}

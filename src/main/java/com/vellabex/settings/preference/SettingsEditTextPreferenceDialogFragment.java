package com.vellabex.settings.preference;

import android.os.Bundle;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Dialog of a SettingsEditTextPreference: it edits in the preference's own EditText, which carries
 * the input type, filters and digits of the XML, in place of the dialog layout's plain one.
 */
public class SettingsEditTextPreferenceDialogFragment extends PreferenceDialogFragmentCompat {

    public static SettingsEditTextPreferenceDialogFragment newInstance(String key) {
        SettingsEditTextPreferenceDialogFragment fragment =
                new SettingsEditTextPreferenceDialogFragment();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    private SettingsEditTextPreference getEditTextPreference() {
        return (SettingsEditTextPreference) getPreference();
    }

    @Override
    protected boolean needInputMethod() {
        // Brings up the keyboard when the dialog opens.
        return true;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        EditText editText = getEditTextPreference().getEditText();
        View plainEdit = view.findViewById(android.R.id.edit);
        ViewGroup container = (ViewGroup) plainEdit.getParent();
        // The position and layout params of the plain field are kept, so the preference's field
        // takes its exact place.
        int index = container.indexOfChild(plainEdit);
        container.removeView(plainEdit);
        // The preference keeps its EditText between dialogs: take it from the last one.
        if (editText.getParent() != null) {
            ((ViewGroup) editText.getParent()).removeView(editText);
        }
        container.addView(editText, index, plainEdit.getLayoutParams());
        // Reloaded from the stored value on each open, so text from a cancelled dialog is not
        // carried over.
        editText.setText(getEditTextPreference().getText());
        // The cursor goes to the end of the text.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            String value = getEditTextPreference().getEditText().getText().toString();
            // The change listener can refuse the value. Only an accepted value is stored.
            if (getEditTextPreference().callChangeListener(value)) {
                getEditTextPreference().setText(value);
            }
        }
    }
}

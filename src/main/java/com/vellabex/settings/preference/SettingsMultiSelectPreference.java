/*
 * A ListPreference that holds several choices at once as a comma-joined string of entry values.
 * setValue stores the string, marks in mCheckedItems each entry value that appears in it, and
 * rebuilds the summary from the matching entries. getValue ignores the stored string and joins the
 * currently checked values, each followed by a comma. getCheckedItems returns the live array
 * rather than a copy.
 */
package com.vellabex.settings.preference;

import android.content.Context;
import android.support.v7.preference.ListPreference;
import android.util.AttributeSet;

import com.google.common.collect.Lists;
import com.vellabex.util.Logger;

import java.util.List;

public class SettingsMultiSelectPreference extends ListPreference {

    private static Logger sLoger = Logger.get("SettingsMultiSelectPreference", 3);

    private boolean[] mCheckedItems = new boolean[0];

    public SettingsMultiSelectPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsMultiSelectPreference(Context context) {
        this(context, null);
    }

    @Override
    public void setEntryValues(CharSequence[] entryValues) {
        super.setEntryValues(entryValues);
        // Replacing the entry values clears every check.
        mCheckedItems = new boolean[entryValues.length];
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);

        CharSequence[] entryValues = getEntryValues();
        mCheckedItems = new boolean[entryValues.length];
        for (int i = 0; i < entryValues.length; i++) {
            // This is a substring match: the value "10," marks both "1" and "10" when both are
            // entry values.
            mCheckedItems[i] = value.contains(entryValues[i]);
        }
        changeSummary();
    }

    @Override
    public String getValue() {
        // The result comes from the checks, so setValue("b,a") is read back as "a,b," when a
        // precedes b in the entry values.
        return getValue(mCheckedItems);
    }

    public String getValue(boolean[] checkedItems) {
        CharSequence[] entryValues = getEntryValues();
        StringBuilder chooseValue = new StringBuilder("");
        // Each chosen value is followed by a comma: checking "a" and "c" gives "a,c,", and
        // checking none gives "".
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                chooseValue.append(entryValues[i]);
                chooseValue.append(",");
            }
        }
        return chooseValue.toString();
    }

    public boolean[] getCheckedItems() {
        return mCheckedItems;
    }


    private void changeSummary() {
        CharSequence[] entries = getEntries();
        List<CharSequence> checkedEntries = Lists.newArrayList();
        // Entries and checks are matched by position, so entries must line up with the entry
        // values that sized mCheckedItems.
        for (int i = 0; i < entries.length; i++) {
            if (mCheckedItems[i]) {
                checkedEntries.add(entries[i]);
            }
        }
        StringBuilder summary = new StringBuilder("");
        int N = checkedEntries.size();
        // Only the summary drops the trailing comma, for example "Red,Blue".
        for(int i = 0; i < N; i ++) {
            summary.append(checkedEntries.get(i));
            if (i < N - 1) {
                summary.append(",");
            }
        }
        setSummary(summary.toString());
    }
}

package com.vellabex.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.vellabex.R;
import com.vellabex.settings.preference.SettingsPreferenceFragment;
import com.vellabex.util.Logger;

import vellabex.api.property.FvlPropertyManager;
import vellabex.api.storage.VellaBexEntranceGuard;

public class DoorSettingsFragment extends SettingsPreferenceFragment
        implements Preference.OnPreferenceChangeListener {
    private static Logger sLog = Logger.get("DoorSettings", 3);

    /**
     * Column order here must match the QUERY_ index constants below, since bindPreferences reads
     * the cursor by position.
     */
    private static final String[] QUERY_PROJECTION = {
            /* 0 */ "name",
            /* 1 */ "number",
            /* 2 */ "line",
            /* 3 */ "password",
            /* 4 */ "accessCode"
    };

    private static final int QUERY_NAME = 0;
    private static final int QUERY_NUMBER = 1;
    private static final int QUERY_LINE = 2;
    private static final int QUERY_PASSWORD = 3;
    private static final int QUERY_ACCESS_CODE = 4;

    /**
     * Door number used in every provider selection as "door=<n>". It stays 0 unless setDoor runs
     * before onResume, which is when the first query happens.
     */
    private int mDoor;

    private ContentResolver mContentResolver;

    private EditTextPreference mNamePref;
    private EditTextPreference mNumberPref;
    private ListPreference mLinePref;
    private EditTextPreference mPasswordPref;
    private EditTextPreference mAccessCodePref;

    public void setDoor(int door) {
        mDoor = door;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_door);
        setHasOptionsMenu(true);
        setMenuVisibility(true);
        mContentResolver = getActivity().getContentResolver();
        mNamePref = (EditTextPreference) findPreference("DOOR_NAME");
        mNumberPref = (EditTextPreference) findPreference("DOOR_NUMBER");
        mLinePref = (ListPreference) findPreference("DOOR_LINE");
        if ((FvlPropertyManager.getInstance().getSupportMaxSipLines()) <= 1) {
            mLinePref.setVisible(false);
        }
        mPasswordPref = (EditTextPreference) findPreference("DOOR_PASSWORD");
        mAccessCodePref = (EditTextPreference) findPreference("DOOR_ACCESS_CODE");

        mNamePref.setOnPreferenceChangeListener(this);
        mNumberPref.setOnPreferenceChangeListener(this);
        mLinePref.setOnPreferenceChangeListener(this);
        mPasswordPref.setOnPreferenceChangeListener(this);
        mAccessCodePref.setOnPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        bindPreferences();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.entrance_guard_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete asks for confirmation first: only OK blanks the row and closes the activity, and
        // cancel leaves everything as it was. Save needs no write of its own, because
        // onPreferenceChange has already stored each edit.
        if (item.getItemId() == R.id.menu_deleteContact_entranceguard) {
            // delete
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.settings_delete_sure)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearDoorSettings();
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create().show();
        } else if (item.getItemId() == R.id.menu_save_entrance) {
            // save
            getActivity().finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each branch shows the new value itself and writes only the matching column to the provider.
     * Returning false tells the framework not to apply the value a second time, since setText or
     * setValue has already done it.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == mNamePref) {
            mNamePref.setText((String)newValue);
            updateDoorName((String) newValue);
        } else if (preference == mNumberPref) {
            mNumberPref.setText((String)newValue);
            updateDoorNumber((String) newValue);
        } else if (preference == mLinePref) {
            mLinePref.setValue((String)newValue);
            // The list hands over a string, and getSelectedLine turns it into its position in the
            // settings_door_line array, which is what the line column stores.
            int line = getSelectedLine((String)newValue);
            updateDoorLine(line);
        } else if (preference == mPasswordPref) {
            mPasswordPref.setText((String)newValue);
            updateDoorPassword((String) newValue);
        } else if (preference == mAccessCodePref) {
            mAccessCodePref.setText((String)newValue);
            updateDoorAccessCode((String) newValue);
        }
        return false;
    }

    /**
     * Only the first row matching the door is read. A null cursor or an empty result leaves
     * findData false, so a new row is inserted and the later update calls have a row to change.
     */
    private void bindPreferences() {
        Cursor cursor = mContentResolver.query(VellaBexEntranceGuard.CONTENT_URI,
                QUERY_PROJECTION, "door=" + mDoor, null, null);
        boolean findData = false;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(QUERY_NAME);
                    String number = cursor.getString(QUERY_NUMBER);
                    // The line column is read as an int, and getSelectLineValue maps any
                    // out-of-range number to the first list entry.
                    int line = cursor.getInt(QUERY_LINE);
                    String password = cursor.getString(QUERY_PASSWORD);
                    String accessCode = cursor.getString(QUERY_ACCESS_CODE);
                    sLog.print(String.format("bindPreferences(%d) " +
                        "name:%s, number:%s, line:%s",
                            mDoor, name, number, line));
                    mNamePref.setText(name);
                    mNumberPref.setText(number);
                    mLinePref.setValue(getSelectLineValue(line));
                    mPasswordPref.setText(password);
                    mAccessCodePref.setText(accessCode);
                    findData = true;
                }
            } finally {
                // The finally block closes the cursor even when one of the getters throws.
                cursor.close();
            }
        }

        if (!findData) {
            insertDoorSettings();
        }
    }

    /**
     * Creates the row with only door and line put; the other columns are not supplied here.
     */
    private void insertDoorSettings() {
        ContentValues values = new ContentValues();
        values.put("door", mDoor);
        values.put("line", 0); // Default 0
        mContentResolver.insert(VellaBexEntranceGuard.CONTENT_URI, values);
    }

    /**
     * Like the other update methods, this changes one column of every row matching "door=<n>". The
     * returned count is not checked, so nothing is written if the row does not exist yet.
     */
    private void updateDoorName(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        sLog.print("updateDoorName:" + name);
        mContentResolver.update(VellaBexEntranceGuard.CONTENT_URI, values,
                "door=" + mDoor, null);
    }

    private void updateDoorNumber(String number) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        sLog.print("updateDoorNumber:" + number);
        mContentResolver.update(VellaBexEntranceGuard.CONTENT_URI, values,
                "door=" + mDoor, null);
    }

    private void updateDoorLine(int line) {
        ContentValues values = new ContentValues();
        values.put("line", line);
        sLog.print("updateDoorLine:" + line);
        mContentResolver.update(VellaBexEntranceGuard.CONTENT_URI, values,
                "door=" + mDoor, null);
    }

    private void updateDoorPassword(String password) {
        ContentValues values = new ContentValues();
        values.put("password", password);
        // Unlike name, number and line, the password and access code values are not logged.
        sLog.print("updateDoorPassword");
        mContentResolver.update(VellaBexEntranceGuard.CONTENT_URI, values,
                "door=" + mDoor, null);
    }

    private void updateDoorAccessCode(String accessCode) {
        ContentValues values = new ContentValues();
        values.put("accessCode", accessCode);
        sLog.print("updateDoorAccessCode");
        mContentResolver.update(VellaBexEntranceGuard.CONTENT_URI, values,
                "door=" + mDoor, null);
    }

    private void clearDoorSettings() {
        ContentValues values = new ContentValues();
        values.put("name", "");
        values.put("number", "");
        values.put("line", 0);
        values.put("password", "");
        values.put("accessCode", "");
        sLog.print("clearDoor");
        mContentResolver.update(VellaBexEntranceGuard.CONTENT_URI, values,
                "door=" + mDoor, null);
    }

    /**
     * Example: a value equal to the second string in the array returns 1. A value matching no
     * string returns 0, the same as the first entry.
     */
    private int getSelectedLine(String value) {
        String[] entries = getResources().getStringArray(R.array.settings_door_line);
        for (int i = 0; i < entries.length; i++) {
            if (TextUtils.equals(entries[i], value)) {
                return i;
            }
        }
        return 0;
    }

    private String getSelectLineValue(int line) {
        String[] entries = getResources().getStringArray(R.array.settings_door_line);
        return ((line < 0) || (line >= entries.length)) ? entries[0] : entries[line];
    }

    @Override
    public void onStop() {
        super.onStop();
        mNamePref.setText("");
        mNumberPref.setText("");
        mLinePref.setValue(getSelectLineValue(0));
        mPasswordPref.setText("");
        mAccessCodePref.setText("");
    }
}

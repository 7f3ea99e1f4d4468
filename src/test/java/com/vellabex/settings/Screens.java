package com.vellabex.settings;

import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.vellabex.R;
import com.vellabex.TestSupport;
import com.vellabex.settings.preference.SettingsEditTextPreference;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import vellabex.api.internal.platform.config.FvlConfigPlatformConstants;
import vellabex.device.ShadowFvlConfigPlatform;

/** Opens settings screens by their intents and works them as a person does: tap, type, choose. */
final class Screens {
    /**
     * Screen actions are appended to this prefix; "NETWORK_STUN" gives
     * "com.vellabex.settings.action.NETWORK_STUN".
     */
    static final String ACTION = "com.vellabex.settings.action.";

    private Screens() {
    }

    /** The settings activity as the intent starts it, resumed. */
    static ActivityController<SettingsActivity> start(Intent intent) {
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        // setup() has already created, started and resumed the activity. Idling afterwards lets
        // work posted on the way run before a test looks at the screen.
        TestSupport.idle();
        return controller;
    }

    static SettingsActivity open(String action) {
        return start(new Intent(ACTION + action)).get();
    }

    static Fragment screen(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @SuppressWarnings("unchecked")
    static <T extends Preference> T pref(SettingsActivity activity, String key) {
        // The cast is unchecked, so a wrong T fails with a ClassCastException where the caller
        // assigns the result, not here.
        T preference = (T) ((PreferenceFragmentCompat) screen(activity)).findPreference(key);
        // The key is the failure message, so a preference missing from the screen names itself.
        assertNotNull(key, preference);
        return preference;
    }

    static void tap(SettingsActivity activity, String key) {
        pref(activity, key).performClick();
        TestSupport.idle();
    }

    /** The dialog a tap opened. */
    static AlertDialog dialog() {
        // This is the most recent dialog shown, so the tap that opens it must come first.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** Taps an edit-text preference, types the text in its dialog and presses OK. */
    static void type(SettingsActivity activity, String key, String text) {
        tap(activity, key);
        AlertDialog dialog = dialog();
        // Text goes into the preference's own EditText after the tap has shown the dialog and
        // before OK reads it.
        SettingsEditTextPreference preference = pref(activity, key);
        preference.getEditText().setText(text);
        ok(dialog);
    }

    /** Taps a list preference and picks the entry at the position. */
    static void choose(SettingsActivity activity, String key, int position) {
        tap(activity, key);
        // The position also serves as the row id; no row view is passed.
        dialog().getListView().performItemClick(null, position, position);
        TestSupport.idle();
    }

    /** A config value changed on the device itself (its web page, provisioning). */
    static void onDevice(String key, int index, String value) {
        // token[0] is the module, token[1] the submodule or GLOBAL, and token[2] the item. A
        // negative index means an item without an index, such as the STUN keys (-1); lines pass 1
        // or 2.
        String[] token = FvlConfigPlatformConstants.parseKey(key);
        String item = index < 0 ? FvlConfigPlatformConstants.getFormatItem(token[2])
                : FvlConfigPlatformConstants.getFormatItem(token[2], index);
        // A GLOBAL submodule reaches the device as an empty string.
        String submodule = FvlConfigPlatformConstants.GLOBAL.equals(token[1]) ? "" : token[1];
        ShadowFvlConfigPlatform.changeOnDevice(token[0], submodule, item, value);
    }
}

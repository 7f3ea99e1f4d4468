/*
 * Picks the settings screen from the intent's action and shows it, with a password check first for
 * some actions. createScreen maps each action after ACTION_PREFIX to a support fragment, and
 * createWhitelistScreen maps the two whitelist actions to framework fragments, which go through
 * the framework fragment manager instead. An action without the prefix, or no action, shows the
 * list screen; a prefixed action that no screen serves closes the activity. The chosen screen is
 * kept in mScreen so the password confirmation and permission results can reach it.
 */
package com.vellabex.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.vellabex.R;
import com.vellabex.settings.preference.SettingsPreferenceFragment;

import java.util.Arrays;
import java.util.List;

/**
 * The settings app. Started from the launcher it lists the settings screens; each
 * com.vellabex.settings.action.* intent opens the screen that serves it, and the screens that
 * change how the phone is managed from outside ask for the administrator password first.
 */
public class SettingsActivity extends SettingsBaseActivity
        implements PasswordConfirmFragment.PasswordConfirmListener {
    /**
     * Only actions beginning with this prefix reach the switch in createScreen; it is cut off
     * before matching.
     */
    private static final String ACTION_PREFIX = "com.vellabex.settings.action.";

    /** Actions whose screen opens only after the password of account 1. */
    private static final List<String> PASSWORD_ACTIONS =
            Arrays.asList(ACTION_PREFIX + "MMI_WEB", ACTION_PREFIX + "RESTORE_CONFIGURATION");

    /**
     * Set once in onCreate; null for the whitelist actions and for unknown ones.
     */
    private Fragment mScreen;

    /** The screen an intent asks for, or null when no screen serves its action. */
    private static Fragment createScreen(Intent intent) {
        String action = intent.getAction();
        if (action == null || !action.startsWith(ACTION_PREFIX)) {
            // For example, the launcher's action lacks the prefix and so gets the list of screens.
            return new SettingsListFragment();
        }
        switch (action.substring(ACTION_PREFIX.length())) {
            case "ACCOUNT_SETTINGS":
                return AccountSettings.createWithLine(0);
            case "ACCOUNT_SETTINGS1":
                return AccountSettings.createWithLine(1);
            case "ACCOUNT_SETTINGS2":
                return AccountSettings.createWithLine(2);
            case "ACCOUNT_SETTINGS_ADVANCED1":
                return AccountAdvancedSettingsFragment.createWithLine(1);
            case "ACCOUNT_SETTINGS_ADVANCED2":
                return AccountAdvancedSettingsFragment.createWithLine(2);
            case "SIP_HOTSPOT":
                return new SIPHotspotSettingsFragment();
            case "CONFIGURE_HOTSPOT":
                return new ConfigureHotspotSettingsFragment();
            case "SIP_HOTSPOT_DETAIL":
                // The "line" extra defaults to 1 when it is absent; the "door" extra below does
                // the same.
                return SipHotspotDetailFragment.createWithLine(intent.getIntExtra("line", 1));
            case "FEATURE_SETTINGS":
                return new FeatureSettingsFragment();
            case "MEDIA_SETTINGS":
                return new MediaSettingsFragment();
            case "MEDIA_ADVANCED_SETTINGS":
                return new MediaAdvancedSettingsFragment();
            case "NETWORK_SETTINGS":
                return new NetworkSettings();
            case "NETWORK_INFORMATION":
                return new NetworkInformationFragment();
            case "NETWORK_STUN":
                return new NetworkSTUNFragment();
            case "MMI_WEB":
                return new MmiWebSettings();
            case "RESTORE_CONFIGURATION":
                return new RestoreConSettingsFragment();
            case "ENTRANCE_GUARD":
                return new EntranceGuardSettingsFragment();
            case "DOOR_SETTINGS":
                DoorSettingsFragment door = new DoorSettingsFragment();
                door.setDoor(intent.getIntExtra("door", 1));
                return door;
            case "BLOCKLIST_SETTINGS":
                return new BlocklistSettingsFragment();
            case "BLOCKLIST":
                // The "type" extra defaults to the blacklist; BLOCKLIST_DELETE opens the same list
                // in edit mode.
                return BlockListDetailSettings.newInstance(
                        intent.getIntExtra("type", BlockListDetailSettings.TYPE_BLACKLIST));
            case "BLOCKLIST_DELETE":
                BlockListDetailSettings deletion = BlockListDetailSettings.newInstance(
                        intent.getIntExtra("type", BlockListDetailSettings.TYPE_BLACKLIST));
                deletion.setEditMode(true);
                return deletion;
            case "ADVANCED_SETTINGS":
                return new AdvancedSettingsFragment();
            case "BACKUP":
                return new BackupSettingsFragment();
            case "BACKUP_RESTORE":
                // The path is null when the intent carries no "path" extra.
                return BackupRestoreFragment.newInstance(intent.getStringExtra("path"));
            case "SYSTEM_DEBUG":
                return new SystemDebugFragment();
            case "ABOUT":
                return new AboutSettings();
            default:
                // A null screen makes onCreate finish, unless the action is one of the whitelist
                // actions handled separately.
                return null;
        }
    }

    /** The whitelist screens, which are framework fragments; null for any other action. */
    private static android.app.Fragment createWhitelistScreen(String action) {
        if ((ACTION_PREFIX + "WHITELIST").equals(action)) {
            return new WhitelistSettingsFragment();
        } else if ((ACTION_PREFIX + "WHITE_DELETE").equals(action)) {
            return WhitelistDeletionSettingsFragment.newInstance(null);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Made anew each time: the screens keep their line or door in fields, not in arguments.
        mScreen = createScreen(getIntent());
        android.app.Fragment whitelistScreen = createWhitelistScreen(getIntent().getAction());
        // Checked first because createScreen returns null for the whitelist actions, which would
        // otherwise close the activity.
        if (whitelistScreen != null) {
            getFragmentManager().beginTransaction().replace(R.id.content, whitelistScreen).commit();
        } else if (mScreen == null) {
            finish();
        } else if (PASSWORD_ACTIONS.contains(getIntent().getAction())) {
            // The password fragment takes the content area and reports back through
            // onPasswordConfirm; mScreen is held back until then.
            updateContent(PasswordConfirmFragment.newInstance(this));
        } else {
            updateContent(mScreen);
        }
    }

    @Override
    public void onPasswordConfirm(boolean confirm) {
        // On a failed confirmation nothing replaces the password fragment.
        if (confirm) {
            updateContent(mScreen);
        }
    }

    /** The screens ask for permissions through this activity; the result goes to the one shown. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // isAdded is false while the password fragment is still shown, so results are passed on
        // only once the screen itself is up.
        if (mScreen != null && mScreen.isAdded()) {
            mScreen.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The first screen: the settings screens, each opened by its action. */
    public static class SettingsListFragment extends SettingsPreferenceFragment {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.settings_main);
        }
    }
}
